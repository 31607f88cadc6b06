/*
 * Runs the backup off the main thread and hands any exception back as the result instead of
 * throwing it. Back on the main thread, onPostExecute either logs the failure or stamps the date
 * and saves the profile. Subclasses override backup() and setBackupDate() to change where the
 * backup goes and which date is recorded.
 */
package com.dorsanex;

import android.os.AsyncTask;
import android.util.Log;

import com.dorsanex.backup.BackupManager;
import com.dorsanex.model.Profile;

import java.util.Date;

/**
 * The automatic local backup: writes the backup file, then records its date on the profile, as
 * the automatic and as the last local backup.
 */
class BackupTask extends AsyncTask<Void, Void, Exception> {
    /**
     * Package-visible so that subclasses can read the activity and the profile in their overrides.
     */
    final GenericActivity activity;
    final Profile profile;

    BackupTask(GenericActivity activity, Profile profile) {
        this.activity = activity;
        this.profile = profile;
    }

    void backup() throws Exception {
        new BackupManager(activity).backupToSd();
    }

    void setBackupDate(Date date) {
        profile.setLastAutoBackupDate(date);
        profile.setBackupDate(date);
    }

    @Override
    protected Exception doInBackground(Void... params) {
        try {
            backup();
            // Null marks success, and onPostExecute tells the two outcomes apart by it.
            return null;
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Exception error) {
        if (error != null) {
            Log.e(getClass().getSimpleName(), "Automatic backup failed", error);
            return;
        }
        // Dates are set only after a successful write, so a failed backup leaves the earlier dates
        // on the profile.
        setBackupDate(new Date());
        activity.getDataManager().saveProfile(profile, false);
    }
}
