/*
 * Handles the positive button of a restore confirmation dialog. For an SD card restore it hands
 * off straight to BackupRestoreActivity. For a server restore it shows a progress dialog and
 * starts a RestoreWorker thread, whose single result message a RestoreResultHandler turns into UI.
 */
package com.dorsanex;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class RestoreConfirmListener implements DialogInterface.OnClickListener {
    final RestoreFromServerActivity activity;
    final String email;

    /**
     * Set only by the SD card constructor. When it is non-null, onClick ignores activity and
     * email, which stay null in that case.
     */
    BackupRestoreActivity sdActivity;

    RestoreConfirmListener(RestoreFromServerActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    /** The SD card restore's confirm button. */
    RestoreConfirmListener(BackupRestoreActivity sdActivity) {
        this(null, null);
        this.sdActivity = sdActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (sdActivity != null) {
            BackupRestoreActivity.restoreFromSDCard(sdActivity);
            return;
        }
        ProgressDialog progressDialog = ProgressDialog.show(activity, "",
                activity.getString(R.string.x_recovering_data), true);
        RestoreResultHandler resultHandler =
                new RestoreResultHandler(this, progressDialog);
        new RestoreWorker(this, resultHandler).start();
    }
}
