/*
 * Draws a chart of daily basal body temperature readings by acting as the ChartProvider of the
 * ChartView built in onCreate. createChartData walks every day from 15 days before the requested
 * start to 15 days after the requested end. It adds a point for each day with a stored reading and
 * a marker for each day with a period, ovulation or fertile entry. It then sets the vertical
 * bounds from the lowest and highest stored readings. formatLabel renders values in the user's
 * temperature unit, getMaxValue supplies the configured chart range, and refresh re-measures and
 * redraws the chart after the base refresh.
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
import com.dorsanex.model.CalendarDay;
import com.dorsanex.settings.Temperature;
import com.dorsanex.settings.TemperatureUnit;
import com.dorsanex.util.AppUtils;

public class BMTChartActivity extends GenericActivity implements ChartProvider {

    private ChartView chartView;

    @Override
    public final ChartData createChartData(CalendarDay start, CalendarDay end) {
        final AppModel rep = this.getRepository();
        final ChartData result = new ChartData();
        // day is advanced in place by the loop, so it is built from start rather than moving start
        // itself; with start at ordinal 100 and end at 130 the loop covers ordinals 85 to 145,
        // which is 61 days.
        final CalendarDay day = new CalendarDay(start);
        day.addDays(-15);
        final CalendarDay lastDay = new CalendarDay(end);
        lastDay.addDays(15);
        while (day.toOrdinal() <= lastDay.toOrdinal()) {
            final Temperature reading = rep.getBmtReading(day);
            if (reading != null) {
                final float value = reading.getValue();
                // A new CalendarDay is stored per point because day keeps changing after this
                // call.
                result.addPoint(new CalendarDay(day), value);
            }
            if (rep.hasPeriod(day) || rep.hasOvulation(day) || rep.hasFertile(day)) {
                result.addMarker(new CalendarDay(day));
            }
            day.addDays(1);
        }
        // The bounds come from repository methods that take no day, so they do not depend on the
        // requested window.
        final float minValue = rep.getMinBmtReading().getValue();
        final float maxValue = rep.getMaxBmtReading().getValue();
        result.setMinValue(minValue);
        result.setMaxValue(maxValue);
        return result;
    }

    @Override
    public final String formatLabel(float value) {
        final TemperatureUnit scale = getRepository().getSettings().getTemperatureUnit();
        String result;
        // Without a unit setting the raw float is printed, so 36.5 becomes "36.5".
        if (scale != null) {
            Temperature bmtReading = Temperature.create(value, scale);
            result = bmtReading.format(true);
        } else {
            result = String.valueOf(value);
        }
        return result;
    }

    @Override
    public final int getMaxValue() {
        return this.getRepository().getConfig().getChartRange();
    }

    @Override
    protected final void refresh() {
        super.refresh();
        // requestLayout comes before invalidate so a size change caused by new data is measured
        // before the redraw.
        chartView.requestLayout();
        chartView.invalidate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chart);
        String title = AppUtils.getAppName(this) + " - " + getString(R.string.bmt_chart);
        this.setTitle(title);
        this.chartView = new ChartView(this, this);
        this.chartView.setScaleFactor(1.0F);
        ViewGroup chartWrapper = (ViewGroup) findViewById(R.id.chart_container);
        chartWrapper.addView(this.chartView);
        // The ad area is hidden whenever licensing is enabled.
        if (AppUtils.isLicensingEnabled(BMTChartActivity.this)) {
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
