/*
 * Wraps the account's stored values as typed getters and setters over StoredValues; every flag
 * reads false when unset.
 */
package com.dorsanex.settings;

/** The user's network account as kept on this device. */
public class UserAccount extends StoredValues {
    public String getEmail() {
        return get("email");
    }

    public void setEmail(String email) {
        set("email", email);
    }

    public boolean isPremium() {
        return getBoolean("premium", false);
    }

    public void setPremium(boolean premium) {
        set("premium", premium);
    }

    public boolean isSubscribed() {
        return getBoolean("subscribed", false);
    }

    public void setSubscribed(boolean subscribed) {
        set("subscribed", subscribed);
    }

    /** The PLUS features come with a subscription. */
    public boolean isPlusEnabled() {
        // Reads only "subscribed"; the premium flag does not enter.
        return isSubscribed();
    }

    public boolean isWebEnabled() {
        return getBoolean("webEnabled", false);
    }

    public void setWebEnabled(boolean enabled) {
        set("webEnabled", enabled);
    }

    public void setLocalOnly(boolean localOnly) {
        set("localOnly", localOnly);
    }

    /** The unit of the calendar's height; null when none was chosen. */
    public LengthUnit getHeightUnit() {
        // Unlike UserSettings.getLengthUnit, no default applies, so callers get null until a unit
        // is set.
        return getEnum("heightUnit", LengthUnit.class, null);
    }

    public void setHeightUnit(LengthUnit unit) {
        set("heightUnit", unit);
    }
}
