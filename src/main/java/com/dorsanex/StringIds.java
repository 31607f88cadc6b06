/*
 * Exposes string ids used across the dialogs and lists: the backup reminder texts, the password
 * dialog labels, the info message, the language choice, the week start with the seven day names,
 * and the statistics title.
 */
package com.dorsanex;

/** String resource ids under the names the code reads them by (see R.string). */
public final class StringIds {
    public static final int backupReminderMessage = R.string.backupReminderMessage;
    public static final int lastBackup = R.string.lastBackup;
    public static final int reminderPositive = R.string.reminderPositive;
    public static final int reminderNeutral = R.string.reminderNeutral;
    /**
     * Labels and error text of the password dialog; PasswordSubmitListener reads wrongPassword
     * when it refuses an entry.
     */
    public static final int password = R.string.password;
    public static final int unlock = R.string.unlock;
    public static final int skip = R.string.skip;
    public static final int recoverPassword = R.string.recoverPassword;
    public static final int wrongPassword = R.string.wrongPassword;
    public static final int infoMessage = R.string.infoMessage;
    public static final int language = R.string.language;
    public static final int defaultOption = R.string.defaultOption;
    public static final int weekStartsWith = R.string.weekStartsWith;
    public static final int sunday = R.string.sunday;
    public static final int monday = R.string.monday;
    public static final int tuesday = R.string.tuesday;
    public static final int wednesday = R.string.wednesday;
    public static final int thursday = R.string.thursday;
    public static final int friday = R.string.friday;
    public static final int saturday = R.string.saturday;
    public static final int statistics = R.string.statistics;
}
