/*
 * Finishing on dismiss means every way of closing the module error, the back button included, ends
 * the screen.
 */
package com.dorsanex;

import android.content.DialogInterface;

/** The module error cannot be passed: dismissing it closes the screen. */
class ModuleDismissListener implements DialogInterface.OnDismissListener {
    private final GenericActivity activity;

    ModuleDismissListener(GenericActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
