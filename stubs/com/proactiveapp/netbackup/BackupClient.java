// Local replacement of the maker's backup server (outside code, not served by any registry): keeps
// one backup per e-mail and password in a file of the app, restores it, or throws.
package com.proactiveapp.netbackup;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * A backup is a text payload stored under getFilesDir()/netbackup/, in a file named by a hash of
 * the e-mail (case-insensitive) and the password; a later backup replaces the earlier one.
 */
public class BackupClient {
    private static final BackupClient INSTANCE = new BackupClient();

    public static BackupClient getInstance() {
        return INSTANCE;
    }

    private static File file(Context context, String email, String password) {
        try {
            byte[] key = (email.trim().toLowerCase(Locale.ROOT) + "\n" + password).getBytes(StandardCharsets.UTF_8);
            String name = new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(key)).toString(16);
            return new File(new File(context.getFilesDir(), "netbackup"), name);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void backup(Context context, String email, String password, String payload) throws IOException {
        File file = file(context, email, password);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), payload.getBytes(StandardCharsets.UTF_8));
    }

    public synchronized String restore(Context context, String email, String password)
            throws BackupNotFoundException, IOException {
        File file = file(context, email, password);
        if (!file.exists()) throw new BackupNotFoundException(email);
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
