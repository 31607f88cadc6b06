/*
 * Shows a date picker limited to today or earlier. When done is called, it stores the picked day
 * as a period start event and as the profile's setup data, then opens the calendar and closes
 * itself.
 */
package com.prironix;

import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.dorsanex.GenericAppCompatActivity;
import com.dorsanex.IntentTarget;
import com.dorsanex.model.AppModel;
import com.dorsanex.model.Profile;
import com.dorsanex.settings.CalendarDate;
import com.dorsanex.settings.CycleEvent;
import com.dorsanex.settings.SymptomType;

/** The first start: asks when the last period started, keeps it and opens the main screen. */
public class FirstRunActivity extends GenericAppCompatActivity {
    private DatePicker datePicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_run);
        setTitle(R.string.firstRunTitle);
        datePicker = findViewById(R.id.firstRunDate);
        datePicker.setMaxDate(System.currentTimeMillis());
    }

    /** The period start becomes the calendar's first event and the profile's setup data. */
    public void done(View view) {
        // DatePicker counts months from 0, hence the plus one.
        CalendarDate start = CalendarDate.of(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
        AppModel model = getModel();
        model.addEvent(new CycleEvent(start, SymptomType.START_PERIOD));
        Profile profile = model.getProfile();
        profile.setSetupData(start.toIntString());
        model.saveProfile(profile, false);
        startActivity(IntentTarget.CALENDAR.toIntent(this));
        // Finishing removes this screen from the back stack, so pressing back in the calendar does
        // not return here.
        finish();
    }
}
