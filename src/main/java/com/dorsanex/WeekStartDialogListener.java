/*
 * Stores the week start picked in a dialog on the profile, saves it, closes the dialog and redraws
 * the calendar view when the activity has one.
 */
package com.dorsanex;

import android.content.DialogInterface;

import com.dorsanex.model.Profile;

/** The week start chosen (0 default, 1 Sunday to 7 Saturday) is kept on the profile. */
class WeekStartDialogListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;
    private final Profile profile;

    WeekStartDialogListener(MainActivity activity, Profile profile) {
        this.activity = activity;
        this.profile = profile;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The picked row's index is stored as the day number, so the dialog's rows must run in the
        // order of that numbering.
        profile.setWeekStartDay(which);
        activity.getDataManager().saveProfile(profile, true);
        dialog.dismiss();
        if (activity.calendarView != null) {
            activity.calendarView.refresh();
        }
    }
}
