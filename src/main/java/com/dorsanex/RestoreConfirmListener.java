package com.dorsanex;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class RestoreConfirmListener implements DialogInterface.OnClickListener {
    final RestoreFromServerActivity activity;
    final String email;

    RestoreConfirmListener(RestoreFromServerActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Shown before the worker starts, so the handler always has a dialog to dismiss.
        ProgressDialog progressDialog = ProgressDialog.show(activity, "",
                activity.getString(R.string.x_recovering_data), true);
        // Built here on the UI thread, so results are handled on that thread.
        RestoreResultHandler resultHandler =
                new RestoreResultHandler(this, progressDialog);
        new RestoreWorker(this, resultHandler).start();
    }
}
