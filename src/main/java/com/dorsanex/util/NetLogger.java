/*
 * Appends at most one tab-separated line a day to a file in the app's files directory: the time,
 * the client info, the first-launch milliseconds (0 if there is none) and the scheme.
 */
package com.dorsanex.util;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

/** The net log, kept in a local file of the app, a line a day (nothing is sent over the network). */
public class NetLogger {
    public static final String FILE = "netlog.txt";

    public void sendLog(Context context, String clientInfo, Date firstLaunch, String scheme) {
        File file = new File(context.getFilesDir(), FILE);
        // A file last touched on the same day, as DateUtils counts days, means today's line is
        // already written, so nothing is appended.
        if (file.exists() && DateUtils.daysBetween(new Date(file.lastModified()), new Date()) == 0) {
            return;
        }
        try (FileWriter out = new FileWriter(file, true)) {
            out.write(new Date() + "\t" + clientInfo + "\t" + (firstLaunch != null ? firstLaunch.getTime() : 0)
                    + "\t" + scheme + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
