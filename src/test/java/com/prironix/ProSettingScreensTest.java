/*
 * Checks three Pro screens end to end: the moon phase setting and the marks it puts in the month
 * calendar, the daily multivitamin pill reminder with its alarm and notification, and the round
 * calendar's current cycle and day colours. Each test starts a screen with the shared start
 * helper, changes it through its views, then checks the stored profile or cycle, the alarm manager
 * and notification shadows, or what a freshly built view draws. A new AppModel is built where the
 * check must read stored data and not the shared model.
 */
package com.prironix;

import static com.dorsanex.ChartAndStatisticsTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dorsanex.IntentTarget;
import com.dorsanex.MainApplication;
import com.dorsanex.PillReminderReceiver;
import com.dorsanex.model.AppModel;
import com.dorsanex.settings.CalendarDate;
import com.dorsanex.settings.CycleEvent;
import com.dorsanex.settings.SymptomType;
import com.dorsanex.view.CalendarView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ProSettingScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppModel model = ((MainApplication) app).getModel();

    /** The moon mark below the day's number in a calendar showing January 2024; 0 for none. */
    private int moonMark(int day) {
        CalendarView calendar = new CalendarView(app);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts January as 0, so this is the number of months from the current
        // month to January 2024: for March of 2025 it is 12 × (2024 − 2025) − 2 = −14.
        calendar.showMonth((2024 - now.get(Calendar.YEAR)) * 12 - now.get(Calendar.MONTH));
        // Compound drawables come as left, top, right and bottom, so index 3 is the mark below the
        // number; the Robolectric shadow reports the resource it was created from.
        Drawable mark = ((TextView) calendar.findViewWithTag(CalendarDate.of(2024, 1, day))).getCompoundDrawables()[3];
        return mark == null ? 0 : shadowOf(mark).getCreatedFromResId();
    }

    @Test
    public void moonPhaseSettingMarksNewAndFullMoonsInTheCalendar() {
        // Before the setting is turned on, the day later marked as new moon has no mark.
        assertEquals(0, moonMark(11));
        MoonPhaseSettingActivity activity = start(IntentTarget.MOON_PHASE_SETTING.toIntent(app));
        CheckBox box = activity.findViewById(R.id.moon_phase_checkbox);
        assertFalse(box.isChecked());
        box.setChecked(true);
        // saveRecord stores the checkbox state in the profile and finishes the screen; a new
        // AppModel then reads it back from storage.
        activity.saveRecord(null);
        assertTrue(activity.isFinishing());
        assertTrue(new AppModel(app).getProfile().isMoonPhaseEnabled());
        // new moon on 11 January 2024; the mean month puts the full moon of the 25th on the 26th
        assertEquals(R.drawable.moon_new, moonMark(11));
        assertEquals(R.drawable.moon_full, moonMark(26));
        // A day between the two marked phases has no mark.
        assertEquals(0, moonMark(18));
    }

    @Test
    public void pillReminderSchedulesAndClearsTheDailyAlarm() {
        MultivitaminPillNotificationActivity activity = start(MultivitaminPillNotificationActivity.class);
        TimePicker picker = activity.findViewById(R.id.notification_time_timepicker);
        // The time picker stays hidden until the reminder is switched on.
        assertEquals(View.GONE, picker.getVisibility());
        ((CheckBox) activity.findViewById(R.id.notification_checkbox)).setChecked(true);
        assertEquals(View.VISIBLE, picker.getVisibility());
        picker.setCurrentHour(8);
        picker.setCurrentMinute(30);
        shadowOf(activity).clickMenuItem(R.id.action_set);
        // The time is stored as minutes after midnight: 8 × 60 + 30 = 510.
        assertEquals(8 * 60 + 30, new AppModel(app).getCycle().getMultivitaminPillNotificationTime());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        // The alarm repeats every day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // Delivering the alarm's broadcast by hand posts the reminder notification, with id 1.
        new PillReminderReceiver().onReceive(app, new Intent());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(1));

        activity = start(MultivitaminPillNotificationActivity.class);
        // Reopening the screen shows the stored hour.
        assertEquals(8, (int) ((TimePicker) activity.findViewById(R.id.notification_time_timepicker)).getCurrentHour());
        ((CheckBox) activity.findViewById(R.id.notification_checkbox)).setChecked(false);
        activity.saveReminder();
        // Switching the reminder off stores 0 as the time and cancels the alarm.
        assertEquals(0, model.getCycle().getMultivitaminPillNotificationTime());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void roundCalendarDrawsTheCurrentCycle() {
        CalendarDate today = CalendarDate.today();
        // The only recorded period started 40 days ago.
        model.addEvent(new CycleEvent(today.addDays(-40), SymptomType.START_PERIOD));
        RoundCalendarActivity activity = start(RoundCalendarActivity.class);
        RoundCalendarView view = (RoundCalendarView) ((ViewGroup) activity.findViewById(R.id.round_calendar_layout)).getChildAt(0);
        // one recorded period: cycles of the settings' 28 days follow it, the second holds today
        int[] cycle = view.getCycle();
        // Cycles of 28 days from it start at day −40 and day −12, and the second holds today, so
        // its start is today − 12.
        assertEquals(today.addDays(-12).toOrdinal(), cycle[0]);
        assertEquals(28, cycle[1]);
        // The three days checked lie 0, 14 and 5 days into that cycle; each is expected in its own
        // colour.
        assertEquals(Color.rgb(211, 47, 47), view.dayColor(today.addDays(-12)));
        assertEquals(Color.rgb(123, 31, 162), view.dayColor(today.addDays(2)));
        assertEquals(Color.rgb(207, 216, 220), view.dayColor(today.addDays(-7)));
        model.addEvent(new CycleEvent(today.addDays(5), SymptomType.START_PERIOD));
        // Recording a period start 5 days ahead ends the cycle at that day: 40 + 5 = 45 days from
        // the recorded start, and the 28-day cycles are no longer counted.
        assertEquals(45, view.getCycle()[1]);
    }
}
