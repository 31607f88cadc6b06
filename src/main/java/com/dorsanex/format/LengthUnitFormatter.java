/*
 * Builds display text for heights, taking the unit names from string resources.
 */
package com.dorsanex.format;

import android.content.Context;

import com.dorsanex.R;
import com.dorsanex.settings.ImperialHeight;
import com.dorsanex.settings.LengthUnit;

/** Formats heights with the unit names of the app's strings, e.g. "170 cm" or "5 ft 7 in". */
public class LengthUnitFormatter {
    private final Context context;

    public LengthUnitFormatter(Context context) {
        this.context = context;
    }

    /**
     * Used by format, which names feet and inches separately for a height in inches.
     */
    public String getUnitName(LengthUnit unit) {
        switch (unit) {
            case INCH:
                return context.getString(R.string.unit_inch);
            case FEET:
                return context.getString(R.string.unit_feet);
            // Any unit other than inch and feet is named centimetres.
            default:
                return context.getString(R.string.unit_centimeter);
        }
    }

    /** A height in inches is shown as feet and inches; other units as a whole number. */
    public String format(float value, LengthUnit unit) {
        if (unit == LengthUnit.INCH) {
            ImperialHeight height = new ImperialHeight(value);
            return height.getFeet() + " " + getUnitName(LengthUnit.FEET) + " "
                    + height.getInches() + " " + getUnitName(LengthUnit.INCH);
        }
        // Rounded to the nearest whole, e.g. 170.6 gives "171" followed by the unit name.
        return Math.round(value) + " " + getUnitName(unit);
    }
}
