/*
 * Writes a calendar's events as semicolon-separated lines, in the order the calendar holds them,
 * for sending with a report.
 */
package com.dorsanex.export;

import com.dorsanex.settings.BloodPressure;
import com.dorsanex.settings.Cycle;
import com.dorsanex.settings.CycleEvent;
import com.dorsanex.settings.SymptomType;

/**
 * The report data sent with a report: one line per recorded event, "CODE;yyyy-MM-dd;value", where
 * CODE is the report item code the event belongs to (a symptom's is "SYMPTOM", a medicine's
 * "PILL", otherwise the type's name) and value what was recorded (empty when only the day counts).
 */
public final class ReportDataFormatter {
    /** The report item code of an event type. */
    private static String itemCode(SymptomType type) {
        // Every symptom shares one code; for a type like X_PILL the code is PILL's name.
        if (type.isSymptom()) return "SYMPTOM";
        return type.name().endsWith("_PILL") ? SymptomType.PILL.name() : type.name();
    }

    public static String format(Cycle cycle) {
        StringBuilder out = new StringBuilder();
        for (CycleEvent e : cycle.getEvents()) {
            SymptomType type = e.getType();
            String value;
            switch (type) {
                case TEMPERATURE:
                case WEIGHT:
                    // Measurements are written as raw numbers without a unit.
                    value = String.valueOf(e.getMeasurement());
                    break;
                case BLOOD_PRESSURE:
                    value = new BloodPressure(e.getSystolic(), e.getDiastolic(), e.getPulse()).format();
                    break;
                case SEX:
                    // Option and count, e.g. option A with number 2 gives "A x2"; either part is
                    // left out when null.
                    value = (e.getOption() != null ? e.getOption() : "") + (e.getNumber() != null ? " x" + e.getNumber() : "");
                    break;
                default:
                    // Symptoms and pills repeat their type name as the value; other types use the
                    // option, else the text, else nothing.
                    value = type.isSymptom() || type.name().endsWith("_PILL") ? type.name()
                            : e.getOption() != null ? e.getOption() : e.getText() != null ? e.getText() : "";
            }
            // Newlines become spaces so each event stays on one line.
            out.append(itemCode(type)).append(';').append(e.getDate().getDateString()).append(';')
                    .append(value.replace('\n', ' ')).append('\n');
        }
        return out.toString();
    }
}
