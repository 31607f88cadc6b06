/*
 * Passes the licence-failure broadcast on to the main activity it was created with. It ignores the
 * intent's contents.
 */
package com.dorsanex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The licence check failed past its retries: the main screen ends in the module error. */
class LcFailureReceiver extends BroadcastReceiver {
    private final MainActivity activity;

    LcFailureReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.failModule();
    }
}
