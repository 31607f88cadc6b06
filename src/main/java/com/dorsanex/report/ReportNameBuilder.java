/*
 * Builds a report file name from an optional subject and today's date.
 */
package com.dorsanex.report;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The file name of a PDF report: "report_", the subject, the day it is made, ".pdf". */
public final class ReportNameBuilder {
    /** Letters and digits of the subject are kept, other runs become one "_"; no subject is left out. */
    public static String build(String subject) {
        // Example: "My cycle, 2!" first becomes "My_cycle_2_", since each run of other characters
        // turns into one "_", and then the trailing "_" is stripped, giving "My_cycle_2".
        String name = subject == null ? "" : subject.replaceAll("[^\\p{L}\\p{N}]+", "_").replaceAll("^_|_$", "");
        // Locale.US keeps the digits ASCII whatever the device locale; the day comes from the
        // current time in the default time zone.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        return "report_" + (name.isEmpty() ? "" : name + "_") + day + ".pdf";
    }
}
