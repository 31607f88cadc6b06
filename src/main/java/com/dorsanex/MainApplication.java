/*
 * Creates the AppModel once when the process starts and applies the profile's saved language. It
 * then holds the state that screens hand to one another: the foreground activity, the last main
 * tab, the portrait request, the password session and the net logger. All of it lives in memory
 * only and resets when the process is killed.
 */
package com.dorsanex;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;

import com.dorsanex.model.AppModel;
import com.dorsanex.util.NetLogger;

import java.util.Locale;

/** The manifest's application: makes the one store and keeps the app-wide screen state. */
public class MainApplication extends Application {
    private AppModel model;
    private Activity currentActivity;
    /**
     * The main screen starts on the calendar tab until another tab is chosen.
     */
    private String lastTabId = "CALENDAR";
    private boolean portraitRequested;
    /**
     * One session per process: every screen shares the same lock state, and a new process starts
     * locked.
     */
    private final Session session = new Session();
    private final NetLogger netLogger = new NetLogger();

    @Override
    public void onCreate() {
        super.onCreate();
        // The model has to exist before the profile is read on the next line.
        model = new AppModel(this);
        String language = model.getProfile().getLanguage();
        // A null language leaves the device locale as it is.
        if (language != null) setLocale(new Locale(language));
    }

    public AppModel getModel() {
        return model;
    }

    /**
     * Returns the same object as getModel, so both names lead to the one store.
     */
    public AppModel getDataManager() {
        return model;
    }

    public Session getSession() {
        return session;
    }

    /** The net log, kept locally. */
    public NetLogger getNetLogger() {
        return netLogger;
    }

    public PillNotificationManager getPillNotificationManager() {
        // A new manager on every call; it reads the current calendar only when update runs.
        return new PillNotificationManager(this);
    }

    /** The activity in the foreground; null between screens. */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    /** The tag of the main screen's last tab. */
    public String getLastTabId() {
        return lastTabId;
    }

    public void setLastTabId(String tabId) {
        lastTabId = tabId;
    }

    /** Whether the next screen is to open in portrait. */
    public boolean isPortraitRequested() {
        return portraitRequested;
    }

    public void setPortraitRequested(boolean requested) {
        portraitRequested = requested;
    }

    /** The settings tab exists in portrait only, so asking for it asks for portrait. */
    public void setSettingsRequested(boolean requested) {
        // Passing false also clears a portrait request made for any other reason.
        setPortraitRequested(requested);
    }

    /** Nothing here reads whether the main screen is active. */
    public void setMainScreenActive(boolean active) {
    }

    /** Makes the locale the default and the app resources' one. */
    public void setLocale(Locale locale) {
        // Both steps are needed: the default locale shapes formatting done through
        // Locale.getDefault(), and the resource configuration decides which strings getString
        // returns.
        Locale.setDefault(locale);
        Configuration config = new Configuration(getResources().getConfiguration());
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }
}
