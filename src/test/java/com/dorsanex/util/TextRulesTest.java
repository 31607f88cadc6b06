package com.dorsanex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TextRulesTest {
    @Test
    public void emailCheck() {
        assertTrue(EmailValidator.isValid("anna.k+cal@mail.example.org"));
        for (String bad : new String[] {null, "", "anna", "anna@", "anna@mail", "@mail.com",
                "an na@mail.com", "anna@mail.c", "anna@mail.com "}) {
            assertFalse(bad, EmailValidator.isValid(bad));
        }
    }

    @Test
    public void midnightIsStoredAsATimeNotAsOff() {
        int midnight = TimeUtil.toTime(0, 0);
        assertTrue(midnight != 0);
        assertEquals(0, TimeUtil.getHour(midnight));
        assertEquals(0, TimeUtil.getMinute(midnight));
        int t = TimeUtil.toTime(23, 59);
        assertEquals(23, TimeUtil.getHour(t));
        assertEquals(59, TimeUtil.getMinute(t));
    }

    @Test
    public void blankDetailIsEmpty() {
        assertTrue(DateHelper.isEmpty(null));
        assertTrue(DateHelper.isEmpty(" "));
        assertFalse(DateHelper.isEmpty("x"));
    }
}
