/*
 * Any button of the module error ends the screen, the same outcome that ModuleDismissListener
 * gives when the dialog is dismissed.
 */
package com.dorsanex;

import android.content.DialogInterface;

/** "Close" on the module error closes the screen. */
class ModuleOnClickListener implements DialogInterface.OnClickListener {
    private final GenericActivity activity;

    ModuleOnClickListener(GenericActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
