/*
 * Order matters: getForecasts sorts spans starting on one day in this order.
 */
package com.dorsanex.data;

/** What a forecast announces: the running period, a coming period, fertile days or ovulation. */
public enum CyclePhase {
    PERIOD, PERIOD_FORECAST, FERTILITY, OVULATION
}
