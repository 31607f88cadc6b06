/*
 * Configures the main screen's five tabs and the Pro tab's content, forces portrait when the Pro
 * tab is chosen and sends two settings rows to their own screens. Everything else is left to
 * MainActivity: createTabContent uses the main screen's views where it has one, and
 * onSettingSelected hands every other row to the superclass.
 */
package com.prironix;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorsanex.AccountRegisterActivity;
import com.dorsanex.GoogleFitImportActivity;
import com.dorsanex.MainActivity;
import com.dorsanex.settings.SettingItem;

/**
 * The app's start: the main screen with its tabs. The order is relied upon: the menu key opens
 * tab 4, the settings.
 */
public class LauncherActivity extends MainActivity {

    @Override
    public void configureTabHost(TabHost tabHost) {
        // The indices 0 to 4 follow the order of these calls, and the label loop below relies on
        // that same order.
        addTab(tabHost, "CALENDAR", R.drawable.tab_calendar, 0);
        addTab(tabHost, "PRO", R.drawable.tab_pro, 1);
        addTab(tabHost, "BMT_CHART", R.drawable.tab_bmt_chart, 2);
        addTab(tabHost, "WEIGHT_CHART", R.drawable.tab_weight_chart, 3);
        addTab(tabHost, "SETTINGS", R.drawable.tab_settings, 4);
        // Labels are set by child index, so this array must list the tabs in the order of the
        // addTab calls; with more entries than tabs, getChildAt returns null and the loop fails.
        int[] labels = {R.string.tabCalendar, R.string.tabCycle, R.string.tabTemperature, R.string.weight,
            R.string.tabSettings};
        for (int i = 0; i < labels.length; i++) {
            ((TextView) tabHost.getTabWidget().getChildAt(i).findViewById(R.id.tabLabel)).setText(labels[i]);
        }
    }

    /** The shared tabs come from the main screen; the Pro tab shows the running cycle as a ring. */
    @Override
    public View createTabContent(String tag) {
        // A ring is created for any tag for which getViewByTabId returns null, not only for the
        // Pro tab's tag.
        View view = getViewByTabId(tag);
        return view != null ? view : new RoundCalendarView(this);
    }

    /** Landscape: the Pro tab has no landscape view, so like the settings it opens in portrait. */
    public void switchProTab(View view) {
        // Both values are stored before the orientation request, which can recreate the activity,
        // so they are already in place when it starts again.
        getMainApplication().setPortraitRequested(true);
        getMainApplication().setLastTabId("PRO");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * The Google Fit row opens the import and the account row the registration; the other rows are
     * the main screen's.
     */
    @Override
    public void onSettingSelected(SettingItem item) {
        // Enum constants are singletons, so identity comparison is enough here.
        if (item == SettingItem.GOOGLE_FIT) {
            startActivity(new Intent(this, GoogleFitImportActivity.class));
        } else if (item == SettingItem.ACCOUNT) {
            startActivity(new Intent(this, AccountRegisterActivity.class));
        } else {
            super.onSettingSelected(item);
        }
    }
}
