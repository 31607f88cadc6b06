/*
 * Makes the first pair's advanced box the clicked box and the standard box the one that gets
 * cleared.
 */
package com.dorsanex;

/** The first pair's advanced box: checking it unchecks the standard one. */
class AdvancedClickListener extends StandardClickListener {
    AdvancedClickListener(CyclePeriodSettingActivity activity) {
        super(activity.advancedCheckBox, activity.standardCheckBox);
    }
}
