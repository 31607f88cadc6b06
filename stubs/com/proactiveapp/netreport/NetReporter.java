// Local replacement of the maker's report mail server (outside code, not served by any registry):
// composes the report mail and puts it in the app's outbox folder instead of sending it.
package com.proactiveapp.netreport;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** Mails are text files getFilesDir()/outbox/report-N.eml (To, Subject, Items, blank line, body). */
public class NetReporter {
    private static final NetReporter INSTANCE = new NetReporter();

    public static NetReporter getInstance() {
        return INSTANCE;
    }

    /** Writes one mail to the outbox; a bad address is refused with IllegalArgumentException. */
    static synchronized File post(Context context, String address, String subject, List<String> items, String body)
            throws IOException {
        if (address == null || !address.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new IllegalArgumentException("Invalid e-mail address: " + address);
        }
        File outbox = new File(context.getFilesDir(), "outbox");
        outbox.mkdirs();
        File mail;
        for (int n = 1; (mail = new File(outbox, "report-" + n + ".eml")).exists(); n++) ;
        String text = "To: " + address + "\nSubject: " + subject + "\nItems: " + String.join(", ", items)
                + "\n\n" + body + "\n";
        Files.write(mail.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return mail;
    }

    /** The lines of the exported report data ("CODE;...") whose code is one of the chosen items. */
    static String select(String reportData, List<String> items) {
        StringBuilder body = new StringBuilder();
        for (String line : reportData.split("\n")) if (items.contains(line.split(";", 2)[0])) body.append(line).append('\n');
        return body.toString().trim();
    }

    /** Mails the exported report data of the chosen item codes to the address. */
    public void sendReport(Context context, String email, String reportData, List<String> items) throws IOException {
        post(context, email, "Report", items, select(reportData, items));
    }
}
