/*
 * Counts and compares dates by local calendar day. Each instant is shifted by the default zone's
 * offset at that instant before it is divided into days.
 */
package com.dorsanex.util;

import java.util.Date;
import java.util.TimeZone;

/** Date arithmetic on calendar days of the default time zone. */
public final class DateUtils {
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Calendar days from {@code from} to {@code to} (negative when {@code to} is earlier), counted
     * on local dates, so a 23- or 25-hour day across a DST change still counts as one day. 0 when
     * either date is null.
     */
    public static int daysBetween(Date from, Date to) {
        return from == null || to == null ? 0 : (int) (localDay(to) - localDay(from));
    }

    private static long localDay(Date d) {
        // floorDiv rounds down for times before 1970, e.g. −1 ms local time is day −1, not day 0.
        return Math.floorDiv(d.getTime() + TimeZone.getDefault().getOffset(d.getTime()), DAY);
    }

    /** The later of two dates; the other one when one is null, null when both are. */
    public static Date later(Date a, Date b) {
        if (a == null || b == null) {
            return a == null ? b : a;
        }
        // Equal dates return b.
        return a.after(b) ? a : b;
    }
}
