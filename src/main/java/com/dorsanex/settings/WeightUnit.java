/*
 * Gives each weight unit its size in kilograms, which Weight.convertTo scales by.
 */
package com.dorsanex.settings;

/** Unit of a body weight. */
public enum WeightUnit {
    /**
     * KILOGRAM is 1, so kilograms are the base unit.
     */
    KILOGRAM(1f), POUND(0.45359237f);

    /** Kilograms in one unit. */
    final float kilograms;

    WeightUnit(float kilograms) {
        this.kilograms = kilograms;
    }

    /** The unit weights are kept in when none is chosen. */
    public static WeightUnit getDefault() {
        return KILOGRAM;
    }
}
