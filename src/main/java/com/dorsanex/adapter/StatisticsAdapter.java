/*
 * Lists the current calendar's recorded periods for a two-line list view, reading them once from
 * the app's model when built. Rows run backwards through the oldest-first array, so row 0 is the
 * latest period and each row's cycle length looks one entry ahead in the array.
 */
package com.dorsanex.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsanex.MainApplication;
import com.dorsanex.R;
import com.dorsanex.settings.CalendarDate;

/**
 * The recorded periods of the current calendar, newest first: the start date, the cycle length
 * (days to the next start) and the period length; "-" where the length is not known yet.
 */
public class StatisticsAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The model builds a new array whenever its data change, so this one stays as it was when the
     * adapter was made.
     */
    private final int[][] periods;

    public StatisticsAdapter(Context context) {
        this.context = context;
        this.periods = ((MainApplication) context.getApplicationContext()).getModel().getPeriods();
    }

    @Override
    public int getCount() {
        return periods.length;
    }

    @Override
    public Object getItem(int position) {
        return periods[periods.length - 1 - position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        int i = periods.length - 1 - position;
        int[] period = periods[i];
        // The cycle is the distance to the next newer start, e.g. starts 100 and 128 give 28; the
        // newest period has none yet.
        String cycle = i + 1 < periods.length ? String.valueOf(periods[i + 1][0] - period[0]) : "-";
        // Ends count both days: start 100 and end 104 give 5; -1 means no recorded end.
        String length = period[1] >= 0 ? String.valueOf(period[1] - period[0] + 1) : "-";
        ((TextView) view.findViewById(android.R.id.text1)).setText(
                DateFormat.getDateFormat(context).format(CalendarDate.fromOrdinal(period[0]).toDate()));
        ((TextView) view.findViewById(android.R.id.text2)).setText(
                context.getString(R.string.statistics_row, cycle, length));
        return view;
    }
}
