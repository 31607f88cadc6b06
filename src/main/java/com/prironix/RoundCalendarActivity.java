/*
 * Hosts a calendar view that is built in code and added to a container in the layout. It redraws
 * the view when a result comes back for request code 1.
 */
package com.prironix;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.dorsanex.GenericActivity;

public class RoundCalendarActivity extends GenericActivity {

    private RoundCalendarView calendarView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            // Any other request code is ignored, and this lone case needs no break.
            case 1:
                // Only a successful result for request 1 redraws the
                // calendar, re-measuring and repainting it.
                if (resultCode == RESULT_OK) {
                    calendarView.requestLayout();
                    calendarView.invalidate();
                }
        }
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        this.setContentView(R.layout.round_calendar);
        // The view is created here rather than inflated, so calendarView exists only after
        // onCreate has run.
        calendarView = new RoundCalendarView(this);
        ((ViewGroup)this.findViewById(R.id.round_calendar_layout)).addView(calendarView);
    }
}
