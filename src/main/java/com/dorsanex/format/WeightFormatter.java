/*
 * Builds display text for weights with one decimal and a unit name from string resources.
 */
package com.dorsanex.format;

import android.content.Context;

import com.dorsanex.R;
import com.dorsanex.settings.WeightUnit;

import java.util.Locale;

/** Formats weights with the unit names of the app's strings, e.g. "62.5 kg". */
public class WeightFormatter {
    private final Context context;

    public WeightFormatter(Context context) {
        this.context = context;
    }

    public String getUnitName(WeightUnit unit) {
        // Every unit but pound is named kilograms.
        return context.getString(unit == WeightUnit.POUND ? R.string.unit_pound : R.string.unit_kilogram);
    }

    public String format(float value, WeightUnit unit) {
        // The default locale sets the decimal mark, so 62.5 may read "62,5".
        return String.format(Locale.getDefault(), "%.1f %s", value, getUnitName(unit));
    }
}
