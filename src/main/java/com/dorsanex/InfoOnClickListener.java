/*
 * Dismisses the dialog it belongs to, whichever button was pressed.
 */
package com.dorsanex;

import android.content.DialogInterface;

/** "Close" on the info dialog. */
class InfoOnClickListener implements DialogInterface.OnClickListener {
    InfoOnClickListener(GenericActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
