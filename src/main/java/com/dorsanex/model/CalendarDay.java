/*
 * Wraps a CalendarDate as a mutable day: the constructor copies the date's ordinal, and addDays
 * shifts that ordinal in place.
 */
package com.dorsanex.model;

import com.dorsanex.settings.CalendarDate;

/** A calendar date that moves: addDays changes this day itself (and returns it). */
public class CalendarDay extends CalendarDate {
    public CalendarDay(CalendarDate date) {
        super(date.toOrdinal());
    }

    @Override
    public CalendarDay addDays(int days) {
        // The ordinal changes on this object, so every holder of this CalendarDay sees the new
        // day.
        ordinal += days;
        return this;
    }
}
