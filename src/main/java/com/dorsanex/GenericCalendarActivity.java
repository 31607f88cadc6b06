/*
 * Base class for calendar screens, with layout chosen by orientation in onCreate. Portrait gets
 * the calendar layout with a MonthView and a SettingListView and calls the subclass's
 * setupCalendarView. Landscape gets a full-screen WeekView with no title bar. If the current user
 * has no start date, the screen finishes and the first-run screen opens. When licensing is enabled
 * and the "s" flag in the "lc" preferences is unset, a license check starts. In the free version
 * in portrait, an interstitial ad is created with this activity as its AdListener. onStart reloads
 * data, onResume updates the calendar, and onDestroy releases the license checker and ads.
 */
package com.dorsanex;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;

import com.android.vending.licensing.AESObfuscator;
import com.android.vending.licensing.LicenseChecker;
import com.android.vending.licensing.LicenseCheckerCallback;
import com.android.vending.licensing.ServerManagedPolicy;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.dorsanex.model.BackupData;
import com.dorsanex.util.AppUtils;
import com.dorsanex.util.Colors;
import com.dorsanex.util.LicensePolicy;
import com.dorsanex.view.CalendarView;
import com.dorsanex.view.MonthView;
import com.dorsanex.view.SettingListView;
import com.dorsanex.view.WeekView;

public abstract class GenericCalendarActivity extends GenericActivity implements AdListener {

    private CalendarView calendarView;
    /**
     * settingList is created only in portrait and stays null in landscape.
     */
    private SettingListView settingList;
    private LicenseChecker licenseChecker;
    private LicenseCheckerCallback licenseCallback;

    @Override
    public final void c() {
    }

    @Override
    public final void c_() {
    }

    @Override
    public final void d() {
    }

    @Override
    public final void a(AdRequest.ErrorCode err) {
    }

    // Shows the interstitial ad when the user has no e-mail set or the next ad time has come.
    @Override
    public final void a() {
        // 120000 ms puts the next ad time two minutes later, and it is set before the ad call.
        final BackupData backup = getRepository().getCurrentUser();
        if (backup.getEmail() == null || backup.getEmail().length() <= 0
                || ((MainApplication) getApplicationContext()).isAdDue()) {
            if (interstitialAd != null) {
                ((MainApplication) getApplicationContext()).setNextAdTime(System.currentTimeMillis() + 120000);
                interstitialAd.a();
            }
        }
    }

    public abstract void setupCalendarView();

    /**
     * The icon is looked up at tabIndex in the tab widget, so tabIndex must be the position this
     * tab takes once added, meaning tabs are added in order from 0.
     */
    protected final void addTab(final TabHost tabHost, final View content,
                                final String tag, final int icon, final int tabIndex) {
        tabHost.addTab(tabHost.newTabSpec(tag)
                .setIndicator(LayoutInflater.from(tabHost.getContext()).inflate(R.layout.tab_indicator, null))
                .setContent(new TabViewFactory(this, content)));
        final ImageView view = (ImageView) tabHost.getTabWidget().getChildAt(tabIndex).findViewById(R.id.tab_icon);
        view.setImageResource(icon);
    }

    @Override
    protected final void refresh() {
        super.refresh();
        this.calendarView.update();
    }

    public final CalendarView getCalendarView() {
        return this.calendarView;
    }

    public final SettingListView getSettingList() {
        return this.settingList;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("GenericCalendarActivity", "Configuration has changed");
        // Failures while switching the locale are only logged, so a configuration change does not
        // propagate them.
        try {
            ((MainApplication) getApplicationContext()).setLocale(newConfig.locale);
            refreshLocale();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The view and setting list are created only after setContentView, and
            // setupCalendarView runs last so the subclass sees both.
            setContentView(R.layout.calendar);
            this.calendarView = new MonthView(this);
            this.settingList = new SettingListView(this);
            this.settingList.setListener(this);
            this.setupCalendarView();
            if (AppUtils.isFreeVersion(GenericCalendarActivity.this)
                    && getRepository().getCurrentUser().getStartDate() != null) {
                if (interstitialAd == null) {
                    Log.i("GenericCalendarActivity", "Creating interstitial ad request");
                    interstitialAd = new InterstitialAd(this, Colors.adUnitId);
                    interstitialAd.a(this);
                }
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Android requires requestWindowFeature before any content view is set, so it runs
            // before setContentView below.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.calendarView = new WeekView(this);
            setContentView(this.calendarView);
        }
        // finish does not end onCreate, so the licensing code below still runs before the
        // first-run screen takes over.
        if (getRepository().getCurrentUser().getStartDate() == null) {
            this.finish();
            Intent intent = new Intent(IntentTarget.FIRST_RUN.toIntent(this));
            this.startActivity(intent);
        }
        if (AppUtils.isLicensingEnabled(GenericCalendarActivity.this)) {
            boolean needsCheck = false;
            // Any failure reading the preference is treated as an unset flag, which forces a
            // check.
            try {
                SharedPreferences prefs = getSharedPreferences("lc", MODE_PRIVATE);
                boolean setup = prefs.getBoolean("s", false);
                if (!setup) {
                    needsCheck = true;
                }
            } catch (Exception e) {
                needsCheck = true;
            }
            if (needsCheck) {
                this.licenseCallback = new LicensePolicy(this);
                ServerManagedPolicy policy = new ServerManagedPolicy(this,
                        new AESObfuscator(Colors.salt, getPackageName(), "android_id"));
                this.licenseChecker = new LicenseChecker(this, policy, Colors.getPublicKey());
                this.licenseChecker.checkAccess(licenseCallback);
            }
        }
        // checkLicense runs whether or not licensing is enabled.
        this.checkLicense();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // licenseChecker is non-null only when a check was started in onCreate.
        if (this.licenseChecker != null) {
            this.licenseChecker.onDestroy();
        }
        this.releaseAds();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            TabHost tabHost = (TabHost) this.findViewById(R.id.tabhost);
            // The menu key selects the fifth tab (index 4); landscape has no tab host, hence the
            // null check.
            if (tabHost != null) tabHost.setCurrentTab(4);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On each resume the orientation is set to follow the sensor again.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        this.calendarView.update();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.refreshData();
        ((MainApplication) this.getApplicationContext()).onAppStart();
    }
}
