/*
 * Overrides only the mapping of forecast icons, using legacy drawables; update routing and
 * midnight scheduling come from the generic base.
 */
package com.dorsanex.widget;

import com.dorsanex.R;
import com.dorsanex.data.CyclePhase;

/** Base of the legacy widgets: the generic updates with the legacy forecast art. */
public abstract class LegacyGenericAppWidgetProvider extends GenericAppWidgetProvider {
    @Override
    protected int getForecastIcon(CyclePhase cyclePhase) {
        // Covers the same phases as the base; unlisted phases still give 0.
        switch (cyclePhase) {
            case PERIOD:
                return R.drawable.legacy_widget_period;
            case PERIOD_FORECAST:
                return R.drawable.legacy_widget_period_forecast;
            case FERTILITY:
                return R.drawable.legacy_widget_fertility;
            case OVULATION:
                return R.drawable.legacy_widget_ovulation;
        }
        return 0;
    }
}
