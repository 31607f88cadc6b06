/*
 * Dismisses the backup reminder and, if its don't-show box is ticked, turns reminders off in
 * BackupReminderPrefs. Subclasses call this first and then add their own action.
 */
package com.dorsanex;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.dorsanex.backup.BackupReminderPrefs;

/** "Later" on the backup reminder: closes it; a ticked box stops further reminders. */
class ReminderLaterListener implements DialogInterface.OnClickListener {
    private final CheckBox dontShow;
    private final BackupReminderPrefs prefs;

    ReminderLaterListener(GenericActivity activity, CheckBox dontShow, BackupReminderPrefs prefs) {
        this.dontShow = dontShow;
        this.prefs = prefs;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The box is read at the moment of the click, so ticking and unticking it before pressing
        // has no effect.
        if (dontShow.isChecked()) {
            prefs.setReminderActive(false);
        }
        dialog.dismiss();
    }
}
