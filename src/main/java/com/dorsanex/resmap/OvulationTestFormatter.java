/*
 * Gives the name and icon of an ovulation test result. Both methods compare with POSITIVE only, so
 * every other value, null included, counts as negative.
 */
package com.dorsanex.resmap;

import com.dorsanex.R;
import com.dorsanex.settings.OvulationTestType;

/** Name and icon of an ovulation test result. */
public class OvulationTestFormatter {
    public static int getNameResId(OvulationTestType type) {
        return type == OvulationTestType.POSITIVE ? R.string.ovulation_test_positive : R.string.ovulation_test_negative;
    }

    public static int getOvulationTestIconId(OvulationTestType type) {
        return type == OvulationTestType.POSITIVE ? R.drawable.ovulation_test_positive : R.drawable.ovulation_test_negative;
    }
}
