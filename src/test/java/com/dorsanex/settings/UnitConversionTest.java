/*
 * Checks the measurement value types: weight round-trips between kilograms and pounds within a
 * small tolerance, temperature formats with two decimals and its unit, height converts to whole
 * units and splits into feet and inches, and blood pressure leaves out a zero pulse.
 */
package com.dorsanex.settings;

import static org.junit.Assert.assertEquals;

import java.util.Locale;
import org.junit.Test;

public class UnitConversionTest {
    @Test
    public void weightConvertsBetweenKilogramsAndPounds() {
        Weight lb = Weight.create(70f, WeightUnit.KILOGRAM).convertTo(WeightUnit.POUND);
        assertEquals(154.32f, lb.getValue(), 0.01f);
        assertEquals(70f, lb.convertTo(WeightUnit.KILOGRAM).getValue(), 0.001f);
    }

    @Test
    public void temperatureShowsTwoDecimalsAndUnit() {
        // The default locale decides the decimal separator in the formatted text; setDefault is
        // JVM-wide, so it stays set for any test run after this one.
        Locale.setDefault(Locale.US);
        assertEquals("97.70 \u00b0F", Temperature.create(97.7f, TemperatureUnit.FAHRENHEIT).format(true));
    }

    @Test
    public void heightConvertsToWholeUnitsAndSplitsIntoFeet() {
        HeightValue in = HeightValue.create(170f, LengthUnit.CENTIMETER).convertTo(LengthUnit.INCH);
        // 170 cm is about 66.93 in and 67 in is about 170.18 cm, so the zero tolerance proves the
        // value is rounded to a whole unit at each step.
        assertEquals(67f, in.getValue(), 0f);
        assertEquals(170f, in.convertTo(LengthUnit.CENTIMETER).getValue(), 0f);
        // 66.6 inches is 5 feet (60 inches) and 6.6 inches, shown rounded to 7.
        ImperialHeight split = new ImperialHeight(66.6f);
        assertEquals(5, split.getFeet());
        assertEquals(7, split.getInches());
        assertEquals(67, new ImperialHeight(5, 7).getTotalInches());
    }

    @Test
    public void bloodPressureLeavesOutMissingPulse() {
        assertEquals("120/80 mmHg, pulse 70", new BloodPressure(120, 80, 70).format());
        assertEquals("120/80 mmHg", new BloodPressure(120, 80, 0).format());
    }
}
