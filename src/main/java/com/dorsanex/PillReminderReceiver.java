/*
 * Builds and posts the reminder notification each time the alarm fires. On Android O and later,
 * where a channel is required, it first creates the "pill" channel.
 */
package com.dorsanex;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/** The daily alarm of the pill reminder: shows the reminder notification. */
public class PillReminderReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an id that already exists keeps the existing channel and
            // changes at most its name, so this can run on every alarm.
            manager.createNotificationChannel(new NotificationChannel("pill", context.getString(R.string.pillReminder),
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "pill");
        } else {
            builder = new Notification.Builder(context);
        }
        // The notification id is fixed at 1, so each day's reminder replaces one still showing
        // instead of adding another.
        manager.notify(1, builder.setSmallIcon(R.drawable.dialog_icon).setAutoCancel(true)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.pillReminder)).build());
    }
}
