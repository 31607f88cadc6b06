/*
 * Serves both the backup screen and the restore screen, chosen by the boolean "backup" intent
 * extra, and hides the buttons of the other mode. Backup and restore on the SD card go straight
 * through BackupManager. Server backup and restore start other activities with request codes 1 and
 * 2, and onActivityResult closes this screen when either returns RESULT_OK. Restoring from the SD
 * card first shows a confirmation dialog whose buttons are handled by RestoreConfirmListener and
 * RestoreCancelListener. A successful operation shows a centered toast and finishes, while a
 * failure shows an alert and leaves the screen open.
 */
package com.dorsanex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsanex.backup.BackupManager;
import com.dorsanex.model.Profile;
import com.dorsanex.util.Colors;

import java.io.FileNotFoundException;
import java.util.Date;

public class BackupRestoreActivity extends GenericActivity {

    /**
     * The auto-backup checkbox is only shown and wired in backup mode; in restore mode it is
     * hidden.
     */
    private CheckBox backupCheckBox;

    // Restores the data from the SD card backup and reloads the repository.
    static void restoreFromSDCard(BackupRestoreActivity activity) {
        BackupManager manager = new BackupManager(activity);
        try {
            manager.restoreFromSd();
            // The repository is reloaded after the restore so in-memory data matches the restored
            // files before refresh updates the views.
            activity.getRepository().reload();
            activity.refresh();
            Toast toast = Toast.makeText(activity,
                    R.string.restore_completed, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            activity.finish();
        } catch (FileNotFoundException e) {
            Colors.showAlert(activity, activity.getString(R.string.file_not_found), e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            Colors.showAlert(activity, "Error", e.getMessage());
        }
    }

    public void backupSDCard(final View view) {
        BackupManager manager = new BackupManager(this);
        try {
            manager.backupToSd();
            // The backup date is stamped only after backupToSd returns, so a failed backup leaves
            // the previous date in the profile.
            Profile data = getRepository().getCurrentUser();
            data.setBackupDate(new Date());
            getRepository().saveBackup(data, false);
            Toast toast = Toast.makeText(this,
                    R.string.backup_completed, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            Colors.showAlert(this, "Error", e.getMessage());
        }
    }

    public void backupServer(final View view) {
        final Intent intent = new Intent(IntentTarget.BACKUP_TO_SERVER.toIntent(this));
        // Request code 1 is matched in onActivityResult.
        startActivityForResult(intent, 1);
    }

    public void close(final View view) {
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as the user backing out, keeps this screen open.
        if ((requestCode == 1 || requestCode == 2) && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to true, so launching without the extra opens backup mode.
        final boolean backupMode = getIntent().getBooleanExtra("backup", true);
        if (backupMode) {
            this.setTitle(getString(R.string.backup));
        } else {
            this.setTitle(getString(R.string.restore));
        }
        setContentView(R.layout.backup_restore);
        this.backupCheckBox = (CheckBox) this.findViewById(R.id.auto_backup_checkbox);
        if (backupMode) {
            this.backupCheckBox.setText(getString(R.string.auto_backup) + " (" + getString(R.string.auto_backup_hint) + ")");
            final Profile data = getRepository().getCurrentUser();
            // The saved state is applied before the listener is attached, so this setChecked call
            // does not fire the listener.
            this.backupCheckBox.setChecked(data.isBackupEnabled());
            this.backupCheckBox.setOnCheckedChangeListener(new BackupCheckListener(this));
            this.findViewById(R.id.restore_sd_card_button).setVisibility(View.GONE);
            this.findViewById(R.id.restore_server_button).setVisibility(View.GONE);

        } else {
            this.backupCheckBox.setVisibility(View.GONE);
            this.findViewById(R.id.backup_sd_card_button).setVisibility(View.GONE);
            this.findViewById(R.id.backup_server_button).setVisibility(View.GONE);
        }
    }

    public void restoreSDCard(final View view) {
        // Nothing is restored here; the restore runs only from the dialog's positive button
        // listener.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.restore_sd_card));
        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // Padding is given in pixels, not density-independent units.
        contentLayout.setPadding(5, 5, 5, 5);
        TextView promptText = new TextView(this);
        promptText.setText(R.string.restore_warning);
        promptText.setTextColor(Colors.textColor);
        contentLayout.addView(promptText);
        builder.setView(contentLayout);
        builder.setPositiveButton(R.string.restore, new RestoreConfirmListener(this));
        builder.setNeutralButton(R.string.cancel, new RestoreCancelListener(this));
        builder.show();
    }

    public void restoreServer(final View view) {
        final Intent intent = new Intent(IntentTarget.RESTORE_FROM_SERVER.toIntent(this));
        // Request code 2 is matched in onActivityResult.
        startActivityForResult(intent, 2);
    }
}
