/*
 * Registers every calendar in the store as a document with the account server, using the token
 * kept in the account preferences. A change to any one calendar triggers the full upload.
 * AppController makes a new instance on every call, and it holds nothing but the application.
 */
package com.dorsanex;

import com.dorsanex.backup.BackupManager;
import com.dorsanex.preferences.AccountPreferences;
import com.dorsanex.settings.Cycle;
import com.proactiveapp.netaccount.LinkedAccount;
import com.proactiveapp.netaccount.NetAccountManager;

/**
 * Keeps the signed-in account's documents on the account server: each calendar is a document of
 * type "W" named by its id, the document a share points at.
 */
public class CloudSync {
    private final MainApplication app;

    public CloudSync(MainApplication app) {
        this.app = app;
    }

    /** The document name of a calendar. */
    public static String getDocument(Cycle cycle) {
        // The id as decimal text, so id 42 gives the name "42".
        return String.valueOf(cycle.getId());
    }

    /** Uploads the calendars now; without an account, or when the server refuses, nothing is sent. */
    public void scheduleSync() {
        String token = new AccountPreferences(app).getToken();
        // With no token, meaning no signed-in account, it returns before contacting the server.
        if (token == null) return;
        // The calls run on the caller's thread. An exception ends the loop at that calendar, so
        // the calendars after it are not sent this time, and it is only printed, never passed to
        // the caller.
        try {
            for (Cycle cycle : BackupManager.allCycles(app.getModel())) {
                NetAccountManager.getInstance().addDocument(app, token, "W", getDocument(cycle));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A calendar changed. */
    public void notifyChanged() {
        scheduleSync();
    }

    /**
     * Drops what is kept locally of the account's shares; no calendar of another account is kept
     * here, so it reports false and the caller syncs instead.
     */
    public boolean removeLinkedAccount(LinkedAccount account) {
        return false;
    }
}
