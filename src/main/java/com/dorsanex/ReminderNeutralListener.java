/*
 * Runs the parent's box check and dismissal first, then opens the backup screen by its action with
 * the "backup" extra set to true.
 */
package com.dorsanex;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;

import com.dorsanex.backup.BackupReminderPrefs;

/** "Back up now" on the backup reminder: opens the backup screen; a ticked box stops reminders. */
class ReminderNeutralListener extends ReminderLaterListener {
    private final GenericActivity activity;

    ReminderNeutralListener(GenericActivity activity, CheckBox dontShow, BackupReminderPrefs prefs) {
        super(activity, dontShow, prefs);
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        // getAction builds the action from the package name, so the manifest entry for
        // BACKUP_RESTORE must match that string.
        activity.startActivity(new Intent(IntentTarget.BACKUP_RESTORE.getAction(activity)).putExtra("backup", true));
    }
}
