/*
 * Dismisses the dialog whatever button index it receives, and no restore step runs from here.
 */
package com.dorsanex;

import android.content.DialogInterface;

/** Cancel of the SD restore dialog: closes the dialog and leaves the data untouched. */
class RestoreCancelListener implements DialogInterface.OnClickListener {
    RestoreCancelListener(BackupRestoreActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
