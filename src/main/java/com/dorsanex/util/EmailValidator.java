/*
 * Checks e-mail addresses against one regular expression that must match the whole string, and
 * refuses null before any matching is tried.
 */
package com.dorsanex.util;

import java.util.regex.Pattern;

public final class EmailValidator {
    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");

    /** True for a whole address of the form name@domain.tld (no spaces); false for null. */
    public static boolean isValid(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
