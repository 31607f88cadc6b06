/*
 * Pairs a weight with its unit and converts between units through kilograms.
 */
package com.dorsanex.settings;

import com.dorsanex.format.WeightFormatter;

/** A body weight: a value in a unit. */
public class Weight {
    private final float value;
    private final WeightUnit unit;

    private Weight(float value, WeightUnit unit) {
        this.value = value;
        this.unit = unit;
    }

    /** The weight of the given value, which is in the given unit. */
    public static Weight create(float value, WeightUnit unit) {
        return new Weight(value, unit);
    }

    public float getValue() {
        return value;
    }

    /** The same weight in another unit. */
    public Weight convertTo(WeightUnit to) {
        // No rounding, unlike HeightValue: 150 POUND to KILOGRAM is 150 × 0.45359237 ≈ 68.04.
        return new Weight(value * unit.kilograms / to.kilograms, to);
    }

    public String format(WeightFormatter formatter) {
        // Display is left to the formatter; the value is passed unrounded.
        return formatter.format(value, unit);
    }
}
