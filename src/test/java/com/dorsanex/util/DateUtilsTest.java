package com.dorsanex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DateUtilsTest {
    private TimeZone saved;

    @Before
    public void berlin() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    private static Date at(int y, int m, int d, int h) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, d, h, 30);
        return c.getTime();
    }

    @Test
    public void daysBetweenCountsLocalCalendarDays() {
        // 31 March 2024 has 23 hours, 27 October 25.
        assertEquals(1, DateUtils.daysBetween(at(2024, 3, 30, 23), at(2024, 3, 31, 23)));
        assertEquals(0, DateUtils.daysBetween(at(2024, 10, 27, 0), at(2024, 10, 27, 23)));
        assertEquals(1, DateUtils.daysBetween(at(2024, 1, 31, 23), at(2024, 2, 1, 0)));
        assertEquals(2, DateUtils.daysBetween(at(2024, 2, 28, 12), at(2024, 3, 1, 1)));
        assertEquals(-2, DateUtils.daysBetween(at(2024, 3, 1, 1), at(2024, 2, 28, 12)));
        assertEquals(1, DateUtils.daysBetween(at(1969, 12, 31, 12), at(1970, 1, 1, 0)));
        assertEquals(0, DateUtils.daysBetween(null, at(2024, 1, 1, 0)));
    }

    @Test
    public void laterTakesTheNewerOrTheNonNullDate() {
        Date a = at(2024, 5, 1, 8), b = at(2024, 5, 2, 8);
        assertSame(b, DateUtils.later(a, b));
        assertSame(b, DateUtils.later(b, a));
        assertSame(a, DateUtils.later(a, null));
        assertSame(b, DateUtils.later(null, b));
        assertNull(DateUtils.later(null, null));
    }
}
