/*
 * Records every newly selected tab on the application, where lastTabId lasts as long as the
 * process, and sets the screen orientation to suit that tab.
 */
package com.dorsanex;

import android.content.pm.ActivityInfo;
import android.widget.TabHost;

/**
 * Keeps the main screen's chosen tab, so that it opens on it next time. The settings and Pro tabs
 * have no landscape view: like their landscape buttons, they keep the screen in portrait; the other
 * tabs turn with the device again.
 */
class TabChangeListener implements TabHost.OnTabChangeListener {
    private final MainActivity activity;

    TabChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        // The tab is stored before the orientation changes, because that change can recreate the
        // activity and the new screen has to find the tab.
        activity.getMainApplication().setLastTabId(tabId);
        // Tags are matched exactly: "SETTINGS" and "PRO" lock the screen to portrait, and any
        // other tag, such as "CALENDAR", goes back to SCREEN_ORIENTATION_SENSOR.
        if ("SETTINGS".equals(tabId) || "PRO".equals(tabId))
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }
}
