/*
 * Wraps the app-wide settings over StoredValues, with each getter supplying a default when its
 * name is unset. Fresh settings therefore read as a 28-day cycle, a 5-day period, a 14-day luteal
 * phase, Celsius, kilograms and centimetres.
 */
package com.dorsanex.settings;

import com.dorsanex.model.TrackingMode;

/** App settings: cycle, period and luteal lengths, tracking modes, units and display switches. */
public class UserSettings extends StoredValues {
    public int getCycleLength() {
        return getInt("cycleLength", 28);
    }

    /**
     * Rounded to whole days before storing, so 28.6 is stored as 29; the other length setters do
     * the same.
     */
    public void setCycleLength(float days) {
        set("cycleLength", Math.round(days));
    }

    public int getPeriodLength() {
        return getInt("periodLength", 5);
    }

    public void setPeriodLength(float days) {
        set("periodLength", Math.round(days));
    }

    /** Days from ovulation to the next period. */
    public int getLutealLength() {
        return getInt("lutealLength", 14);
    }

    public void setLutealLength(float days) {
        set("lutealLength", Math.round(days));
    }

    public TrackingMode getCycleMode() {
        return getEnum("cycleMode", TrackingMode.class, TrackingMode.STANDARD);
    }

    public void setCycleMode(TrackingMode mode) {
        set("cycleMode", mode);
    }

    public TrackingMode getSecondCycleMode() {
        // Defaults to NONE, unlike the first mode's STANDARD, so no second mode applies until one
        // is chosen.
        return getEnum("secondCycleMode", TrackingMode.class, TrackingMode.NONE);
    }

    public void setSecondCycleMode(TrackingMode mode) {
        set("secondCycleMode", mode);
    }

    public TemperatureUnit getTemperatureUnit() {
        return getEnum("temperatureUnit", TemperatureUnit.class, TemperatureUnit.CELSIUS);
    }

    public WeightUnit getWeightUnit() {
        // The default comes from WeightUnit.getDefault, just as the length unit's comes from
        // LengthUnit.getDefault, so changing a default there changes it here.
        return getEnum("weightUnit", WeightUnit.class, WeightUnit.getDefault());
    }

    public LengthUnit getLengthUnit() {
        return getEnum("lengthUnit", LengthUnit.class, LengthUnit.getDefault());
    }

    /** The e-mail of the server backup. */
    public String getEmail() {
        return get("email");
    }

    public boolean isRestoreBlocked() {
        return getBoolean("restoreBlocked", false);
    }

    /** Whether widgets show the day's period icon. */
    public boolean isCycleIconEnabled() {
        return getBoolean("cycleIconEnabled", true);
    }

    /** Days a chart shows at once. */
    public int getChartRange() {
        return getInt("chartRange", 30);
    }

    public CycleType getCycleType() {
        // Falls back to STANDARD, the only CycleType.
        return getEnum("cycleType", CycleType.class, CycleType.STANDARD);
    }
}
