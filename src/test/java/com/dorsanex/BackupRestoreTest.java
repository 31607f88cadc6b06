/*
 * Robolectric tests for backup and restore through a file and through the server. All tests share
 * the application's single model, so notes added here are what backup writes and what restore must
 * replace. A file restore waits for a confirmation dialog and then an idle of the main looper. A
 * server restore answers on a worker thread, so confirm polls until the screen either finishes or
 * shows an error. Screens are always opened through IntentTarget intents, as the app opens them.
 */
package com.dorsanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsanex.backup.BackupConverter;
import com.dorsanex.backup.BackupManager;
import com.dorsanex.model.AppModel;
import com.dorsanex.settings.CalendarDate;
import com.dorsanex.settings.Cycle;
import com.dorsanex.settings.CycleEvent;
import com.dorsanex.settings.SymptomType;
import com.dorsanex.settings.UserSettings;
import com.proactiveapp.netbackup.BackupClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same model instance the activities use; the asserts read it after a restore to see the
     * reloaded store.
     */
    private final AppModel model = ((MainApplication) app).getModel();

    /**
     * The "backup" extra selects the mode: with true the restore button is hidden, and with false
     * the auto-backup checkbox is hidden, as the first test checks.
     */
    private BackupRestoreActivity open(boolean backup) {
        return Robolectric.buildActivity(BackupRestoreActivity.class,
                IntentTarget.BACKUP_RESTORE.toIntent(app).putExtra("backup", backup)).setup().get();
    }

    private void note(String text) {
        // Each call adds one note event dated today to the current cycle.
        model.addEvent(new CycleEvent(CalendarDate.today(), SymptomType.NOTE).setText(text));
    }

    private static String message() {
        // Used after an action that reports its outcome in an alert, to read that alert's message.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void confirmSd() {
        // The file restore only proceeds after the positive button; idling then runs the work
        // posted to the main thread, so the asserts see its result.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backupToFileThenRestoreFromItReloadsTheStore() {
        note("kept");
        BackupRestoreActivity activity = open(true);
        assertEquals(View.GONE, activity.findViewById(R.id.restore_sd_card_button).getVisibility());
        ((CheckBox) activity.findViewById(R.id.auto_backup_checkbox)).setChecked(true);
        // A fresh AppModel reads from storage, so this proves the checkbox change was saved and
        // not only held in memory.
        assertTrue(new AppModel(app).getProfile().isAutoBackupEnabled());
        activity.backupSDCard(null);
        assertTrue(activity.isFinishing());
        assertTrue(new BackupManager(app).getBackupFile().exists());
        assertTrue(model.getProfile().getLastBackupDate() != null);

        // This note comes after the backup, so the restore must drop it: exactly one event,
        // "kept", shows the store was replaced rather than merged.
        note("lost");
        BackupRestoreActivity restore = open(false);
        assertEquals(View.GONE, restore.findViewById(R.id.auto_backup_checkbox).getVisibility());
        restore.restoreSDCard(null);
        confirmSd();
        assertTrue(restore.isFinishing());
        assertEquals(1, model.getCycle().getEvents().size());
        assertEquals("kept", model.getCycle().getEvents().get(0).getText());
    }

    @Test
    public void restoreWithoutFileShowsFileNotFound() {
        // Deleting the file first makes sure no earlier backup can satisfy the restore.
        new BackupManager(app).getBackupFile().delete();
        BackupRestoreActivity restore = open(false);
        restore.restoreSDCard(null);
        confirmSd();
        assertEquals(app.getString(R.string.file_not_found),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // On failure the screen stays open behind the error dialog.
        assertFalse(restore.isFinishing());
    }

    private RestoreFromServerActivity serverRestore(String email, String password) {
        RestoreFromServerActivity activity = Robolectric.buildActivity(RestoreFromServerActivity.class,
                IntentTarget.RESTORE_FROM_SERVER.toIntent(app)).setup().get();
        // The restore button starts disabled before anything is typed.
        assertFalse(activity.findViewById(R.id.restore_button).isEnabled());
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        activity.passwordInput.setText(password);
        // Calling restoreBackup directly skips the button, so validation inside the activity is
        // what gets tested.
        activity.restoreBackup(null);
        return activity;
    }

    /** Confirms the restore and waits for the worker thread's answer. */
    private static void confirm(RestoreFromServerActivity activity) throws InterruptedException {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Up to 300 rounds of 10 ms, about 3 seconds; the loop ends early when the activity
        // finishes on success or the dialog shows its error text, and each round idles the main
        // looper so the worker's posted answer is handled.
        for (int i = 0; i < 300 && !activity.isFinishing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.error_text) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void serverRestoreReplacesTheCalendarsWithTheStoredBackup() throws Exception {
        Cycle server = new Cycle();
        server.getValues().put("name", "Server");
        server.getEvents().add(new CycleEvent(CalendarDate.today(), SymptomType.NOTE).setText("from server"));
        // Seeds the backup service with one cycle, converted to text, stored under this address
        // and password.
        BackupClient.getInstance().backup(app, "me@example.org", "pw",
                BackupConverter.toText(Collections.singletonList(server)));
        note("local");
        BackupRestoreActivity restore = open(false);
        restore.restoreServer(null);
        // The started request is kept so that the server screen's result can be delivered back to
        // the restore screen later.
        Intent request = shadowOf(restore).getNextStartedActivityForResult().intent;
        // The capital M differs from the stored address, and the restore still succeeds, so the
        // address lookup ignores case.
        RestoreFromServerActivity activity = serverRestore("Me@example.org", "pw");
        confirm(activity);
        assertTrue(activity.isFinishing());
        // Robolectric does not pass results between activities on its own; receiveResult hands the
        // server screen's result code to the restore screen.
        shadowOf(restore).receiveResult(request, shadowOf(activity).getResultCode(), null);
        assertTrue("the restore screen closes with it", restore.isFinishing());
        // Only the server's one calendar is left, so the local calendars were replaced.
        assertEquals(1, model.getCycles().size());
        assertEquals("Server", model.getCycle().getName());
        assertEquals("from server", model.getCycle().getEvents().get(0).getText());
    }

    @Test
    public void serverRestoreErrors() throws Exception {
        // An address with no stored backup leaves the screen open and shows the not-found text
        // inside the dialog.
        RestoreFromServerActivity activity = serverRestore("nobody@example.org", "pw");
        confirm(activity);
        assertFalse(activity.isFinishing());
        TextView error = ShadowDialog.getLatestDialog().findViewById(R.id.error_text);
        assertEquals(app.getString(R.string.backup_not_found), error.getText().toString());

        // An invalid address is rejected in an alert before any confirmation is asked.
        serverRestore("not an address", "pw");
        assertEquals(app.getString(R.string.error_email_invalid), message());

        UserSettings settings = model.getSettings();
        // With the "restoreBlocked" setting saved, the restore ends in the general backup error.
        settings.getValues().put("restoreBlocked", "true");
        model.saveSettings(settings);
        serverRestore("me@example.org", "pw");
        assertEquals(app.getString(R.string.error_performing_backup), message());
    }
}
