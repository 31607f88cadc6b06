/*
 * Compares the typed text with the profile's password. A match unlocks the shared session and
 * closes the dialog; a mismatch clears the field and shows the wrong-password error on it.
 */
package com.dorsanex;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dorsanex.model.Profile;
import com.dorsanex.view.DialogLayout;

/** "Unlock" on the password dialog: the profile's password unlocks the session, others are refused. */
class PasswordSubmitListener implements View.OnClickListener {
    private final GenericActivity activity;
    private final Profile profile;
    private final EditText passwordEdit;
    private final Dialog dialog;

    PasswordSubmitListener(GenericActivity activity, Profile profile, EditText passwordEdit, Dialog dialog,
            DialogLayout layout) {
        this.activity = activity;
        this.profile = profile;
        this.passwordEdit = passwordEdit;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The comparison is exact and case-sensitive, and equals returns false when the profile's
        // password is null, so every entry is refused in that case.
        if (passwordEdit.getText().toString().equals(profile.getPassword())) {
            activity.getSession().unlock();
            dialog.dismiss();
        } else {
            // The field is cleared first so the next attempt starts from an empty box.
            passwordEdit.setText("");
            passwordEdit.setError(activity.getString(StringIds.wrongPassword));
        }
    }
}
