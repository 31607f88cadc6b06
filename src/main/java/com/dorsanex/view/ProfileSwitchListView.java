/*
 * Wraps a full-size ListView whose adapter is a SettingsListAdapter; every setter and the listener
 * only forward to that adapter, and refresh asks it to rebuild its items.
 */
package com.dorsanex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.dorsanex.adapters.SettingsListAdapter;
import com.dorsanex.util.SettingsListener;
import com.proactiveapp.netaccount.LinkedAccount;

import java.util.List;

/**
 * The calendars and sharing list: a ListView over SettingsListAdapter. The setters take effect on
 * the next refresh, which rebuilds the rows.
 */
public class ProfileSwitchListView extends FrameLayout {
    private final ListView listView;
    private final SettingsListAdapter adapter;

    /**
     * Takes an AttributeSet, so the view can be declared in a layout file.
     */
    public ProfileSwitchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        adapter = new SettingsListAdapter(context);
        // The adapter is created once and kept for the view's whole life, so every setter changes
        // the same item state.
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ListView getListView() {
        return listView;
    }

    public void setProfileSwitchListener(SettingsListener listener) {
        adapter.setListener(listener);
    }

    public void refresh() {
        adapter.buildItems();
    }

    /** The error row replaces the sharing rows; null removes it. */
    public void setException(Exception error) {
        adapter.setError(error);
    }

    /** Whether the server lets others share with this account. */
    public void setAllowed(boolean allowed) {
        adapter.setShareAllowed(allowed);
    }

    /** The accounts this account shares with. */
    public void setShareList(List<LinkedAccount> list) {
        adapter.setLinkedAccounts(list);
    }

    /** The accounts that share with this account. */
    public void setSharedDocList(List<LinkedAccount> list) {
        adapter.setPendingAccounts(list);
    }

    public void clearShareInput() {
        adapter.clearInputs();
    }

    public boolean isListEmpty() {
        // True when the adapter reports no rows, which is also the case when nothing has been
        // built yet.
        return adapter.getCount() == 0;
    }
}
