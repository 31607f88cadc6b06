/*
 * Shows the last period start date and the average cycle and period lengths, all read once in
 * onCreate. When a recorded average rounds to 0 or less, the length configured in settings is
 * shown instead; with no recorded period the date shows "-".
 */
package com.dorsanex;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.dorsanex.model.CalendarDay;

import java.text.DecimalFormat;

public class StatisticsActivity extends GenericActivity {

    public void cancelRecord(final View view) {
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(getString(R.string.statistics));
        setContentView(R.layout.statistics);

        final TextView lastPeriodDate = (TextView) findViewById(R.id.last_period_date);
        final TextView avgCycle = (TextView) findViewById(R.id.average_cycle);
        final TextView avgPeriod = (TextView) findViewById(R.id.average_period);

        final CalendarDay lastPeriodStart = getRepository().getLastPeriodStart();
        lastPeriodDate.setText(lastPeriodStart != null ? DateFormat
                .getDateFormat(this).format(
                        lastPeriodStart.toDate())
                : "-");

        // "##0" prints whole numbers with no grouping, so 28.0 becomes "28".
        final DecimalFormat df = new DecimalFormat("##0");
        // The average is rounded first, so 27.6 shows as 28 and an average below 0.5 falls back to
        // the setting.
        final float realAvgCycle = Math.round(getRepository()
                .getAverageCycleLength());
        final String setAvgCycle = df.format(getRepository().getSettings()
                .getCycleLength());
        avgCycle.setText(realAvgCycle > 0 ? df.format(realAvgCycle)
                : setAvgCycle);

        final float realAvgPeriod = Math.round(getRepository()
                .getAveragePeriodLength());
        final String setAvgPeriod = df.format(getRepository().getSettings()
                .getPeriodLength());
        avgPeriod.setText(realAvgPeriod > 0 ? df.format(realAvgPeriod)
                : setAvgPeriod);
    }

}
