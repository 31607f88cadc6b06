/*
 * Supplies the drawable resource ids the settings list draws: one background shared by every icon,
 * and one icon per settings row. With a single constant, every getter returns the same resources
 * whatever the type. UserSettings reads the type under "cycleType" with STANDARD as fallback, and
 * ChangeListener reports when it changes.
 */
package com.dorsanex.settings;

import com.dorsanex.R;

/** Look of the settings list: the icon of each setting and the icons' background. */
public enum CycleType {
    /**
     * The only constant and the one UserSettings falls back to, so any stored value must be this
     * name.
     */
    STANDARD;

    /**
     * Ids from R are generated at build time, so they serve for drawing and not for storing.
     */
    public int getBackgroundResource() {
        return R.drawable.setting_icon_background;
    }

    /**
     * Each icon getter returns a fixed id and reads no state, so adding a row means adding a
     * getter and its drawable.
     */
    public int getAboutUsIcon() {
        return R.drawable.setting_about_us;
    }

    public int getBackupIcon() {
        return R.drawable.setting_backup;
    }

    public int getCyclePeriodIcon() {
        return R.drawable.setting_cycle_period;
    }

    public int getFacebookIcon() {
        return R.drawable.setting_facebook;
    }

    public int getInstagramIcon() {
        return R.drawable.setting_instagram;
    }

    public int getLanguageIcon() {
        return R.drawable.setting_language;
    }

    public int getLutealPhaseIcon() {
        return R.drawable.setting_luteal_phase;
    }

    public int getMeasureUnitsIcon() {
        return R.drawable.setting_measure_units;
    }

    public int getNotificationIcon() {
        return R.drawable.setting_notification;
    }

    public int getPasswordIcon() {
        return R.drawable.setting_password;
    }

    public int getPregnancyIcon() {
        return R.drawable.setting_pregnancy;
    }

    public int getRestoreIcon() {
        return R.drawable.setting_restore;
    }

    public int getReviewIcon() {
        return R.drawable.setting_review;
    }

    public int getSkinsIcon() {
        return R.drawable.setting_skins;
    }

    public int getWeekStartsWithIcon() {
        return R.drawable.setting_week_starts_with;
    }

    public int getOtherCalendarsIcon() {
        return R.drawable.setting_other_calendars;
    }

    public int getMoreAppsIcon() {
        return R.drawable.setting_more_apps;
    }

    public int getShowHideIcon() {
        return R.drawable.setting_show_hide;
    }

    public int getLandscapeModeIcon() {
        return R.drawable.setting_landscape_mode;
    }

    public int getMoonPhaseIcon() {
        return R.drawable.setting_moon_phase;
    }

    public int getAccountIcon() {
        return R.drawable.setting_account;
    }

    public int getGoogleFitIcon() {
        return R.drawable.setting_google_fit;
    }

    public int getStatisticsIcon() {
        return R.drawable.setting_statistics;
    }

    public int getCycleOverviewIcon() {
        return R.drawable.setting_cycle_overview;
    }
}
