package com.dorsanex;

/** View ids under the names the code reads them by (see R.id). */
public final class IdRes {
    public static final int reminderText = R.id.reminderText;
    public static final int reminderCheckBox = R.id.reminderCheckBox;
    public static final int adView = R.id.adView;
    public static final int mainBackground = R.id.mainBackground;
    public static final int rootBackground = R.id.rootBackground;
    public static final int primaryPanel = R.id.primaryPanel;
    public static final int primaryBar = R.id.primaryBar;
    public static final int topLeftIcon = R.id.topLeftIcon;
    public static final int bottomLeftIcon = R.id.bottomLeftIcon;
    public static final int topRightIcon = R.id.topRightIcon;
    public static final int bottomRightIcon = R.id.bottomRightIcon;
    public static final int accentPanel = R.id.accentPanel;
    public static final int primaryFooter = R.id.primaryFooter;
    public static final int calendarButton = R.id.calendarButton;
    public static final int proButton = R.id.proButton;
    public static final int bmtChartButton = R.id.bmtChartButton;
    public static final int weightChartButton = R.id.weightChartButton;
    public static final int freeButton = R.id.freeButton;
    public static final int settingsButton = R.id.settingsButton;
    public static final int freeVersionPanel = R.id.freeVersionPanel;
    public static final int tabHost = R.id.tabHost;
    public static final int chartContainer = R.id.chartContainer;
    public static final int freeVersionPanelLandscape = R.id.freeVersionPanelLandscape;
    public static final int tabIcon = R.id.tabIcon;
    public static final int setting_icon = R.id.setting_icon;
    public static final int setting_title = R.id.setting_title;
    public static final int setting_subtitle = R.id.setting_subtitle;
    public static final int setting_status = R.id.setting_status;
    public static final int statisticsList = R.id.statisticsList;
    public static final int item_title = R.id.item_title;
    public static final int item_subtitle = R.id.item_subtitle;
    public static final int item_icon = R.id.item_icon;
    public static final int settings_item_text = R.id.settings_item_text;
    public static final int section_header_text = R.id.section_header_text;
    public static final int email_input = R.id.email_input;
    public static final int password_input = R.id.password_input;
    public static final int submit_button = R.id.submit_button;
    public static final int switch_label = R.id.switch_label;
    public static final int reminder_switch = R.id.reminder_switch;
    public static final int cloud_switch = R.id.cloud_switch;
    public static final int error_text = R.id.error_text;
    public static final int search_note_text = R.id.search_note_text;
    public static final int search_date_text = R.id.search_date_text;
    public static final int search_icon = R.id.search_icon;
}
