/*
 * Turns enum constants into intent actions scoped to the package, so screens and broadcasts are
 * addressed by name instead of by class.
 */
package com.dorsanex;

import android.content.Context;
import android.content.Intent;

/**
 * The app's screens and broadcasts by intent action. The action is the app's package name, a dot
 * and the constant's name (e.g. "com.prironix.CALENDAR"); the manifest registers each action for
 * the activity or receiver that serves it.
 */
public enum IntentTarget {
    BACKUP_RECOVERY, BACKUP_RESTORE, BACKUP_TO_SERVER, CALENDAR, CALENDAR_DATE_INPUT, CALENDAR_DAY,
    CYCLE_OVERVIEW, CYCLE_PERIOD_SETTING, DECIMAL_VALUE_INPUT, DECIMAL_VALUE_TIME_INPUT, FIRST_RUN,
    HEIGHT, HELP, LC_FAILURE, MEASURE_UNIT_SETTING, MOON_PHASE_SETTING, MORE_APPS, NOTIFICATION_LIST,
    PASSWORD_RECOVERY, PASSWORD_SETTING, PREGNANCY_MODE, PROFILE_LIST, RESTORE_FROM_SERVER, SKINS,
    STATISTICS, TIME_INPUT, WEIGHT, WIDGET_UPDATE;

    public String getAction(Context context) {
        // Built at run time from the installed package: package "a.b" with CALENDAR gives
        // "a.b.CALENDAR". Renaming a constant changes its action, and the manifest entry must then
        // match the new one.
        return context.getPackageName() + "." + name();
    }

    /** An intent with this action, limited to the app's own components. */
    public Intent toIntent(Context context) {
        // setPackage keeps other apps from receiving the broadcast or answering the action.
        return new Intent(getAction(context)).setPackage(context.getPackageName());
    }
}
