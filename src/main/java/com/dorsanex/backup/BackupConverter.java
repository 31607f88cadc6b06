/*
 * Turns calendars into one JSON text and back, for BackupManager's file and the model's
 * restoreCycles. toText writes each calendar's id, named values and events; toCycles reads the
 * same keys and rebuilds Cycle and CycleEvent objects, so a key renamed on one side must be
 * renamed on the other.
 */
package com.dorsanex.backup;

import com.dorsanex.settings.CalendarDate;
import com.dorsanex.settings.Cycle;
import com.dorsanex.settings.CycleEvent;
import com.dorsanex.settings.SymptomType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** The backup format (local file and backup server alike): the calendars with their events as JSON. */
public final class BackupConverter {
    public static String toText(List<Cycle> cycles) throws JSONException {
        JSONArray list = new JSONArray();
        for (Cycle cycle : cycles) {
            JSONArray events = new JSONArray();
            for (CycleEvent e : cycle.getEvents()) {
                // The day is stored as an ordinal and the type by enum name; putOpt leaves out
                // option, text and number when they are null.
                events.put(new JSONObject().put("day", e.getDate().toOrdinal()).put("type", e.getType().name())
                        .putOpt("option", e.getOption()).putOpt("text", e.getText())
                        .put("measurement", e.getMeasurement()).putOpt("number", e.getNumber())
                        .put("systolic", e.getSystolic()).put("diastolic", e.getDiastolic()).put("pulse", e.getPulse()));
            }
            list.put(new JSONObject().put("id", cycle.getId()).put("values", new JSONObject(cycle.getValues()))
                    .put("events", events));
        }
        return new JSONObject().put("cycles", list).toString();
    }

    public static List<Cycle> toCycles(String text) throws JSONException {
        List<Cycle> cycles = new ArrayList<>();
        // The text must be an object holding a cycles array, the shape toText writes.
        JSONArray list = new JSONObject(text).getJSONArray("cycles");
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            Cycle cycle = new Cycle();
            // A missing id reads as 0, which insertCycle treats as new and gives a fresh id.
            cycle.setId(item.optLong("id"));
            JSONObject values = item.getJSONObject("values");
            for (Iterator<String> names = values.keys(); names.hasNext(); ) {
                String name = names.next();
                cycle.getValues().put(name, values.getString(name));
            }
            JSONArray events = item.getJSONArray("events");
            for (int j = 0; j < events.length(); j++) {
                JSONObject e = events.getJSONObject(j);
                // Missing option, text or number read back as null, matching what putOpt left out;
                // the other keys are required and a missing one throws JSONException, as does an
                // unknown type name through valueOf.
                cycle.getEvents().add(new CycleEvent(CalendarDate.fromOrdinal(e.getInt("day")),
                        SymptomType.valueOf(e.getString("type"))).setOption(e.optString("option", null))
                        .setText(e.optString("text", null)).setMeasurement((float) e.getDouble("measurement"))
                        .setNumber(e.has("number") ? e.getInt("number") : null)
                        .setBloodPressure(e.getInt("systolic"), e.getInt("diastolic"), e.getInt("pulse")));
            }
            cycles.add(cycle);
        }
        return cycles;
    }
}
