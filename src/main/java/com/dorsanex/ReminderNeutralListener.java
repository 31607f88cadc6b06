package com.dorsanex;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;

import com.dorsanex.backup.BackupReminderPrefs;

/** "Back up now" on the backup reminder: opens the backup screen; a ticked box stops reminders. */
class ReminderNeutralListener implements DialogInterface.OnClickListener {
    private final GenericActivity activity;
    private final CheckBox dontShow;
    private final BackupReminderPrefs prefs;

    ReminderNeutralListener(GenericActivity activity, CheckBox dontShow, BackupReminderPrefs prefs) {
        this.activity = activity;
        this.dontShow = dontShow;
        this.prefs = prefs;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dontShow.isChecked()) {
            prefs.setReminderActive(false);
        }
        activity.startActivity(new Intent(IntentTarget.BACKUP_RESTORE.getAction(activity)).putExtra("backup", true));
    }
}
