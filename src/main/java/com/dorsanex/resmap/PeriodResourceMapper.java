/*
 * Turns a period SymptomType into a day icon through a switch over four constants, with 0 meaning
 * no icon for the caller.
 */
package com.dorsanex.resmap;

import com.dorsanex.R;
import com.dorsanex.settings.SymptomType;

/**
 * Day icon of a period status: START_PERIOD, MIDDLE_PERIOD, END_PERIOD or PERIOD_FORECAST. Any
 * other type, or null (a day outside periods), gives 0, no icon.
 */
public class PeriodResourceMapper {
    public static int getPeriodIconId(SymptomType status) {
        // Checked first because a switch on a null enum would throw NullPointerException.
        if (status == null)
            return 0;
        switch (status) {
            case START_PERIOD:
                return R.drawable.period_start;
            case MIDDLE_PERIOD:
                return R.drawable.period_middle;
            case END_PERIOD:
                return R.drawable.period_end;
            case PERIOD_FORECAST:
                return R.drawable.period_forecast;
            // Non-period symptom types land here, so callers may pass any SymptomType.
            default:
                return 0;
        }
    }
}
