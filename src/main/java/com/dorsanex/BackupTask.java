package com.dorsanex;

import android.os.AsyncTask;
import android.util.Log;

import com.dorsanex.backup.BackupManager;
import com.dorsanex.model.Profile;

import java.util.Date;

/** The automatic local backup: writes the backup file, then records its date on the profile. */
class BackupTask extends AsyncTask<Void, Void, Exception> {
    private final GenericActivity activity;
    private final Profile profile;

    BackupTask(GenericActivity activity, Profile profile) {
        this.activity = activity;
        this.profile = profile;
    }

    @Override
    protected Exception doInBackground(Void... params) {
        try {
            new BackupManager(activity).backupToSd();
            return null;
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Exception error) {
        if (error != null) {
            Log.e("BackupTask", "Automatic backup failed", error);
            return;
        }
        profile.setLastAutoBackupDate(new Date());
        activity.getDataManager().saveProfile(profile, false);
    }
}
