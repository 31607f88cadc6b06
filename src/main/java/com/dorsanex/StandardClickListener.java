/*
 * A click listener over two checkboxes that clears the partner box whenever the clicked box ends
 * up checked.
 */
package com.dorsanex;

import android.view.View;
import android.widget.CheckBox;

/**
 * Checking one box of a tracking mode pair unchecks the other, so one mode at most is set. This is
 * the first pair's standard box; the other three listeners pass their own box and its partner.
 */
class StandardClickListener implements View.OnClickListener {
    private final CheckBox box;
    private final CheckBox other;

    StandardClickListener(CyclePeriodSettingActivity activity) {
        this(activity.standardCheckBox, activity.advancedCheckBox);
    }

    StandardClickListener(CheckBox box, CheckBox other) {
        this.box = box;
        this.other = other;
    }

    @Override
    public void onClick(View view) {
        // Unticking a box changes nothing, so both boxes can end up unchecked, leaving neither
        // mode set.
        if (box.isChecked()) other.setChecked(false);
    }
}
