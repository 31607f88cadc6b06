/*
 * Performs a server restore away from the UI thread. It reads the password, fetches the backup for
 * the listener's email through BackupClient, converts it to cycles and hands them to the model.
 * One message is then sent to the handler, carrying a success flag and, on failure, an error text.
 */
package com.dorsanex;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.proactiveapp.netbackup.BackupClient;
import com.proactiveapp.netbackup.BackupNotFoundException;
import com.dorsanex.backup.BackupConverter;
import com.dorsanex.settings.Cycle;

import java.util.List;

class RestoreWorker extends Thread {
    final RestoreConfirmListener listener;
    final Handler handler;

    RestoreWorker(RestoreConfirmListener listener, Handler handler) {
        super();
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message msg = new Message();
        Bundle data = new Bundle();
        try {
            String password =
                    listener.activity.passwordInput.getText().toString();
            BackupClient client = BackupClient.getInstance();
            List<Cycle> cycles = BackupConverter.toCycles(client.restore(listener.activity, listener.email, password));
            listener.activity.getModel().restoreCycles(cycles);
            data.putBoolean("success", true);
            msg.setData(data);
        } catch (BackupNotFoundException e) {
            data.putBoolean("success", false);
            data.putString("message", listener.activity.getString(R.string.backup_not_found));
            msg.setData(data);
        } catch (Exception e) {
            data.putBoolean("success", false);
            data.putString("message", e.getMessage());
            msg.setData(data);
        }
        // Reached on the success path and on every caught-exception path, so the handler can
        // dismiss the progress dialog in each of those cases.
        handler.sendMessage(msg);
    }
}
