/*
 * Gives each height unit its size in centimetres, which HeightValue.convertTo scales by, and a
 * starting height in that unit.
 */
package com.dorsanex.settings;

/** Unit of a height. FEET only names the feet part of a height in inches. */
public enum LengthUnit {
    /**
     * Default heights are in each unit's own terms: 165 cm, 65 in, 5 ft.
     */
    CENTIMETER(1f, 165), INCH(2.54f, 65), FEET(30.48f, 5);

    /** Centimetres in one unit. */
    final float centimeters;
    private final float defaultHeight;

    LengthUnit(float centimeters, float defaultHeight) {
        this.centimeters = centimeters;
        this.defaultHeight = defaultHeight;
    }

    public static LengthUnit getDefault() {
        return CENTIMETER;
    }

    /** A typical height in this unit, to start a new entry with. */
    public float getDefaultHeight() {
        return defaultHeight;
    }
}
