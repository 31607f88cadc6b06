/*
 * Writes a step number at debug level under the given tag; d does the same as log.
 */
package com.dorsanex.util;

import android.util.Log;

/** Debug trace of numbered steps. */
public final class DebugLog {
    public static void log(String tag, int step) {
        Log.d(tag, String.valueOf(step));
    }

    public static void d(String tag, int step) {
        log(tag, step);
    }
}
