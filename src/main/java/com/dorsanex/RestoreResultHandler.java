/*
 * Delivers the restore outcome on the thread that built this handler, which is the UI thread in
 * RestoreConfirmListener.onClick, so the result can touch views. It reads a success flag and a
 * message from the message bundle and dismisses the progress dialog before branching. On failure
 * it inflates an error layout holding the message and two fixed tips.
 */
package com.dorsanex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

/**
 * Turns the worker's single message into UI: a toast and finish with RESULT_OK on success, an
 * error dialog otherwise.
 */
class RestoreResultHandler extends Handler {
    final RestoreConfirmListener listener;
    final ProgressDialog dialog;

    RestoreResultHandler(RestoreConfirmListener listener,
                         ProgressDialog dialog) {
        // The no-argument Handler constructor binds to the creating thread's Looper, which is why
        // this handler must be built on the UI thread.
        super();
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        // A missing key reads as false, so a message with no data is handled as a failure.
        boolean success = data.getBoolean("success");
        String message = data.getString("message");
        // Dismissed before either branch, so the spinner does not stay up once the result arrives.
        dialog.dismiss();
        if (success) {
            Toast.makeText(listener.activity, R.string.data_restored, Toast.LENGTH_SHORT).show();
            listener.activity.setResult(Activity.RESULT_OK);
            listener.activity.finish();
        } else {
            LayoutInflater inflater = (LayoutInflater) listener.activity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            ViewGroup contentView =
                    (ViewGroup) inflater.inflate(R.layout.restore_error, null);
            TextView errorTextView = contentView.findViewById(R.id.error_text);
            // On failure this is either the not-found text or the exception's message, and the
            // exception's message may be null.
            errorTextView.setText(message);
            TextView tipsTextView = contentView.findViewById(R.id.tips_text);
            tipsTextView.setText(listener.activity.getString(R.string.x_tip1) + "\n" +
                    listener.activity.getString(R.string.x_tip2));

            AlertDialog.Builder builder = new AlertDialog.Builder(listener.activity);
            builder.setTitle(R.string.x_restore_status);
            builder.setView(contentView);
            builder.setNegativeButton(R.string.x_close,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });

            builder.create().show();
        }
    }
}
