/*
 * Clears the activity's passwordDialogShown flag however the dialog was closed, so a later check
 * may show the dialog again.
 */
package com.dorsanex;

import android.content.DialogInterface;

/** Lets the password dialog be shown again once it is gone. */
class PasswordDismissListener implements DialogInterface.OnDismissListener {
    private final GenericActivity activity;

    PasswordDismissListener(GenericActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.passwordDialogShown = false;
    }
}
