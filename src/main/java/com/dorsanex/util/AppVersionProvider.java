/*
 * Shows simple dialogs and turns app data into text for the user: the version name, a CalendarDate
 * in the user's date format and the plural text for note reminders.
 */
package com.dorsanex.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import com.dorsanex.R;
import com.dorsanex.settings.CalendarDate;

/** Messages, the version name and dates as the user reads them. */
public final class AppVersionProvider {
    /** A dialog with the message and an OK button; a null title shows none. */
    public static void showMessage(Context context, String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name gives empty text instead of an exception.
            return "";
        }
    }

    /** The date in the user's short date format. */
    public static String formatDate(Context context, CalendarDate date) {
        // toDate gives local midnight, and the formatter works in the local zone, so it prints the
        // same day.
        return android.text.format.DateFormat.getDateFormat(context).format(date.toDate());
    }

    public static String getNoteReminderText(Context context, int count) {
        // count appears twice: once to pick the plural form and once as the format argument.
        return context.getResources().getQuantityString(R.plurals.note_reminders, count, count);
    }
}
