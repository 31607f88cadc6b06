package com.dorsanex;

import android.widget.TabHost;

/** Keeps the main screen's chosen tab, so that it opens on it next time. */
class TabChangeListener implements TabHost.OnTabChangeListener {
    private final MainActivity activity;

    TabChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        activity.getMainApplication().setLastTabId(tabId);
    }
}
