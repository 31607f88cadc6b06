/*
 * Keeps a record's values as a map from name to text. set turns a value into text, and the typed
 * getters parse it back, each with its own rule for a missing name. What set writes is exactly the
 * text that gets stored.
 */
package com.dorsanex.settings;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Named values of a stored record (a calendar, a profile, the settings, the account), kept as
 * text. AppModel saves them as rows of name and value; the subclasses give them their types.
 */
public abstract class StoredValues {
    private final Map<String, String> values = new HashMap<>();

    /** The stored text of every named value; AppModel reads and fills it. */
    public Map<String, String> getValues() {
        return values;
    }

    protected String get(String name) {
        return values.get(name);
    }

    /** Stores the value's text; null removes it. */
    protected void set(String name, Object value) {
        if (value == null) {
            values.remove(name);
        } else {
            // Dates go in as epoch millis and enums by name; everything else goes through
            // String.valueOf, e.g. true as "true" and 2.5f as "2.5".
            values.put(name, value instanceof Date ? String.valueOf(((Date) value).getTime())
                    : value instanceof Enum ? ((Enum<?>) value).name() : String.valueOf(value));
        }
    }

    protected int getInt(String name, int defaultValue) {
        String v = values.get(name);
        // Parsed as a double and rounded, so "165.0" reads as 165 and "2.5" as 3; text that is not
        // a number throws NumberFormatException.
        return v == null ? defaultValue : (int) Math.round(Double.parseDouble(v));
    }

    protected float getFloat(String name) {
        String v = values.get(name);
        return v == null ? 0 : Float.parseFloat(v);
    }

    protected boolean getBoolean(String name, boolean defaultValue) {
        String v = values.get(name);
        return v == null ? defaultValue : Boolean.parseBoolean(v);
    }

    protected Date getDate(String name) {
        String v = values.get(name);
        return v == null ? null : new Date(Long.parseLong(v));
    }

    /** The named constant, or the default when none is stored. */
    protected <E extends Enum<E>> E getEnum(String name, Class<E> type, E defaultValue) {
        String v = values.get(name);
        return v == null ? defaultValue : Enum.valueOf(type, v);
    }
}
