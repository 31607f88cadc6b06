/*
 * Maps the error keys of PaaNetAccountServerException to string resources through two parallel
 * arrays, and offers checks for the keys that callers branch on. A lookup is a linear scan of
 * KEYS. The text at the same index of TEXTS is then loaded and, when args are given, formatted
 * with them.
 */
package com.dorsanex.settings;

import android.content.Context;

import com.dorsanex.R;

import static com.proactiveapp.netaccount.PaaNetAccountServerException.*;

/** Turns the account server's error keys into the user's text. */
public final class ErrorMessages {
    /**
     * KEYS and TEXTS pair by index, so an entry added to one must go at the same place in the
     * other.
     */
    private static final String[] KEYS = {CHECK_INTERNET, INVALID_ACCOUNT, NO_DOCUMENT, INVALID_EMAIL,
            ACCOUNT_EXISTS, SHARE_NOT_ALLOWED, SHARE_EXISTS, NO_SHARE, SERVER_ERROR};
    private static final int[] TEXTS = {R.string.CHECK_INTERNET, R.string.INVALID_ACCOUNT, R.string.NO_DOCUMENT,
            R.string.INVALID_EMAIL, R.string.ACCOUNT_EXISTS, R.string.SHARE_NOT_ALLOWED, R.string.SHARE_EXISTS,
            R.string.NO_SHARE, R.string.SERVER_ERROR};

    public static String getMessage(Context context, String key) {
        return getMessage(context, key, null);
    }

    /**
     * The text of a known key, filled with args (the account a share was meant for); another
     * message is shown as it is, and none as the server error.
     */
    public static String getMessage(Context context, String key, String[] args) {
        for (int i = 0; i < KEYS.length; i++) {
            // KEYS[i] is the receiver, so a null key never matches and throws nothing.
            if (KEYS[i].equals(key)) {
                return args == null ? context.getString(TEXTS[i]) : context.getString(TEXTS[i], (Object[]) args);
            }
        }
        return key != null ? key : context.getString(R.string.SERVER_ERROR);
    }

    public static String localize(Context context, String key) {
        return getMessage(context, key);
    }

    public static boolean isAccountInvalid(String key) {
        return INVALID_ACCOUNT.equals(key);
    }

    public static boolean isDocumentNotFound(String key) {
        return NO_DOCUMENT.equals(key);
    }

    /** A lost connection gets the hint how to try again. */
    public static boolean needsHint(String key) {
        return CHECK_INTERNET.equals(key);
    }
}
