/*
 * Receives day taps from CalendarView and setting taps from SettingListView.
 */
package com.dorsanex.view;

import com.dorsanex.model.Day;
import com.dorsanex.settings.SettingItem;

/** What the main screen's views report to it. */
public interface ViewListener {
    void onSettingSelected(SettingItem item);

    void onDayClicked(Day day);
}
