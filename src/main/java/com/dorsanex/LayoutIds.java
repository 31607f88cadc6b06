/*
 * Exposes five layout ids as constants: the backup reminder dialog, the main screen, the landscape
 * chart, the tab indicator and the statistics list.
 */
package com.dorsanex;

/** Layout resource ids under the names the code reads them by (see R.layout). */
public final class LayoutIds {
    public static final int backupReminderDialog = R.layout.backup_reminder_dialog;
    public static final int main = R.layout.main;
    public static final int chartLandscape = R.layout.chart_landscape;
    public static final int tabIndicator = R.layout.tab_indicator;
    public static final int statisticsList = R.layout.statistics_list;
}
