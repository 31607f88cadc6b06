/*
 * Maps the chosen dialog row to a language code, saves it on the profile, switches the app's
 * locale and restarts the screen so the change shows.
 */
package com.dorsanex;

import android.content.DialogInterface;
import android.content.res.Resources;

import com.dorsanex.model.Profile;
import com.dorsanex.util.AppUtils;

import java.util.Locale;

/** The language chosen (0: the device's) is kept on the profile and the screen restarts in it. */
class LanguageDialogListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;
    private final Profile profile;

    LanguageDialogListener(MainActivity activity, Profile profile) {
        this.activity = activity;
        this.profile = profile;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Row 0 is the device language, so every other row is shifted by one into languageCodes:
        // row 2 picks languageCodes[1].
        String code = which == 0 ? null : AppUtils.languageCodes[which - 1];
        profile.setLanguage(code);
        activity.getDataManager().saveProfile(profile, true);
        dialog.dismiss();
        // A null code falls back to the system resources' locale, because a Locale cannot be built
        // from a null language.
        activity.getMainApplication().setLocale(code == null ? Resources.getSystem().getConfiguration().locale
                : new Locale(code));
        // The restart comes last, because views that already exist keep their old language.
        activity.restartActivity();
    }
}
