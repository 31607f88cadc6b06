/*
 * Makes the second pair's advanced box the clicked box and its standard partner the box that gets
 * cleared.
 */
package com.dorsanex;

/** The second pair's advanced box: checking it unchecks the standard one. */
class SecondAdvancedClickListener extends StandardClickListener {
    SecondAdvancedClickListener(CyclePeriodSettingActivity activity) {
        super(activity.secondAdvancedCheckBox, activity.secondStandardCheckBox);
    }
}
