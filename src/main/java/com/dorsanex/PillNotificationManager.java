/*
 * Works out the next time the reminder is due and registers one repeating wake-up alarm that fires
 * PillReminderReceiver every day, replacing any earlier alarm.
 */
package com.dorsanex;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dorsanex.util.TimeUtil;

import java.util.Calendar;

/** Schedules the daily multivitamin pill reminder of the current calendar with the AlarmManager. */
public class PillNotificationManager {
    private final MainApplication app;

    public PillNotificationManager(MainApplication app) {
        this.app = app;
    }

    /** Sets the daily alarm at the calendar's reminder time, or cancels it when none is set. */
    public void update() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The same request code and target give the same PendingIntent on every call, so cancel
        // and setRepeating replace the one alarm instead of adding another.
        PendingIntent reminder = PendingIntent.getBroadcast(app, 0, new Intent(app, PillReminderReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        int time = app.getModel().getCycle().getMultivitaminPillNotificationTime();
        if (time == 0) {
            alarms.cancel(reminder);
            return;
        }
        Calendar next = Calendar.getInstance();
        // Hour and minute come from the stored time through TimeUtil, while the date stays
        // today's.
        next.set(Calendar.HOUR_OF_DAY, TimeUtil.getHour(time));
        next.set(Calendar.MINUTE, TimeUtil.getMinute(time));
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // A time already passed today, or exactly now, moves to tomorrow. At 14:00 a 09:30
        // reminder first fires at 09:30 the next day; at 08:00 it fires today.
        if (!next.after(Calendar.getInstance())) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        alarms.setRepeating(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), AlarmManager.INTERVAL_DAY, reminder);
    }
}
