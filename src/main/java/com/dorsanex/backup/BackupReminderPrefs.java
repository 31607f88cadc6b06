/*
 * Keeps two backup reminder settings in a private preferences file: an on switch that starts on,
 * and the time the reminder was last shown.
 */
package com.dorsanex.backup;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/** Whether the backup reminder is still wanted, and when it was last shown. */
public class BackupReminderPrefs {
    private final SharedPreferences prefs;

    public BackupReminderPrefs(Context context) {
        prefs = context.getSharedPreferences("backup_reminder", Context.MODE_PRIVATE);
    }

    public boolean isReminderActive() {
        return prefs.getBoolean("active", true);
    }

    public void setReminderActive(boolean active) {
        prefs.edit().putBoolean("active", active).apply();
    }

    public Date getLastReminderDate() {
        long t = prefs.getLong("last", 0);
        // Zero is the stored sign for never, so that case reads as null.
        return t == 0 ? null : new Date(t);
    }

    public void setLastReminderDate(Date date) {
        // Stored as milliseconds; apply writes in the background.
        prefs.edit().putLong("last", date.getTime()).apply();
    }
}
