/*
 * Pairs a temperature with its unit and formats it for display; there is no conversion between
 * units.
 */
package com.dorsanex.settings;

import java.util.Locale;

/** A body (basal) temperature: a value in a unit. */
public class Temperature {
    private final float value;
    private final TemperatureUnit unit;

    private Temperature(float value, TemperatureUnit unit) {
        this.value = value;
        this.unit = unit;
    }

    /** The temperature of the given value, which is in the given unit. */
    public static Temperature create(float value, TemperatureUnit unit) {
        return new Temperature(value, unit);
    }

    public float getValue() {
        return value;
    }

    /** The value with two decimals, e.g. "36.55", followed by " °C" when withUnit is set. */
    public String format(boolean withUnit) {
        // Uses the device locale, so the decimal mark follows it, e.g. "36,55" in German.
        String text = String.format(Locale.getDefault(), "%.2f", value);
        return withUnit ? text + " " + unit.symbol : text;
    }
}
