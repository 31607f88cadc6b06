/*
 * Gives every toolbar screen the application's single store and builds controllers on demand; each
 * controller and notifier getter returns a new object on every call. Two helpers are added: a hint
 * dialog shown only once, and hiding the soft keyboard.
 */
package com.dorsanex;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.dorsanex.model.AppModel;

/** The AppCompat base of the app's screens with a toolbar. */
public class GenericAppCompatActivity extends AppCompatActivity {

    public MainApplication getMainApplication() {
        // The cast depends on MainApplication being the application class; any other class would
        // make it throw ClassCastException.
        return (MainApplication) getApplication();
    }

    public AppModel getModel() {
        return getMainApplication().getModel();
    }

    protected AppModel getCalendarModel() {
        return getModel();
    }

    public AppController getAppController() {
        return new AppController(getMainApplication());
    }

    protected DataNotifier getDataNotifier() {
        return getAppController().getChangeNotifier();
    }

    /** Screens reached from another screen show the up arrow in their action bar. */
    public boolean isNavigationEnabled() {
        return false;
    }

    /** No screen of this app has a navigation drawer; one that had would show no up arrow. */
    public boolean isDrawerEnabled() {
        return false;
    }

    /** Shows a hint once: a hint with the same title is not shown again. */
    protected void showHint(String title, String text) {
        // Shown flags are kept in the private "hints" preferences keyed by title, so a renamed
        // title is shown once more.
        SharedPreferences hints = getSharedPreferences("hints", MODE_PRIVATE);
        if (!hints.getBoolean(title, false)) {
            // The flag is stored before the dialog appears, so a hint cut short by rotation or by
            // the process being killed is not shown again.
            hints.edit().putBoolean(title, true).apply();
            new AlertDialog.Builder(this).setTitle(title).setMessage(text)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }

    protected void hideKeyboard() {
        // With no focused view there is no window token to pass, and nothing is hidden.
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
