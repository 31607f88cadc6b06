/*
 * Reads two facts from the app's ApplicationInfo: its display label and whether it is debuggable.
 */
package com.dorsanex.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class AppNameProvider {
    /** The application's label from the manifest. */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static boolean isDebuggable(Context context) {
        // Tests the single FLAG_DEBUGGABLE bit of the flags field.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
