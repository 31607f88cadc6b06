package com.dorsanex;

import android.view.View;

/** Checking this box of the first tracking mode pair unchecks the other, so one mode at most is set. */
class StandardClickListener implements View.OnClickListener {
    private final CyclePeriodSettingActivity activity;

    StandardClickListener(CyclePeriodSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.standardCheckBox.isChecked()) activity.advancedCheckBox.setChecked(false);
    }
}
