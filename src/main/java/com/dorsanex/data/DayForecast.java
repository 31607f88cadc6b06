/*
 * Immutable result of AppModel.getForecasts: one phase with its first and last day.
 */
package com.dorsanex.data;

import com.dorsanex.settings.CalendarDate;

/** A span of days (start and end included) of one cycle phase. */
public class DayForecast {
    private final CyclePhase cyclePhase;
    private final CalendarDate startDate;
    /**
     * Equals the start for a one-day span such as an ovulation.
     */
    private final CalendarDate endDate;

    public DayForecast(CyclePhase cyclePhase, CalendarDate startDate, CalendarDate endDate) {
        this.cyclePhase = cyclePhase;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public CyclePhase getCyclePhase() {
        return cyclePhase;
    }

    public CalendarDate getStartDate() {
        return startDate;
    }

    public CalendarDate getEndDate() {
        return endDate;
    }
}
