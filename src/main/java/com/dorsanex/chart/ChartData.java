/*
 * Holds one chart's points and marked days, keyed by day ordinal, and the value range the view
 * scales to.
 */
package com.dorsanex.chart;

import com.dorsanex.model.CalendarDay;

import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

/** The values of a chart by day (ordinal), the marked days and the value scale. */
public class ChartData {
    /**
     * Sorted by day, so ChartView joins points in date order; a second value for the same day
     * replaces the first.
     */
    private final SortedMap<Integer, Float> points = new TreeMap<>();
    private final SortedSet<Integer> markers = new TreeSet<>();
    /**
     * Both bounds stay 0 until set, and ChartView builds its scale lines from them.
     */
    private float minValue;
    private float maxValue;

    public void addPoint(CalendarDay day, float value) {
        points.put(day.toOrdinal(), value);
    }

    public void addMarker(CalendarDay day) {
        markers.add(day.toOrdinal());
    }

    public SortedMap<Integer, Float> getPoints() {
        return points;
    }

    public SortedSet<Integer> getMarkers() {
        return markers;
    }

    public float getMinValue() {
        return minValue;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }
}
