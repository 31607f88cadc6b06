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

    public TemperatureUnit getUnit() {
        return unit;
    }

    /** The same temperature in another unit. */
    public Temperature convertTo(TemperatureUnit to) {
        if (to == unit) return this;
        return new Temperature(to == TemperatureUnit.CELSIUS ? (value - 32) * 5 / 9 : value * 9 / 5 + 32, to);
    }

    /** The value with two decimals, e.g. "36.55", followed by " °C" when withUnit is set. */
    public String format(boolean withUnit) {
        String text = String.format(Locale.getDefault(), "%.2f", value);
        return withUnit ? text + " " + unit.symbol : text;
    }
}
