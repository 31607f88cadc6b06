/*
 * Saves every calendar, shown and hidden, as JSON in one fixed file in the app's external files
 * directory, and reads it back through the model's restoreCycles. Both ways go through
 * BackupConverter, so the file holds exactly its format, encoded as UTF-8.
 */
package com.dorsanex.backup;

import android.content.Context;

import com.dorsanex.MainApplication;
import com.dorsanex.model.AppModel;
import com.dorsanex.settings.Cycle;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The backup of all calendars in a file on the external storage. */
public class BackupManager {
    private final Context context;

    public BackupManager(Context context) {
        this.context = context;
    }

    public File getBackupFile() {
        return new File(context.getExternalFilesDir(null), "calendar_backup.json");
    }

    AppModel getModel() {
        return ((MainApplication) context.getApplicationContext()).getModel();
    }

    /** Every calendar, shown or hidden. */
    public static List<Cycle> allCycles(AppModel model) {
        List<Cycle> cycles = new ArrayList<>(model.getCycles());
        cycles.addAll(model.getOtherCycles());
        return cycles;
    }

    public void backupToSd() throws Exception {
        File file = getBackupFile();
        // Creates the directory when needed; writing overwrites any earlier backup.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(BackupConverter.toText(allCycles(getModel())).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Replaces all calendars with the backup file's; FileNotFoundException when there is none. */
    public void restoreFromSd() throws Exception {
        File file = getBackupFile();
        // The whole file is read at once into an array of its length; readFully throws if fewer
        // bytes arrive.
        byte[] data = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(data);
        }
        // restoreCycles deletes every calendar and event before inserting the backup's, then
        // reloads the model.
        getModel().restoreCycles(BackupConverter.toCycles(new String(data, StandardCharsets.UTF_8)));
    }
}
