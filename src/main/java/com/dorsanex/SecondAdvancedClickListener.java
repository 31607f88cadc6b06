package com.dorsanex;

import android.view.View;

/** Checking this box of the second tracking mode pair unchecks the other, so one mode at most is set. */
class SecondAdvancedClickListener implements View.OnClickListener {
    private final CyclePeriodSettingActivity activity;

    SecondAdvancedClickListener(CyclePeriodSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.secondAdvancedCheckBox.isChecked()) activity.secondStandardCheckBox.setChecked(false);
    }
}
