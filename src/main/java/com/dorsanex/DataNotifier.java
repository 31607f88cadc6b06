/*
 * Sends the widget-update broadcast through the context it was given, and IntentTarget limits that
 * broadcast to the app's own package.
 */
package com.dorsanex;

import android.content.Context;

/** Tells the home-screen widgets that the calendar data changed. */
public class DataNotifier {
    private final Context context;

    public DataNotifier(Context context) {
        this.context = context;
    }

    public void notifyDataChanged() {
        context.sendBroadcast(IntentTarget.WIDGET_UPDATE.toIntent(context));
    }
}
