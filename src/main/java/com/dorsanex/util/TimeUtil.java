/*
 * Converts between an hour and minute pair and the packed time int.
 */
package com.dorsanex.util;

/**
 * A time of day stored as one int: minutes after midnight, with midnight itself stored as 1440,
 * because 0 means "no time set".
 */
public final class TimeUtil {
    public static int toTime(int hour, int minute) {
        int t = hour * 60 + minute;
        // Example: 0:00 gives 0, which is stored as 1440; getHour then reads 1440 / 60 % 24 = 0,
        // and getMinute reads 0.
        return t == 0 ? 24 * 60 : t;
    }

    public static int getHour(int time) {
        return time / 60 % 24;
    }

    public static int getMinute(int time) {
        return time % 60;
    }
}
