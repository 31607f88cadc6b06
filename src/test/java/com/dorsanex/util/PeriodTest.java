package com.dorsanex.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class PeriodTest {
    @Test
    public void unitIsThatOfTheLargestPartAndNoneForOtherText() {
        Period p = Period.parse("P1Y6M");
        assertEquals(Period.Unit.YEAR, p.getUnit());
        assertEquals(6, p.getMonths());
        assertEquals(Period.Unit.WEEK, Period.parse("p2w").getUnit());
        for (String text : new String[]{"", "1M", "P", null}) assertNull(Period.parse(text).getUnit());
    }
}
