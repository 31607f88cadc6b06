/*
 * Gives fixed settings for retrying a licence check: three attempts at most, one day apart.
 */
package com.dorsanex.util;

import android.content.Context;

/** How often a failed licence check is repeated before the app gives up. */
public final class RetryPolicy {
    public static int getMaxRetryCount(Context context) {
        return 3;
    }

    /** Milliseconds between two checks while the count is within the limit. */
    public static long getRetryInterval(Context context) {
        // 24 × 60 × 60 × 1000 = 86,400,000 ms.
        return 24L * 60 * 60 * 1000;
    }
}
