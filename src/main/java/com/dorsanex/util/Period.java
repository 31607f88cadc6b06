/*
 * Parses store period text into year, month, week and day counts and takes its unit from the
 * largest non-zero part; any text that does not parse becomes an all-zero period.
 */
package com.dorsanex.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An ISO 8601 period as the store gives subscription and trial periods ("P1M", "P1Y", "P1W",
 * "P3D", "P1Y6M"). Its unit is that of its largest part; text that is no such period has none.
 */
public final class Period {
    public enum Unit {
        DAY, WEEK, MONTH, YEAR
    }

    /**
     * The parts must come in Y, M, W, D order and each one is optional, so a bare "P" also matches
     * and yields an all-zero period with no unit.
     */
    private static final Pattern ISO = Pattern.compile("P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)W)?(?:(\\d+)D)?");

    private final int years;
    private final int months;
    private final int weeks;
    private final int days;
    private final Unit unit;

    private Period(int years, int months, int weeks, int days) {
        this.years = years;
        this.months = months;
        this.weeks = weeks;
        this.days = days;
        unit = years > 0 ? Unit.YEAR : months > 0 ? Unit.MONTH : weeks > 0 ? Unit.WEEK : days > 0 ? Unit.DAY : null;
    }

    public static Period parse(String text) {
        // Null becomes an empty string, which cannot match; trimming and upper-casing let " p1y6m
        // " parse as one year and six months, with unit YEAR.
        Matcher m = ISO.matcher(text == null ? "" : text.trim().toUpperCase());
        if (!m.matches()) return new Period(0, 0, 0, 0);
        return new Period(part(m, 1), part(m, 2), part(m, 3), part(m, 4));
    }

    private static int part(Matcher m, int group) {
        // An absent group counts as 0, and digits beyond the int range make parseInt throw
        // NumberFormatException.
        return m.group(group) == null ? 0 : Integer.parseInt(m.group(group));
    }

    /** YEAR, MONTH, WEEK or DAY; null for no period. */
    public Unit getUnit() {
        return unit;
    }

    public int getYears() {
        return years;
    }

    public int getMonths() {
        return months;
    }

    public int getWeeks() {
        return weeks;
    }

    public int getDays() {
        return days;
    }
}
