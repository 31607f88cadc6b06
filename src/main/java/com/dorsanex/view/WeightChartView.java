/*
 * Reuses the temperature chart's machinery with a weight provider and scale factor 2, and after
 * each load sets the step size from the range of the loaded values.
 */
package com.dorsanex.view;

import android.content.Context;

import com.dorsanex.chart.ChartData;
import com.dorsanex.format.WeightFormatter;
import com.dorsanex.settings.CalendarDate;
import com.dorsanex.settings.Weight;

/** The main screen's weight chart of the current calendar. */
public class WeightChartView extends ChartView {

    public WeightChartView(Context context) {
        super(context, new ModelProvider(context) {
            @Override
            Float value(CalendarDate day) {
                Weight w = model().getWeight(day);
                return w == null ? null : w.getValue();
            }

            @Override
            float[] range() {
                return new float[] {model().getMinWeightReading().getValue(), model().getMaxWeightReading().getValue()};
            }

            @Override
            public String formatLabel(float value) {
                // Labels go through WeightFormatter, using the weight unit from the settings.
                return new WeightFormatter(getContext()).format(value, model().getSettings().getWeightUnit());
            }
        }, 2.0F);
    }

    /** Sets the weight chart screen's step: the value range over 12.5, rounded, at least 1. */
    @Override
    public ChartData loadData() {
        ChartData data = super.loadData();
        // Math.round returns a long, which is stored as a float; a range of 60 to 85 gives 25 /
        // 12.5 = 2, while a range of 5 gives 0.4, which rounds to 0 and is raised to 1.
        float stepSize = Math.round((data.getMaxValue() - data.getMinValue()) / 12.5);
        if (stepSize < 1)
            stepSize = 1;
        setStepSize(stepSize);
        return data;
    }
}
