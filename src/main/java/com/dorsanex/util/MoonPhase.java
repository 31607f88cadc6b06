/*
 * Decides whether a date holds a new or a full moon by counting whole mean synodic months from one
 * reference new moon; full moons fall half a month later in that count.
 */
package com.dorsanex.util;

import com.dorsanex.settings.CalendarDate;

/**
 * Days of new and full moon, from the mean synodic month counted from a known new moon
 * (2000-01-06 18:14 UTC). A day is one of them when the moment falls within it.
 */
public final class MoonPhase {
    private static final double SYNODIC_MONTH = 29.530588853;
    /** The known new moon, in days since 1970-01-01 as CalendarDate counts them. */
    private static final double NEW_MOON = 10962 + (18 + 14 / 60.0) / 24;

    public static boolean isNewMoon(CalendarDate date) {
        return fallsOn(date, NEW_MOON);
    }

    public static boolean isFullMoon(CalendarDate date) {
        return fallsOn(date, NEW_MOON + SYNODIC_MONTH / 2);
    }

    /** Whether a moment of the phase, recurring every synodic month from the given one, is in the day. */
    private static boolean fallsOn(CalendarDate date, double phase) {
        // dayStart is the start of the day, counted in days after the phase moment, and ceil finds
        // the first recurrence at or after it; for example, dayStart 29.0 gives next 29.53, which
        // is below 30, so the result is true.
        double dayStart = date.toOrdinal() - phase;
        double next = Math.ceil(dayStart / SYNODIC_MONTH) * SYNODIC_MONTH;
        return next < dayStart + 1;
    }
}
