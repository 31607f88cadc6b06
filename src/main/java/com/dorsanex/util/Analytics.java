/*
 * Records each screen as an info line in the log under the tag "Analytics", naming the activity's
 * simple class name.
 */
package com.dorsanex.util;

import android.app.Activity;
import android.util.Log;

/** Screen tracking, written to the device log only. */
public final class Analytics {
    public static void startTracking(Activity activity) {
        Log.i("Analytics", "Screen " + activity.getClass().getSimpleName());
    }
}
