/*
 * Reads and writes the private "account" SharedPreferences file. The account name and token are
 * only read here, while the share switch is both read and written.
 */
package com.dorsanex.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/** The network account's sign-in (name and token) and the sharing switches, kept on the device. */
public class AccountPreferences {
    private final SharedPreferences prefs;

    public AccountPreferences(Context context) {
        // Every instance opens the same named file, so separate instances see the same values.
        prefs = context.getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    /** The account's e-mail; empty when none is signed in. */
    public String getAccountName() {
        return prefs.getString("accountName", "");
    }

    /** The server's token of the signed-in account; null when none. */
    public String getToken() {
        return prefs.getString("token", null);
    }

    /** True when an account is signed in, so the server's share switch can be shown. */
    public boolean isSyncEnabled() {
        // Only the token decides; a stored account name without a token does not count as signed
        // in.
        return getToken() != null;
    }

    public boolean isShareEnabled() {
        return prefs.getBoolean("shareEnabled", false);
    }

    public boolean isCloudSharing() {
        // Same result as isShareEnabled.
        return isShareEnabled();
    }

    public void setShareEnabled(boolean enabled) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after already sees the new value.
        prefs.edit().putBoolean("shareEnabled", enabled).apply();
    }

    /** Whether a calendar shared by an unregistered account is offered for removal. */
    public boolean isSharePromptEnabled() {
        // Defaults to true, unlike the other switches here, which default to false.
        return prefs.getBoolean("sharePrompt", true);
    }
}
