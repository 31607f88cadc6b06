/*
 * Each time the box changes, its state is written to the profile and saved through the activity's
 * repository.
 */
package com.dorsanex;

import android.widget.CompoundButton;

import com.dorsanex.model.Profile;

/** The automatic-backup box: keeps its state on the current profile. */
class BackupCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final BackupRestoreActivity activity;

    BackupCheckListener(BackupRestoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // The profile is fetched again on every change instead of being held, so the save carries
        // the repository's current copy with only this flag changed.
        Profile profile = activity.getRepository().getProfile();
        profile.setAutoBackupEnabled(checked);
        activity.getRepository().saveProfile(profile, false);
    }
}
