// Replacement of the maker's backup server error (outside code, not served by any registry): no
// backup is stored for the e-mail and password.
package com.proactiveapp.netbackup;

public class BackupNotFoundException extends Exception {
    public BackupNotFoundException(String email) {
        super("No backup for " + email);
    }
}
