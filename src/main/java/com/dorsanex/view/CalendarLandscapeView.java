/*
 * Hosts a CalendarView inside the calendar_landscape layout and passes the listener and refresh
 * calls straight through to it.
 */
package com.dorsanex.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorsanex.R;

/** The main screen in landscape: the tab buttons beside the month of the current calendar. */
public class CalendarLandscapeView extends LinearLayout {
    private final CalendarView calendarView;

    public CalendarLandscapeView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.calendar_landscape, this);
        // The layout must already be inflated into this view, because the container that takes the
        // calendar is looked up among its children.
        calendarView = new CalendarView(context);
        ((ViewGroup) findViewById(R.id.calendarContainer)).addView(calendarView);
    }

    public void setListener(ViewListener listener) {
        calendarView.setListener(listener);
    }

    public void refresh() {
        calendarView.refresh();
    }
}
