/*
 * Checks CalendarDate's day arithmetic on its yyyymmdd integer form across month, year and
 * leap-day borders, its conversions from Calendar and to Date, and that a CalendarDay moves
 * without touching the date it was built from. The last check in the first test shows that addDays
 * returns a new date and leaves its receiver unchanged.
 */
package com.dorsanex.settings;

import static org.junit.Assert.assertEquals;

import com.dorsanex.model.CalendarDay;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class CalendarDateTest {
    @Test
    public void addDaysCrossesMonthsYearsAndLeapDays() {
        CalendarDate d = CalendarDate.fromInt(20240228);
        assertEquals(20240229, d.addDays(1).toInt());
        assertEquals(20240301, d.addDays(2).toInt());
        assertEquals(20240101, CalendarDate.fromInt(20231231).addDays(1).toInt());
        assertEquals(20230228, CalendarDate.fromInt(20230301).addDays(-1).toInt());
        // Ordinals count days, so two first days of the year with no leap day between them are 365
        // apart.
        assertEquals(365, CalendarDate.fromInt(20240101).toOrdinal() - CalendarDate.fromInt(20230101).toOrdinal());
        assertEquals(20240228, d.toInt());
    }

    @Test
    public void convertsFromCalendarAndToLocalDate() {
        Calendar c = new GregorianCalendar(2024, Calendar.MARCH, 5, 23, 30);
        // The calendar carries a late-evening time, and toDate in the next check gives midnight of
        // the same day, so fromCalendar keeps only the day.
        CalendarDate d = CalendarDate.fromCalendar(c);
        assertEquals("2024-03-05", d.getDateString());
        assertEquals(new GregorianCalendar(2024, Calendar.MARCH, 5).getTime(), d.toDate());
        // Round trip through the eight-digit string must give an equal date, which the tests in
        // the launcher rely on when they look up cells by date.
        assertEquals(d, CalendarDate.fromInt(Integer.parseInt(d.toIntString())));
    }

    @Test
    public void calendarDayMovesItselfButNotItsSource() {
        CalendarDate start = CalendarDate.fromInt(20240130);
        CalendarDay day = new CalendarDay(start);
        day.addDays(3);
        assertEquals(20240202, day.toInt());
        assertEquals(20240130, start.toInt());
    }
}
