// Replacement of the account server's error (outside code, not served by any registry): the
// message is the server's error key, which the app turns into text.
package com.proactiveapp.netaccount;

public class PaaNetAccountServerException extends Exception {
    /** No connection (the app sets it itself; the local server never loses its connection). */
    public static final String CHECK_INTERNET = "CHECK_INTERNET";
    /** The token or account name belongs to no account. */
    public static final String INVALID_ACCOUNT = "INVALID_ACCOUNT";
    /** The account has no document of that type, or not the one named. */
    public static final String NO_DOCUMENT = "NO_DOCUMENT";
    public static final String INVALID_EMAIL = "INVALID_EMAIL";
    public static final String ACCOUNT_EXISTS = "ACCOUNT_EXISTS";
    public static final String SHARE_NOT_ALLOWED = "SHARE_NOT_ALLOWED";
    public static final String SHARE_EXISTS = "SHARE_EXISTS";
    public static final String NO_SHARE = "NO_SHARE";
    /** The server's store could not be read or written. */
    public static final String SERVER_ERROR = "SERVER_ERROR";

    public PaaNetAccountServerException(String key) {
        super(key);
    }
}
