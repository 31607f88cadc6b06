/*
 * Holds one calendar's stored values, read and written through StoredValues under the names below,
 * plus its id and the list of its events. Each getter supplies a default when its name is unset. A
 * fresh Cycle therefore reads as enabled, local, in STANDARD mode, mode-switchable and without a
 * reminder.
 */
package com.dorsanex.settings;

import java.util.ArrayList;
import java.util.List;

/**
 * A calendar (profile) with its events. The stored names of the values are the column names
 * that AppModel.updateCycle takes.
 */
public class Cycle extends StoredValues {
    private long id;
    /**
     * Returned as the live list, so callers add and remove events on it directly.
     */
    private final List<CycleEvent> events = new ArrayList<>();

    /** The stored id; 0 until AppModel stores the calendar. */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /** The events, in date order when read from the store. */
    public List<CycleEvent> getEvents() {
        return events;
    }

    public String getName() {
        return get("name");
    }

    /** Hidden calendars are not enabled. */
    public boolean isEnabled() {
        return getBoolean("enabled", true);
    }

    /** A calendar kept on this device only; shared calendars are not local. */
    public boolean isLocal() {
        return getBoolean("local", true);
    }

    public String getSummary() {
        return get("summary");
    }

    public String getDetail() {
        return get("detail");
    }

    public void setPlan(Plan plan) {
        set("plan", plan);
    }

    public CycleMode getMode() {
        // A stored name that is not a CycleMode constant makes Enum.valueOf throw rather than fall
        // back to the default.
        return getEnum("mode", CycleMode.class, CycleMode.STANDARD);
    }

    public void setMode(CycleMode mode) {
        set("mode", mode);
    }

    public boolean isModeSwitchable() {
        return getBoolean("modeSwitchable", true);
    }

    /** The user's height in the account's height unit; 0 when unset. */
    public float getHeight() {
        return getFloat("userHeight");
    }

    public void setHeight(float height) {
        set("userHeight", height);
    }

    public CalendarDate getBirthDate() {
        // Checks the raw text first, so an unset birth date gives null rather than a date parsed
        // from 0.
        return get("userBirthDate") == null ? null : CalendarDate.fromInt(getInt("userBirthDate", 0));
    }

    /**
     * Stored as the yyyymmdd number, e.g. 19900215; null removes the value.
     */
    public void setBirthDate(CalendarDate date) {
        set("userBirthDate", date == null ? null : date.toInt());
    }

    public int getShareData() {
        return getInt("shareData", 0);
    }

    public void setShareData(int shareData) {
        set("shareData", shareData);
    }

    /** The daily reminder time as TimeUtil makes it; 0 means no reminder. */
    public int getMultivitaminPillNotificationTime() {
        return getInt("multivitaminPillNotificationTime", 0);
    }

    public void setMultivitaminPillNotificationTime(int time) {
        set("multivitaminPillNotificationTime", time);
    }

    public boolean hasMultivitaminPillNotification() {
        // An unset time and a stored 0 both read as no reminder.
        return getMultivitaminPillNotificationTime() != 0;
    }
}
