/*
 * Shows the settings as rows of an AccountTypeAdapter and turns a tap on a row into
 * onSettingSelected on the listener.
 */
package com.dorsanex.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorsanex.adapters.AccountTypeAdapter;
import com.dorsanex.settings.SettingItem;

/** The settings tab: one row per setting; a tap hands the setting to the listener. */
public class SettingListView extends ListView {
    private ViewListener listener;

    public SettingListView(Context context) {
        super(context);
        setAdapter(new AccountTypeAdapter(context));
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // The item at the tapped position is cast to SettingItem, so the adapter's
                    // items must be SettingItems; with no listener set, the tap is ignored.
                    listener.onSettingSelected((SettingItem) getAdapter().getItem(position));
                }
            }
        });
    }

    public void setListener(ViewListener listener) {
        this.listener = listener;
    }
}
