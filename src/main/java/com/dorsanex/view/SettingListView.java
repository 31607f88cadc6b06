package com.dorsanex.view;

import android.content.Context;
import android.widget.ListView;

import com.dorsanex.adapters.AccountTypeAdapter;
import com.dorsanex.settings.SettingItem;

/** The settings tab: one row per setting; a tap hands the setting to the listener. */
public class SettingListView extends ListView {
    private ViewListener listener;

    public SettingListView(Context context) {
        super(context);
        setAdapter(new AccountTypeAdapter(context));
        setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onSettingSelected((SettingItem) getAdapter().getItem(position));
            }
        });
    }

    public void setListener(ViewListener listener) {
        this.listener = listener;
    }
}
