/*
 * Tells the version from the package name alone: exactly "com.prironix" is Pro, and any other
 * package, including suffixed ones, is free.
 */
package com.dorsanex.util;

import android.content.Context;

/** Which version of the app runs: the Pro app is the one with the package com.prironix. */
public final class AppVersion {
    public static boolean isPro(Context context) {
        return "com.prironix".equals(context.getPackageName());
    }

    public static boolean isFree(Context context) {
        return !isPro(context);
    }
}
