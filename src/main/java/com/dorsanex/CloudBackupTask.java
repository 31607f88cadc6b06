package com.dorsanex;

import android.os.AsyncTask;
import android.util.Log;

import com.dorsanex.backup.BackupConverter;
import com.dorsanex.backup.BackupManager;
import com.dorsanex.model.Profile;
import com.proactiveapp.netbackup.BackupClient;

import java.util.Date;

/**
 * The automatic cloud backup: sends all calendars to the backup server under the settings' e-mail
 * and the profile's cloud backup password, then records its date on the profile.
 */
class CloudBackupTask extends AsyncTask<Void, Void, Exception> {
    private final GenericActivity activity;
    private final Profile profile;
    private final String email;
    private final String payload;

    CloudBackupTask(GenericActivity activity, Profile profile) {
        this.activity = activity;
        this.profile = profile;
        email = activity.getDataManager().getSettings().getEmail();
        String text;
        try {
            text = BackupConverter.toText(BackupManager.allCycles(activity.getDataManager()));
        } catch (Exception e) {
            text = null;
        }
        payload = text;
    }

    @Override
    protected Exception doInBackground(Void... params) {
        try {
            if (email == null || email.isEmpty() || payload == null) {
                throw new IllegalStateException("No backup account");
            }
            BackupClient.getInstance().backup(activity, email, profile.getCloudBackupPassword(), payload);
            return null;
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Exception error) {
        if (error != null) {
            Log.e("CloudBackupTask", "Cloud backup failed", error);
            return;
        }
        profile.setLastCloudBackupDate(new Date());
        activity.getDataManager().saveProfile(profile, false);
    }
}
