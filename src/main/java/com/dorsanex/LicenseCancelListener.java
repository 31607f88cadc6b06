/*
 * The cancel button leads to the same clearCurrentActivity call that LicenseServiceConnection
 * makes on a refused licence answer.
 */
package com.dorsanex;

import android.content.DialogInterface;

/** The user refused the licence check: it counts as a failed one. */
class LicenseCancelListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    LicenseCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.clearCurrentActivity();
    }
}
