/*
 * Screen where the user enters an email and password to restore data from a server backup.
 * onCreate fills in the saved email and keeps the restore button enabled only while the email
 * field is non-empty. restoreBackup checks the input and then asks for confirmation through a
 * RestoreConfirmListener, which runs the restore and later finishes this activity with RESULT_OK.
 * Up navigation and the dialog's cancel button both finish with RESULT_CANCELED.
 */
package com.dorsanex;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dorsanex.settings.UserSettings;
import com.dorsanex.util.AppVersionProvider;
import com.dorsanex.util.EmailValidator;

public class RestoreFromServerActivity extends GenericAppCompatActivity {
    private EditText emailInput;
    /**
     * Package-private because RestoreWorker reads the password from this field when the restore
     * runs.
     */
    EditText passwordInput;
    private Button restoreButton;

    @Override
    public boolean onSupportNavigateUp() {
        cancelRestore();
        return true;
    }

    public void cancelRestore() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.restore_from_server);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.restore_data);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        UserSettings settings = getModel().getSettings();

        // set actual email address
        emailInput = findViewById(R.id.email);
        emailInput.setText(settings.getEmail());
        passwordInput = findViewById(R.id.password);
        restoreButton = findViewById(R.id.restore_button);

        // The button starts disabled when no email is saved, because the text watcher below fires
        // only on later edits.
        if ((settings.getEmail() == null) || (settings.getEmail().length() == 0))
            restoreButton.setEnabled(false);

        emailInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Only emptiness is checked here; the email format is checked when the button is
                // pressed.
                if (s.length() == 0) restoreButton.setEnabled(false);
                else restoreButton.setEnabled(true);
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

    }

    public void recoverBackup(View v) {
        startActivity(new Intent(IntentTarget.BACKUP_RECOVERY.getAction(this)));
    }

    public void restoreBackup(View v) {
        // Read before the checks, so the confirmation listener gets the email as it was at this
        // press, even if the field is edited while the dialog is open.
        String email = emailInput.getText().toString();
        // A blocked restore is reported before the email is checked, so an invalid address gives
        // no email error in that state.
        if (getModel().getSettings().isRestoreBlocked()) {
            AppVersionProvider.showMessage(this, null, getString(R.string.error_performing_backup));
            return;
        }
        if (!EmailValidator.isValid(email)) {
            AppVersionProvider.showMessage(this, null, getString(R.string.error_email_invalid));
            return;
        }

        // show confirmation dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.restore_data));
        LinearLayout contentView = new LinearLayout(this);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setPadding(5, 5, 5, 5);
        TextView restoreInfoTextView = new TextView(this);
        restoreInfoTextView.setText(R.string.restore_info);
        contentView.addView(restoreInfoTextView);
        builder.setView(contentView);
        // No restore runs until this button is pressed; the listener receives the email captured
        // above.
        builder.setPositiveButton(R.string.restore_new, new RestoreConfirmListener(this, email));
        builder.setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Cancelling the dialog closes the whole screen, not only the dialog.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        builder.create().show();
    }
}
