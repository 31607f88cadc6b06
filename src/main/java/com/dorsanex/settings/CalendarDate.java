/*
 * Represents a day as an int count of days since 1970-01-01, so adding days, comparing and hashing
 * are plain integer work. Every factory ends in of, which takes UTC midnight of the day and
 * divides by the day length. toInt and the strings read the fields back from a UTC calendar set to
 * ordinal days. Both directions use UTC, so the ordinal never shifts with the device zone; only
 * today and toDate touch the local zone.
 */
package com.dorsanex.settings;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/** A day of the calendar, without time or zone; kept as its day number since 1970-01-01. */
public class CalendarDate implements Serializable, Comparable<CalendarDate> {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    protected int ordinal;

    protected CalendarDate(int ordinal) {
        this.ordinal = ordinal;
    }

    public static CalendarDate fromOrdinal(int ordinal) {
        return new CalendarDate(ordinal);
    }

    /** The date of the year, month (1-12) and day of month. */
    public static CalendarDate of(int year, int month, int day) {
        Calendar c = new GregorianCalendar(UTC, Locale.US);
        // The new calendar holds the current instant. Clearing zeroes the time fields, so the
        // millis are an exact multiple of a day and the division below loses nothing.
        c.clear();
        c.set(year, month - 1, day);
        // Example: of(1970, 1, 2) is 86,400,000 ms, which is ordinal 1. The calendar is lenient,
        // so of(2024, 2, 30) gives 2024-03-01.
        return new CalendarDate((int) (c.getTimeInMillis() / DAY_MS));
    }

    /** The date of the calendar's day in its own zone. */
    public static CalendarDate fromCalendar(Calendar c) {
        // The fields are read in the calendar's own zone and then rebuilt as UTC, so the zone
        // drops away.
        return of(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    public static CalendarDate today() {
        return fromCalendar(Calendar.getInstance());
    }

    /** The date of a number written yyyymmdd, as toInt gives it. */
    public static CalendarDate fromInt(int value) {
        return of(value / 10000, value / 100 % 100, value % 100);
    }

    /** A new date that many days later (earlier when negative). */
    public CalendarDate addDays(int days) {
        return new CalendarDate(ordinal + days);
    }

    public int toOrdinal() {
        return ordinal;
    }

    private Calendar utc() {
        Calendar c = new GregorianCalendar(UTC, Locale.US);
        c.setTimeInMillis(ordinal * DAY_MS);
        return c;
    }

    /** The date as the number yyyymmdd, e.g. 20240131. */
    public int toInt() {
        Calendar c = utc();
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    public String toIntString() {
        return String.valueOf(toInt());
    }

    /** The date as yyyy-mm-dd. */
    public String getDateString() {
        int v = toInt();
        return String.format(Locale.US, "%04d-%02d-%02d", v / 10000, v / 100 % 100, v % 100);
    }

    /** Local midnight of this day. */
    public Date toDate() {
        int v = toInt();
        return new GregorianCalendar(v / 10000, v / 100 % 100 - 1, v % 100).getTime();
    }

    @Override
    public int compareTo(CalendarDate other) {
        return Integer.compare(ordinal, other.ordinal);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDate && ((CalendarDate) o).ordinal == ordinal;
    }

    @Override
    public int hashCode() {
        return ordinal;
    }

    @Override
    public String toString() {
        return getDateString();
    }
}
