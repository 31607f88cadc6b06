// Local replacement of the maker's PDF report mail server (outside code, not served by any
// registry): composes the report mail and puts it in the app's outbox folder instead of sending it.
package com.proactiveapp.netreport;

import android.content.Context;

import com.dorsanex.MainApplication;
import com.dorsanex.export.ReportDataFormatter;

import java.io.IOException;
import java.util.List;

public class EmailReportSender {
    private static final EmailReportSender INSTANCE = new EmailReportSender();

    public static EmailReportSender getInstance() {
        return INSTANCE;
    }

    /**
     * Mails the report named reportName with the data of the chosen item types to the address (see
     * NetReporter); the server's copy of the account's calendar is here the app's own store.
     */
    public void send(Context context, String email, String reportName, List<String> items) throws IOException {
        String data = ReportDataFormatter.format(((MainApplication) context.getApplicationContext()).getModel().getReportData());
        NetReporter.post(context, email, reportName, items, NetReporter.select(data, items));
    }
}
