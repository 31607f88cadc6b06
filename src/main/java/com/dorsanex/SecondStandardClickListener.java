/*
 * Works like the first pair's standard listener, over the second pair of boxes.
 */
package com.dorsanex;

/** The second pair's standard box: checking it unchecks the advanced one. */
class SecondStandardClickListener extends StandardClickListener {
    SecondStandardClickListener(CyclePeriodSettingActivity activity) {
        super(activity.secondStandardCheckBox, activity.secondAdvancedCheckBox);
    }
}
