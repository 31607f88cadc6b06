/*
 * Reuses BackupTask's threading and save path. The e-mail and the backup text are gathered in the
 * constructor on the caller's thread, and backup() only sends them.
 */
package com.dorsanex;

import com.dorsanex.backup.BackupConverter;
import com.dorsanex.backup.BackupManager;
import com.dorsanex.model.Profile;
import com.proactiveapp.netbackup.BackupClient;

import java.util.Date;

/**
 * The automatic cloud backup: sends all calendars to the backup server under the settings' e-mail
 * and the profile's cloud backup password, then records its date on the profile.
 */
class CloudBackupTask extends BackupTask {
    private final String email;
    private final String payload;

    CloudBackupTask(GenericActivity activity, Profile profile) {
        super(activity, profile);
        email = activity.getDataManager().getSettings().getEmail();
        String text;
        // A failure to build the text is not thrown here: payload stays null, and backup() reports
        // that as the task's error.
        try {
            text = BackupConverter.toText(BackupManager.allCycles(activity.getDataManager()));
        } catch (Exception e) {
            text = null;
        }
        payload = text;
    }

    @Override
    void backup() throws Exception {
        // A null or empty e-mail, or a missing payload, becomes an exception, and onPostExecute
        // then logs it without touching any date.
        if (email == null || email.isEmpty() || payload == null) {
            throw new IllegalStateException("No backup account");
        }
        BackupClient.getInstance().backup(activity, email, profile.getCloudBackupPassword(), payload);
    }

    @Override
    void setBackupDate(Date date) {
        profile.setLastCloudBackupDate(date);
    }
}
