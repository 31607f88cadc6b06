/*
 * Passes the click to the activity's recoverPassword without closing the dialog itself.
 */
package com.dorsanex;

import android.view.View;

/** "Recover password" on the password dialog. */
class PasswordRecoverListener implements View.OnClickListener {
    private final GenericActivity activity;

    PasswordRecoverListener(GenericActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.recoverPassword();
    }
}
