// Local replacement of the maker's PDF report mail server (outside code, not served by any
// registry): composes the report mail and puts it in the app's outbox folder instead of sending it.
package com.proactiveapp.netreport;

import android.content.Context;

import java.io.IOException;
import java.util.List;

public class EmailReportSender {
    private static final EmailReportSender INSTANCE = new EmailReportSender();

    public static EmailReportSender getInstance() {
        return INSTANCE;
    }

    /** Mails the report named reportName with the chosen item types to the address (see NetReporter). */
    public void send(Context context, String email, String reportName, List<String> items) throws IOException {
        NetReporter.post(context, email, reportName, items, "Report " + reportName + ": " + String.join(", ", items));
    }
}
