/*
 * Draws a chart of daily weight readings by acting as the ChartProvider of the ChartView built in
 * onCreate. createChartData walks every day from 15 days before the requested start to 15 days
 * after the requested end and adds a point for each day with a stored reading. It then sets the
 * vertical bounds from the lowest and highest stored readings and sets the chart's step size from
 * their spread. Labels use the user's weight unit, or the default unit when none is set. refresh
 * re-measures and redraws the chart.
 */
package com.dorsanex;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorsanex.chart.ChartData;
import com.dorsanex.chart.ChartProvider;
import com.dorsanex.chart.ChartView;
import com.dorsanex.model.AppModel;
import com.dorsanex.format.WeightFormatter;
import com.dorsanex.model.CalendarDay;
import com.dorsanex.settings.Weight;
import com.dorsanex.settings.WeightUnit;
import com.dorsanex.util.AppUtils;

public class WeightChartActivity extends GenericActivity implements ChartProvider {
    /**
     * createChartData writes the step size into this view, so it must already have been created in
     * onCreate.
     */
    private ChartView chartView;

    @Override
    public final ChartData createChartData(CalendarDay start, CalendarDay end) {
        final AppModel rep = this.getRepository();
        final ChartData result = new ChartData();
        final CalendarDay day = new CalendarDay(start);
        day.addDays(-15);
        final CalendarDay lastDay = new CalendarDay(end);
        lastDay.addDays(15);
        while (day.toOrdinal() <= lastDay.toOrdinal()) {
            final Weight reading = rep.getWeightReading(day);
            if (reading != null) {
                final float value = reading.getValue();
                result.addPoint(new CalendarDay(day), value);
            }
            day.addDays(1);
        }
        final float minValue = rep.getMinWeightReading().getValue();
        final float maxValue = rep.getMaxWeightReading().getValue();
        // The step is range / 12.5 rounded, at least 1: 60 to 85 gives 25 / 12.5 = 2, a range of
        // 10 gives 0.8, which rounds to 1, and a range of 5 gives 0.4, which rounds to 0 and is
        // raised to 1.
        float range = maxValue - minValue;
        float stepSize = Math.round(range / 12.5);
        if (stepSize < 1) stepSize = 1;
        this.chartView.setStepSize(stepSize);
        result.setMinValue(minValue);
        result.setMaxValue(maxValue);
        return result;
    }

    @Override
    public final String formatLabel(float value) {
        WeightUnit scale = getRepository().getSettings().getWeightUnit();
        // Unlike the temperature chart, a missing unit falls back to WeightUnit.getDefault instead
        // of printing the raw number.
        if (scale == null) scale = WeightUnit.getDefault();
        Weight w = Weight.create(value, scale);
        return w.format(new WeightFormatter(this));
    }

    @Override
    public final int getMaxValue() {
        return this.getRepository().getConfig().getChartRange();
    }

    @Override
    protected final void refresh() {
        super.refresh();
        this.chartView.requestLayout();
        this.chartView.invalidate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chart);
        final String title = AppUtils.getAppName(this) + " - " + getString(R.string.weight_chart);
        this.setTitle(title);
        this.chartView = new ChartView(this, this);
        // A scale factor of 2.0, where the temperature chart uses 1.0.
        this.chartView.setScaleFactor(2.0F);
        final ViewGroup chartWrapper = (ViewGroup) findViewById(R.id.chart_container);
        chartWrapper.addView(this.chartView);
        if (AppUtils.isLicensingEnabled(WeightChartActivity.this)) {
            this.findViewById(R.id.ad_layout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ads are released only in the free version.
        if (AppUtils.isFreeVersion(this)) {
            this.releaseAds();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
