/*
 * The constructor lays out a fixed grid: a header row with the previous and next buttons around
 * the title, a weekday row and six week rows. refresh fills that grid from the application's
 * model, and showMonth moves the shown month and then refreshes.
 */
package com.dorsanex.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsanex.MainApplication;
import com.dorsanex.R;
import com.dorsanex.model.AppModel;
import com.dorsanex.model.Day;
import com.dorsanex.settings.CalendarDate;
import com.dorsanex.util.MoonPhase;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * A month of the current calendar: period days, forecast periods, ovulation and fertile days are
 * coloured, and with the moon phase setting on, the days of new and full moon are marked below the
 * day; a tap on a day tells the listener. Each day's cell carries its CalendarDate as tag.
 */
public class CalendarView extends LinearLayout {
    public static final int PERIOD = Color.rgb(229, 57, 53);
    public static final int PERIOD_FORECAST = Color.rgb(248, 187, 208);
    public static final int OVULATION = Color.rgb(30, 136, 229);
    public static final int FERTILE = Color.rgb(187, 222, 251);
    /**
     * Always holds the first of the shown month; refresh reads its weekday to place the days.
     */
    private final Calendar month = Calendar.getInstance();
    private final TextView title;
    private final TextView[] weekDays = new TextView[7];
    /**
     * Six weeks of seven cells cover any month, because the largest offset, 6, plus 31 days is 37.
     */
    private final TextView[] cells = new TextView[42];
    private ViewListener listener;

    public CalendarView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Pinning day 1 keeps month steps from spilling into the next month, as a 31st plus one
        // month could, and it makes DAY_OF_WEEK in refresh the weekday of the first.
        month.set(Calendar.DAY_OF_MONTH, 1);
        LinearLayout header = row();
        header.addView(monthButton("<", -1));
        title = cell(header);
        header.addView(monthButton(">", 1));
        LinearLayout names = row();
        for (int i = 0; i < 7; i++) {
            weekDays[i] = cell(names);
        }
        for (int i = 0; i < cells.length; i++) {
            // Every seventh cell starts a new row; the other cells go into the last row added,
            // which is the current week.
            LinearLayout week = i % 7 == 0 ? row() : (LinearLayout) getChildAt(getChildCount() - 1);
            cells[i] = cell(week);
            cells[i].setMinHeight((int) (40 * getResources().getDisplayMetrics().density));
            cells[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The tag is the CalendarDate that refresh set, and refresh runs before
                        // the constructor returns.
                        listener.onDayClicked(new Day((CalendarDate) v.getTag()));
                    }
                }
            });
        }
        refresh();
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell(LinearLayout row) {
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        // A width of zero with weight 1 gives every cell in a row the same width.
        row.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return text;
    }

    private Button monthButton(String label, final int months) {
        Button button = new Button(getContext());
        button.setText(label);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(months);
            }
        });
        return button;
    }

    public void setListener(ViewListener listener) {
        this.listener = listener;
    }

    /** Moves the shown month by the given number of months. */
    public void showMonth(int months) {
        month.add(Calendar.MONTH, months);
        refresh();
    }

    /** Reads the shown month's days from the model again. */
    public void refresh() {
        AppModel model = ((MainApplication) getContext().getApplicationContext()).getModel();
        int weekStart = model.getProfile().getWeekStartDay();
        // A stored week start of 0 falls back to the locale's first day; the values are compared
        // with Calendar's DAY_OF_WEEK, where 1 is Sunday.
        if (weekStart == 0) {
            weekStart = Calendar.getInstance().getFirstDayOfWeek();
        }
        title.setText(DateFormat.format("MMMM yyyy", month));
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            // getShortWeekdays is indexed 1 to 7; with weekStart 2 (Monday), i = 6 gives (1 + 6) %
            // 7 + 1 = 1, which is Sunday.
            weekDays[i].setText(names[(weekStart - 1 + i) % 7 + 1]);
        }
        CalendarDate first = CalendarDate.fromCalendar(month);
        // Counts the days from the week start to the first; a first on Wednesday (4) with a Monday
        // start (2) gives 2, so cells 0 and 1 show the last days of the previous month.
        int offset = (month.get(Calendar.DAY_OF_WEEK) - weekStart + 7) % 7;
        CalendarDate today = CalendarDate.today();
        boolean moonPhase = model.getProfile().isMoonPhaseEnabled();
        for (int i = 0; i < cells.length; i++) {
            CalendarDate date = first.addDays(i - offset);
            TextView cell = cells[i];
            cell.setTag(date);
            // toInt is yyyymmdd, so the remainder after dividing by 100 is the day of the month.
            cell.setText(String.valueOf(date.toInt() % 100));
            cell.setTypeface(null, date.equals(today) ? Typeface.BOLD : Typeface.NORMAL);
            // The first matching state wins, in this order: period, forecast, ovulation, fertile.
            int color = model.isPeriod(date) ? PERIOD : model.isPeriodForecast(date) ? PERIOD_FORECAST
                    : model.hasOvulation(date) ? OVULATION : model.isFertile(date) ? FERTILE : Color.TRANSPARENT;
            cell.setBackgroundColor(color);
            // Dividing yyyymmdd by 100 leaves yyyymm, so equal values mean the same month.
            boolean inMonth = date.toInt() / 100 == first.toInt() / 100;
            // Days in the strong period and ovulation colours get white text; otherwise days
            // outside the month are grey.
            cell.setTextColor(color == PERIOD || color == OVULATION ? Color.WHITE : inMonth ? Color.BLACK : Color.GRAY);
            // Drawable 0 clears any moon left from an earlier refresh; a new moon is checked
            // before a full one.
            int moon = 0;
            if (moonPhase && MoonPhase.isNewMoon(date)) {
                moon = R.drawable.moon_new;
            } else if (moonPhase && MoonPhase.isFullMoon(date)) {
                moon = R.drawable.moon_full;
            }
            cell.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, moon);
        }
    }
}
