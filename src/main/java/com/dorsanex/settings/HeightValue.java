/*
 * Pairs a height with its LengthUnit and converts between units by way of centimetres. The value
 * can change after creation; the unit cannot.
 */
package com.dorsanex.settings;

import com.dorsanex.format.LengthUnitFormatter;

import java.io.Serializable;

/** A body height: a value in a unit (passed between screens in intents). */
public class HeightValue implements Serializable {
    private float value;
    private final LengthUnit unit;

    private HeightValue(float value, LengthUnit unit) {
        this.value = value;
        this.unit = unit;
    }

    /** The height of the given value, which is in the given unit. */
    public static HeightValue create(float value, LengthUnit unit) {
        return new HeightValue(value, unit);
    }

    public static HeightValue of(float value, LengthUnit unit) {
        return create(value, unit);
    }

    public float getValue() {
        return value;
    }

    /**
     * Changes only the number; the unit stays, so the value must already be in getUnit().
     */
    public void setValue(float value) {
        this.value = value;
    }

    public LengthUnit getUnit() {
        return unit;
    }

    /** The same height in another unit, rounded to whole units as the height pickers show. */
    public HeightValue convertTo(LengthUnit to) {
        // Example: 65 INCH to CENTIMETER is 65 × 2.54 / 1 = 165.1, rounded to 165. Because of the
        // rounding, a round trip can drift by a unit.
        return new HeightValue(Math.round(value * unit.centimeters / to.centimeters), to);
    }

    public String format(LengthUnitFormatter formatter) {
        return formatter.format(value, unit);
    }

    @Override
    public String toString() {
        return value + " " + unit;
    }
}
