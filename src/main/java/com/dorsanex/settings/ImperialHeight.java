/*
 * Holds a height as whole feet plus inches, made either directly or by splitting a total in
 * inches.
 */
package com.dorsanex.settings;

/** A height in inches split into whole feet and inches. */
public class ImperialHeight {
    private final int feet;
    private final int inches;

    public ImperialHeight(int feet, int inches) {
        this.feet = feet;
        this.inches = inches;
    }

    /** Splits a total in inches, rounded to whole inches, e.g. 65.4 into 5 ft 5 in. */
    public ImperialHeight(float totalInches) {
        // Rounding happens first, so 71.6 becomes 72 and then 6 ft 0 in.
        this(Math.round(totalInches) / 12, Math.round(totalInches) % 12);
    }

    public int getFeet() {
        return feet;
    }

    public int getInches() {
        return inches;
    }

    public int getTotalInches() {
        return feet * 12 + inches;
    }
}
