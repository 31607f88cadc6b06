/*
 * Gives typed access to one profile's stored values. Each getter reads a string key through get,
 * getInt, getBoolean or getDate, with a default where one is given. Each setter writes the same
 * key with set, so a getter and its setter must use the same key literal or a written value is
 * never read back. The cloud backup switch and password and the report access flag have getters
 * only in this class.
 */
package com.dorsanex.model;

import com.dorsanex.settings.StoredValues;

import java.util.Date;

/** The settings and dates of one calendar's user: language, week start, backups, report, lock. */
public class Profile extends StoredValues {
    /** A language code of AppUtils.languageCodes; null for the device language. */
    public String getLanguage() {
        return get("language");
    }

    public void setLanguage(String language) {
        set("language", language);
    }

    /** 0 for the device default, 1 Sunday to 7 Saturday. */
    public int getWeekStartDay() {
        // A missing key gives 0, the device-default marker.
        return getInt("weekStartDay", 0);
    }

    public void setWeekStartDay(int day) {
        set("weekStartDay", day);
    }

    /** What the first-run screen saved; null until it ran. */
    public String getSetupData() {
        return get("setupData");
    }

    public void setSetupData(String data) {
        set("setupData", data);
    }

    public Date getFirstLaunchDate() {
        return getDate("firstLaunchDate");
    }

    public void setFirstLaunchDate(Date date) {
        set("firstLaunchDate", date);
    }

    /** The automatic local backup switch. */
    public boolean isAutoBackupEnabled() {
        // A missing key means off.
        return getBoolean("autoBackup", false);
    }

    public void setAutoBackupEnabled(boolean enabled) {
        set("autoBackup", enabled);
    }

    /**
     * Same result as isAutoBackupEnabled; the cloud switch plays no part.
     */
    public boolean isBackupEnabled() {
        return isAutoBackupEnabled();
    }

    public Date getLastAutoBackupDate() {
        // Kept under "lastAutoBackup", apart from "lastBackup", which setBackupDate writes.
        return getDate("lastAutoBackup");
    }

    public void setLastAutoBackupDate(Date date) {
        set("lastAutoBackup", date);
    }

    public boolean isCloudBackupEnabled() {
        return getBoolean("cloudBackup", false);
    }

    public Date getLastCloudBackupDate() {
        return getDate("lastCloudBackup");
    }

    public void setLastCloudBackupDate(Date date) {
        set("lastCloudBackup", date);
    }

    /** The password the cloud backups are kept under on the backup server. */
    public String getCloudBackupPassword() {
        return get("cloudBackupPassword");
    }

    /** The last local backup, made by hand or automatically. */
    public Date getLastBackupDate() {
        return getDate("lastBackup");
    }

    /**
     * Writes the "lastBackup" key that getLastBackupDate reads, despite the differing names.
     */
    public void setBackupDate(Date date) {
        set("lastBackup", date);
    }

    public String getReportEmail() {
        return get("reportEmail");
    }

    public void setReportEmail(String email) {
        set("reportEmail", email);
    }

    /** Report access granted to this profile on a restricted device. */
    public boolean hasReportAccess() {
        // A missing key gives false, so a profile without it has no access.
        return getBoolean("reportAccess", false);
    }

    public boolean isMoonPhaseEnabled() {
        // A missing key means the moon phase is off.
        return getBoolean("moonPhase", false);
    }

    public void setMoonPhaseEnabled(boolean enabled) {
        set("moonPhase", enabled);
    }

    /** The lock password; null or empty for none. */
    public String getPassword() {
        return get("password");
    }
}
