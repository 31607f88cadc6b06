/*
 * Only finishes the activity: unlock is never called here, so the session stays locked.
 */
package com.dorsanex;

import android.view.View;

/** "Skip" on the password dialog leaves the locked screen without unlocking it. */
class PasswordSkipListener implements View.OnClickListener {
    private final GenericActivity activity;

    PasswordSkipListener(GenericActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
