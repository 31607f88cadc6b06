/*
 * Supplies ChartView with its data, its value labels and its width in days.
 */
package com.dorsanex.chart;

import com.dorsanex.model.CalendarDay;

/** What a ChartView draws: the data of a range of days, the value labels and the days shown. */
public interface ChartProvider {
    /**
     * Called with the first and last day of the shown range, both included.
     */
    ChartData createChartData(CalendarDay start, CalendarDay end);

    String formatLabel(float value);

    /** The number of days the chart shows. */
    int getMaxValue();
}
