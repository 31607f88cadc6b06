/*
 * Holds one CalendarDate for calendar views, keeping the reference it was given rather than a
 * copy.
 */
package com.dorsanex.model;

import com.dorsanex.settings.CalendarDate;

/** A day a calendar view shows and passes on when it is clicked. */
public class Day {
    private final CalendarDate date;

    public Day(CalendarDate date) {
        this.date = date;
    }

    public CalendarDate getDate() {
        return date;
    }
}
