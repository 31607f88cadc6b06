/*
 * On confirmation it calls the main activity's bindLicenseService, and the check starts from
 * there.
 */
package com.dorsanex;

import android.content.DialogInterface;

/** The user allowed the licence check: it is made. */
class LicenseConfirmListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    LicenseConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.bindLicenseService();
    }
}
