/*
 * Stores calendars, their events, profiles, settings and the account in one SQLite database and
 * keeps them all in memory after reload, which the constructor runs. Writes go to the database
 * first and then to the held objects. One calendar is current at a time; its profile is loaded
 * with it, and every day question scans its event list. Periods are derived from its start and end
 * events and cached in periods, which select and every event change clear; cycleOf builds on them,
 * and the period, ovulation, fertility, pregnancy and forecast questions build on cycleOf.
 */
package com.dorsanex.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorsanex.DataNotifier;
import com.dorsanex.data.CervicalMucus;
import com.dorsanex.data.CyclePhase;
import com.dorsanex.data.DayForecast;
import com.dorsanex.settings.CalendarDate;
import com.dorsanex.settings.Cycle;
import com.dorsanex.settings.CycleEvent;
import com.dorsanex.settings.CycleType;
import com.dorsanex.settings.Mood;
import com.dorsanex.settings.OvulationTestType;
import com.dorsanex.settings.PregnancyTestType;
import com.dorsanex.settings.StoredValues;
import com.dorsanex.settings.SymptomType;
import com.dorsanex.settings.Temperature;
import com.dorsanex.settings.UserAccount;
import com.dorsanex.settings.UserSettings;
import com.dorsanex.settings.Weight;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The app's store, kept in SQLite: the calendars (Cycle) with their events, the current
 * calendar's Profile, the app's UserSettings and the UserAccount. Named values live in table
 * vals (owner "cycle:id", "profile:id", "settings", "account", "app"), events in table events.
 * Day questions are about the current calendar; periods, ovulation, fertile days and forecasts
 * are computed from its events and the settings.
 */
public class AppModel extends SQLiteOpenHelper {
    /** Fertile days run from 5 days before to 1 day after ovulation; 2 half-fertile days border them. */
    private static final int FERTILE_BEFORE = 5;
    private static final int FERTILE_AFTER = 1;
    private static final int SEMI_FERTILE_DAYS = 2;
    /**
     * A pregnancy entry hides forecasts, computed ovulation and fertile days for this many days
     * unless a period start is recorded after it.
     */
    private static final int PREGNANCY_DAYS = 280;

    /**
     * Used only to tell the widgets about changes.
     */
    private final Context context;
    /**
     * Every calendar, shown or hidden, in id order after reload; new ones are appended.
     */
    private final List<Cycle> cycles = new ArrayList<>();
    /**
     * The current calendar; after reload it is never null, since select falls back to the first
     * calendar.
     */
    private Cycle cycle;
    /**
     * The current calendar's profile, stored under owner profile:id, so each calendar has its own.
     */
    private Profile profile;
    private UserSettings settings;
    private UserAccount account;
    /** Recorded periods of the current calendar as {start, recorded end or -1}; null when stale. */
    private int[][] periods;

    public AppModel(Context context) {
        super(context, "model.db", null, 1);
        this.context = context;
        // Opening the database in reload runs onCreate on a first start, so the tables exist
        // before anything is read.
        reload();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Calendars are only ids here; their names and settings are rows in vals with owner
        // cycle:id.
        db.execSQL("CREATE TABLE cycles (id INTEGER PRIMARY KEY AUTOINCREMENT)");
        db.execSQL("CREATE TABLE vals (owner TEXT NOT NULL, name TEXT NOT NULL, value TEXT,"
                + " PRIMARY KEY (owner, name))");
        // Days are stored as ordinals; events belong to a calendar through its id.
        db.execSQL("CREATE TABLE events (id INTEGER PRIMARY KEY AUTOINCREMENT, cycle INTEGER NOT NULL,"
                + " day INTEGER NOT NULL, type TEXT NOT NULL, choice TEXT, text TEXT, measurement REAL,"
                + " number INTEGER, systolic INTEGER, diastolic INTEGER, pulse INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // ---- store

    /** Reads everything from the database again; a first start makes the first calendar. */
    public synchronized void reload() {
        SQLiteDatabase db = getWritableDatabase();
        // Clears the held calendars first, so a second call doesn't duplicate them.
        cycles.clear();
        Cursor c = db.rawQuery("SELECT id FROM cycles ORDER BY id", null);
        while (c.moveToNext()) {
            Cycle cy = load(new Cycle(), "cycle:" + c.getLong(0));
            cy.setId(c.getLong(0));
            cycles.add(cy);
        }
        c.close();
        if (cycles.isEmpty()) {
            // On a first start, saveCycle inserts a calendar with a new id and adds it to cycles,
            // then a profile holding the first launch date is stored under that id.
            saveCycle(new Cycle());
            Profile p = new Profile();
            p.setFirstLaunchDate(new Date());
            saveValues("profile:" + cycles.get(0).getId(), p, null);
        }
        // Ordered by day, then id, so each calendar's events start out in date order; addEvent
        // later appends without keeping it.
        c = db.rawQuery("SELECT id, cycle, day, type, choice, text, measurement, number, systolic,"
                + " diastolic, pulse FROM events ORDER BY day, id", null);
        while (c.moveToNext()) {
            CycleEvent e = new CycleEvent(CalendarDate.fromOrdinal(c.getInt(2)), SymptomType.valueOf(c.getString(3)))
                    .setOption(c.getString(4)).setText(c.getString(5)).setMeasurement(c.getFloat(6))
                    .setNumber(c.isNull(7) ? null : c.getInt(7))
                    .setBloodPressure(c.getInt(8), c.getInt(9), c.getInt(10));
            e.setId(c.getLong(0));
            // The event goes to the held calendar whose id it carries.
            find(c.getLong(1)).getEvents().add(e);
        }
        c.close();
        settings = load(new UserSettings(), "settings");
        account = load(new UserAccount(), "account");
        StoredValues app = load(new StoredValues() { }, "app");
        String current = app.getValues().get("currentCycle");
        // Without a stored choice, 0 matches no calendar and select picks the first.
        select(current == null ? 0 : Long.parseLong(current));
    }

    private Cycle find(long id) {
        for (Cycle c : cycles) {
            if (c.getId() == id) return c;
        }
        return null;
    }

    private void select(long id) {
        cycle = find(id);
        if (cycle == null) cycle = cycles.get(0);
        // Each selection reads the profile from the database again and clears the period cache,
        // which belonged to the previous calendar.
        profile = load(new Profile(), "profile:" + cycle.getId());
        periods = null;
    }

    private <T extends StoredValues> T load(T values, String owner) {
        // Adds what is stored for the owner to the object's map; keys it already holds that the
        // database lacks stay untouched.
        Cursor c = getReadableDatabase().rawQuery("SELECT name, value FROM vals WHERE owner = ?",
                new String[]{owner});
        while (c.moveToNext()) {
            values.getValues().put(c.getString(0), c.getString(1));
        }
        c.close();
        return values;
    }

    /** Writes the named values (all of them, dropping the others, when names is null). */
    private synchronized void saveValues(String owner, StoredValues values, String[] names) {
        SQLiteDatabase db = getWritableDatabase();
        // The transaction makes a full replace all or nothing.
        db.beginTransaction();
        try {
            // A full write first deletes all rows of the owner, so names dropped from the map
            // disappear.
            if (names == null) {
                db.delete("vals", "owner = ?", new String[]{owner});
                names = values.getValues().keySet().toArray(new String[0]);
            }
            for (String name : names) {
                String value = values.getValues().get(name);
                // A null value deletes that name's row instead of storing null.
                if (value == null) {
                    db.delete("vals", "owner = ? AND name = ?", new String[]{owner, name});
                } else {
                    db.execSQL("INSERT OR REPLACE INTO vals (owner, name, value) VALUES (?, ?, ?)",
                            new Object[]{owner, name, value});
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private long insertCycle(SQLiteDatabase db, Cycle c) {
        ContentValues v = new ContentValues();
        // A set id is kept, which restoreCycles needs to keep backup ids; NULL lets AUTOINCREMENT
        // pick a new one.
        if (c.getId() > 0) {
            v.put("id", c.getId());
        } else {
            v.putNull("id");
        }
        // The id the insert returns is set on the calendar, so callers can store its values under
        // it.
        c.setId(db.insert("cycles", null, v));
        return c.getId();
    }

    /**
     * Writes the event's fields under the given calendar id and sets the new row id on the event.
     */
    private void insertEvent(SQLiteDatabase db, long cycleId, CycleEvent e) {
        ContentValues v = new ContentValues();
        v.put("cycle", cycleId);
        v.put("day", e.getDate().toOrdinal());
        v.put("type", e.getType().name());
        v.put("choice", e.getOption());
        v.put("text", e.getText());
        v.put("measurement", e.getMeasurement());
        v.put("number", e.getNumber());
        v.put("systolic", e.getSystolic());
        v.put("diastolic", e.getDiastolic());
        v.put("pulse", e.getPulse());
        e.setId(db.insert("events", null, v));
    }

    /** The shown calendars. */
    public List<Cycle> getCycles() {
        // A new list each call, holding the calendars whose isEnabled is true.
        List<Cycle> list = new ArrayList<>();
        for (Cycle c : cycles) {
            if (c.isEnabled()) list.add(c);
        }
        return list;
    }

    /** The hidden calendars. */
    public List<Cycle> getOtherCycles() {
        List<Cycle> list = new ArrayList<>(cycles);
        // Whatever getCycles leaves out, in the held order.
        list.removeAll(getCycles());
        return list;
    }

    public Cycle getCycle() {
        return cycle;
    }

    public Cycle getCurrentCycle() {
        return cycle;
    }

    /** Makes the calendar of the id current, with its profile. */
    public synchronized void setCurrentProfile(long id) {
        StoredValues app = new StoredValues() { };
        // The choice is stored first, so a later reload selects the same calendar.
        app.getValues().put("currentCycle", String.valueOf(id));
        saveValues("app", app, new String[]{"currentCycle"});
        // An unknown id makes the first calendar current, while the stored choice keeps the id.
        select(id);
    }

    /** Saves the calendar's values (not its events); a new calendar is added. */
    public synchronized void saveCycle(Cycle c) {
        // Id 0 marks a calendar not yet stored; it gets an id and joins the held list.
        if (c.getId() == 0) {
            insertCycle(getWritableDatabase(), c);
            cycles.add(c);
        }
        // Replaces all the calendar's stored values with those of its map.
        saveValues("cycle:" + c.getId(), c, null);
    }

    /** Saves only the named values of the calendar. */
    public void updateCycle(Cycle c, String[] names) {
        // Only the named values are written; a name whose value is null is deleted.
        saveValues("cycle:" + c.getId(), c, names);
    }

    public void updateCycleColumns(Cycle c, String[] names) {
        updateCycle(c, names);
    }

    /** Puts the given object in the place of the held calendar of its id. */
    public synchronized void applyCycle(Cycle c) {
        Cycle old = find(c.getId());
        // Memory only: nothing is written, and an id not held is ignored.
        if (old == null) return;
        cycles.set(cycles.indexOf(old), c);
        // Keeps the current calendar pointing at the held object.
        if (old == cycle) cycle = c;
        // The replacement may hold other events, so the period cache is cleared.
        periods = null;
    }

    /** Replaces all calendars and their events with the given ones (ids kept when set). */
    public synchronized void restoreCycles(List<Cycle> restored) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("cycles", null, null);
            db.delete("events", null, null);
            // Profiles, settings and the account stay; only calendars, events and calendar values
            // go.
            db.delete("vals", "owner LIKE ?", new String[]{"cycle:%"});
            for (Cycle c : restored) {
                // An exception from any insert leaves this transaction unmarked, so the whole
                // restore rolls back.
                long id = insertCycle(db, c);
                saveValues("cycle:" + id, c, null);
                for (CycleEvent e : c.getEvents()) {
                    insertEvent(db, id, e);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // The held objects are rebuilt from what was written; the current calendar is picked again
        // by the stored choice, else the first.
        reload();
        notifyDataChanged();
    }

    /** Adds the event to the current calendar (appended: the list keeps no date order). */
    public synchronized void addEvent(CycleEvent e) {
        // The database gets the event before the list does; the id set by insertEvent is on the
        // held object.
        insertEvent(getWritableDatabase(), cycle.getId(), e);
        cycle.getEvents().add(e);
        // A new event can change the periods, so the cache is cleared.
        periods = null;
    }

    /** Deletes the current calendar's events of the type on the day. */
    public synchronized void deleteEvents(CalendarDate date, SymptomType type) {
        // Deletes every match, not only the first.
        getWritableDatabase().delete("events", "cycle = ? AND day = ? AND type = ?", new String[]{
                String.valueOf(cycle.getId()), String.valueOf(date.toOrdinal()), type.name()});
        // events uses the same day and type match, so memory follows the database.
        cycle.getEvents().removeAll(events(date, type));
        periods = null;
    }

    public Profile getProfile() {
        return profile;
    }

    public Profile getCurrentProfile() {
        return profile;
    }

    public Profile getCurrentUser() {
        return profile;
    }

    /**
     * Saves the current calendar's profile and tells the widgets; sync asks for a server sync,
     * which this store has not.
     */
    public void saveProfile(Profile p, boolean sync) {
        // Stored under the current calendar's owner, whichever calendar p was loaded for.
        saveValues("profile:" + cycle.getId(), p, null);
        profile = p;
        notifyDataChanged();
    }

    public void saveBackup(Profile p, boolean sync) {
        saveProfile(p, sync);
    }

    public UserSettings getSettings() {
        return settings;
    }

    public UserSettings getConfig() {
        return settings;
    }

    public void saveSettings(UserSettings s) {
        // A full replace of the settings values; the widgets are told afterwards.
        saveValues("settings", s, null);
        settings = s;
        notifyDataChanged();
    }

    /** Tells the home-screen widgets that the data they show changed. */
    private void notifyDataChanged() {
        new DataNotifier(context).notifyDataChanged();
    }

    public UserAccount getUserAccount() {
        return account;
    }

    public UserAccount getUser() {
        return account;
    }

    public void saveUserAccount(UserAccount a, boolean sync) {
        // Unlike profile and settings, saving the account doesn't tell the widgets.
        saveValues("account", a, null);
        account = a;
    }

    public ColorScheme getColorScheme() {
        return ColorScheme.DEFAULT;
    }

    public CycleType getCycleType() {
        return settings.getCycleType();
    }

    /** Whether any calendar holds an event. */
    public boolean hasRecords() {
        // Counts hidden calendars too.
        for (Cycle c : cycles) {
            if (!c.getEvents().isEmpty()) return true;
        }
        return false;
    }

    public boolean isPasswordProtected() {
        String p = profile.getPassword();
        // Null or empty means no password.
        return p != null && p.length() > 0;
    }

    public boolean isReportAllowed() {
        return account.isPremium();
    }

    /** The calendar a report is made of: the current one. */
    public Cycle getReportData() {
        return cycle;
    }

    public String getReportSubject() {
        return cycle.getName() != null ? cycle.getName() : "";
    }

    // ---- events of a day

    private List<CycleEvent> events(CalendarDate date, SymptomType type) {
        // A null type matches every type of the day; each call walks the whole event list.
        List<CycleEvent> list = new ArrayList<>();
        for (CycleEvent e : cycle.getEvents()) {
            if (e.getDate().equals(date) && (type == null || e.getType() == type)) list.add(e);
        }
        return list;
    }

    private CycleEvent event(CalendarDate date, SymptomType type) {
        List<CycleEvent> list = events(date, type);
        // With several matches the first in list order wins; after reload that is the lowest id of
        // the day.
        return list.isEmpty() ? null : list.get(0);
    }

    private boolean has(CalendarDate date, SymptomType type) {
        return event(date, type) != null;
    }

    public boolean hasWeight(CalendarDate date) {
        return has(date, SymptomType.WEIGHT);
    }

    /** The day's weight in the settings' unit; null when none. */
    public Weight getWeight(CalendarDate date) {
        CycleEvent e = event(date, SymptomType.WEIGHT);
        // The stored number is read in the current unit without conversion; addWeight stores it
        // converted to the unit set at that time.
        return e == null ? null : Weight.create(e.getMeasurement(), settings.getWeightUnit());
    }

    /** Stores the weight in the settings' unit. */
    public void addWeight(CalendarDate date, Weight weight) {
        addEvent(new CycleEvent(date, SymptomType.WEIGHT)
                .setMeasurement(weight.convertTo(settings.getWeightUnit()).getValue()));
    }

    public void deleteWeight(CalendarDate date) {
        deleteEvents(date, SymptomType.WEIGHT);
    }

    public Weight getWeightReading(CalendarDate date) {
        return getWeight(date);
    }

    public Weight getMinWeightReading() {
        // With no weight recorded, extreme gives 0 and so does the reading.
        return Weight.create(extreme(SymptomType.WEIGHT, false), settings.getWeightUnit());
    }

    public Weight getMaxWeightReading() {
        return Weight.create(extreme(SymptomType.WEIGHT, true), settings.getWeightUnit());
    }

    public boolean hasTemperature(CalendarDate date) {
        return has(date, SymptomType.TEMPERATURE);
    }

    /** The day's temperature in the settings' unit; null when none. */
    public Temperature getTemperature(CalendarDate date) {
        CycleEvent e = event(date, SymptomType.TEMPERATURE);
        return e == null ? null : Temperature.create(e.getMeasurement(), settings.getTemperatureUnit());
    }

    public Temperature getBmtReading(CalendarDate date) {
        return getTemperature(date);
    }

    public Temperature getMinBmtReading() {
        return Temperature.create(extreme(SymptomType.TEMPERATURE, false), settings.getTemperatureUnit());
    }

    public Temperature getMaxBmtReading() {
        return Temperature.create(extreme(SymptomType.TEMPERATURE, true), settings.getTemperatureUnit());
    }

    /** The least or greatest measurement of the type; 0 when there is none. */
    private float extreme(SymptomType type, boolean max) {
        Float result = null;
        for (CycleEvent e : cycle.getEvents()) {
            // For max a greater value replaces; for min any value not greater does. E.g. 60, 58
            // and 61 give min 58 and max 61.
            if (e.getType() == type && (result == null || (e.getMeasurement() > result) == max)) {
                result = e.getMeasurement();
            }
        }
        return result == null ? 0 : result;
    }

    public boolean hasSex(CalendarDate date) {
        return has(date, SymptomType.SEX);
    }

    /** The day's intercourse count: each entry counts its number, at least 1. */
    public int getSexCount(CalendarDate date) {
        int count = 0;
        for (CycleEvent e : events(date, SymptomType.SEX)) {
            // E.g. two entries, one without a number and one with 3, count 4; a number of 0 or
            // less counts 1.
            count += e.getNumber() != null && e.getNumber() > 0 ? e.getNumber() : 1;
        }
        return count;
    }

    public boolean hasMoods(CalendarDate date) {
        return !getMoods(date).isEmpty();
    }

    /** The day's moods, stored comma-separated in the option (or in the text without one). */
    public List<Mood> getMoods(CalendarDate date) {
        List<Mood> list = new ArrayList<>();
        for (CycleEvent e : events(date, SymptomType.MOOD)) {
            String source = e.getOption() != null ? e.getOption() : e.getText();
            if (source != null) {
                // Names are trimmed and empty parts skipped, so "A, ,B" gives A and B; each must
                // be a Mood constant's name, or valueOf throws.
                for (String name : source.split(",")) {
                    if (name.trim().length() > 0) list.add(Mood.valueOf(name.trim()));
                }
            }
        }
        return list;
    }

    public Mood getMood(CalendarDate date) {
        List<Mood> list = getMoods(date);
        return list.isEmpty() ? null : list.get(0);
    }

    public boolean hasCervicalMucus(CalendarDate date) {
        return has(date, SymptomType.CERVICAL_MUCUS);
    }

    public CervicalMucus getCervicalMucus(CalendarDate date) {
        CycleEvent e = event(date, SymptomType.CERVICAL_MUCUS);
        // The option holds the constant's name; a missing option reads as no value.
        return e == null || e.getOption() == null ? null : CervicalMucus.valueOf(e.getOption());
    }

    public boolean hasOvulationTest(CalendarDate date) {
        return has(date, SymptomType.OVULATION_TEST);
    }

    public OvulationTestType getOvulationTest(CalendarDate date) {
        CycleEvent e = event(date, SymptomType.OVULATION_TEST);
        // The result is stored by name in the text, not the option.
        return e == null ? null : OvulationTestType.valueOf(e.getText());
    }

    /** Whether the day has a pregnancy test. */
    public boolean hasTest(CalendarDate date) {
        return has(date, SymptomType.PREGNANCY_TEST);
    }

    public PregnancyTestType getTestResult(CalendarDate date) {
        CycleEvent e = event(date, SymptomType.PREGNANCY_TEST);
        return e == null ? null : PregnancyTestType.valueOf(e.getText());
    }

    public boolean hasBloodPressure(CalendarDate date) {
        return has(date, SymptomType.BLOOD_PRESSURE);
    }

    public boolean isNuvaRingInserted(CalendarDate date) {
        return has(date, SymptomType.NUVARING_INSERTED);
    }

    public boolean isNuvaRingRemoved(CalendarDate date) {
        return has(date, SymptomType.NUVARING_REMOVED);
    }

    public boolean hasSymptoms(CalendarDate date) {
        for (CycleEvent e : events(date, null)) {
            // Any event whose type reports itself a symptom.
            if (e.getType().isSymptom()) return true;
        }
        return false;
    }

    public boolean hasSymptom(CalendarDate date, SymptomType type) {
        return has(date, type);
    }

    public boolean hasPill(CalendarDate date) {
        return !getPills(date).isEmpty();
    }

    /** The day's pills and medicines (the *PILL types). */
    public List<SymptomType> getPills(CalendarDate date) {
        List<SymptomType> list = new ArrayList<>();
        for (CycleEvent e : events(date, null)) {
            // Matches PILL itself and every type ending in PILL; two entries of one type list it
            // twice.
            if (e.getType().name().endsWith("PILL")) list.add(e.getType());
        }
        return list;
    }

    public boolean hasNote(CalendarDate date) {
        return has(date, SymptomType.NOTE);
    }

    public String getNote(CalendarDate date) {
        CycleEvent e = event(date, SymptomType.NOTE);
        return e == null ? null : e.getText();
    }

    /** The reminders set on the day's note (its number). */
    public int getNoteReminderCount(CalendarDate date) {
        CycleEvent e = event(date, SymptomType.NOTE);
        // No note or no number gives 0.
        return e == null || e.getNumber() == null ? 0 : e.getNumber();
    }

    // ---- periods, ovulation, fertility, forecasts and statistics

    private int[][] periods() {
        // Cached until an event change or a new selection clears it.
        if (periods != null) return periods;
        List<Integer> starts = new ArrayList<>();
        List<Integer> ends = new ArrayList<>();
        for (CycleEvent e : cycle.getEvents()) {
            int d = e.getDate().toOrdinal();
            // A start recorded twice on one day counts once; ends are kept as they are.
            if (e.getType() == SymptomType.START_PERIOD && !starts.contains(d)) {
                starts.add(d);
            } else if (e.getType() == SymptomType.END_PERIOD) {
                ends.add(d);
            }
        }
        Collections.sort(starts);
        Collections.sort(ends);
        int[][] result = new int[starts.size()][];
        for (int i = 0; i < result.length; i++) {
            int start = starts.get(i);
            // The end is searched up to the next start; the last period's search has no upper
            // bound.
            int next = i + 1 < result.length ? starts.get(i + 1) : Integer.MAX_VALUE;
            int end = -1;
            for (int e : ends) {
                // The earliest end on or after the start wins. E.g. starts 100 and 128 with ends
                // 99, 104 and 131 give {100,104} and {128,131}; end 99 precedes every start and is
                // dropped.
                if (e >= start && e < next) {
                    end = e;
                    break;
                }
            }
            result[i] = new int[]{start, end};
        }
        periods = result;
        return periods;
    }

    /** The cycle length in use: the recorded average, else the settings'. */
    private int cycleLength() {
        // Rounded, e.g. starts 100, 128 and 157 average 28.5 and give 29; with fewer than two
        // starts the setting is used.
        int avg = Math.round(getAverageCycleLength());
        return avg > 0 ? avg : settings.getCycleLength();
    }

    private int periodLength() {
        // Likewise from recorded ends, else the setting.
        int avg = Math.round(getAveragePeriodLength());
        return avg > 0 ? avg : settings.getPeriodLength();
    }

    /**
     * The cycle that holds the day: {start, last period day, ovulation, 1 if forecast, next start};
     * null before the first recorded period. After the last recorded period, cycles of the cycle
     * length in use follow one another; their periods are forecasts.
     */
    public int[] cycleOf(int day) {
        int[][] p = periods();
        int i = p.length - 1;
        // Finds the latest recorded start on or before the day.
        while (i >= 0 && p[i][0] > day) {
            i--;
        }
        if (i < 0) return null;
        int start = p[i][0];
        int forecast = 0;
        int next;
        if (i + 1 < p.length) {
            // Between recorded starts the cycle runs to the next one, with no projection.
            next = p[i + 1][0];
        } else {
            // Past the latest start, whole cycles are counted on. E.g. last start 100, length 28
            // and day 150 give k 1, start 128 and next 156; any k above 0 is a forecast.
            int k = (day - start) / cycleLength();
            start += k * cycleLength();
            next = start + cycleLength();
            forecast = k > 0 ? 1 : 0;
        }
        // A recorded end counts only for a cycle that is not a forecast; otherwise the period
        // length is used, e.g. start 128 and length 5 end on 132, and never past the day before
        // the next start.
        int end = forecast == 0 && p[i][1] >= 0 ? p[i][1] : Math.min(start + periodLength() - 1, next - 1);
        // E.g. next 156 and a luteal length of 14 give 142.
        int ovulation = next - settings.getLutealLength();
        for (CycleEvent e : cycle.getEvents()) {
            int d = e.getDate().toOrdinal();
            // A recorded ovulation in the cycle overrides; with several, the last in list order
            // wins.
            if (e.getType() == SymptomType.OVULATION && d >= start && d < next) ovulation = d;
        }
        return new int[]{start, end, ovulation, forecast, next};
    }

    public boolean isPeriodStart(CalendarDate date) {
        return has(date, SymptomType.START_PERIOD);
    }

    public boolean isPeriodEnd(CalendarDate date) {
        return has(date, SymptomType.END_PERIOD);
    }

    /** A recorded period day (from a start to its end, or for the period length in use). */
    public boolean isPeriod(CalendarDate date) {
        int[] c = cycleOf(date.toOrdinal());
        // && binds tighter than ||, so a MIDDLE_PERIOD entry counts alone, even outside any cycle;
        // a latest period without a recorded end counts for the period length in use.
        return c != null && c[3] == 0 && date.toOrdinal() <= c[1] || has(date, SymptomType.MIDDLE_PERIOD);
    }

    public boolean hasPeriod(CalendarDate date) {
        return isPeriod(date);
    }

    public boolean isPeriodForecast(CalendarDate date) {
        int[] c = cycleOf(date.toOrdinal());
        // Only projected cycles count, and none during a pregnancy.
        return c != null && c[3] == 1 && date.toOrdinal() <= c[1] && !isPregnant(date);
    }

    /** START_PERIOD, END_PERIOD, MIDDLE_PERIOD or PERIOD_FORECAST; null outside periods. */
    public SymptomType getPeriodStatus(CalendarDate date) {
        // Checked in this order, so a day that is both start and end reports START_PERIOD.
        if (isPeriodStart(date)) return SymptomType.START_PERIOD;
        if (isPeriodEnd(date)) return SymptomType.END_PERIOD;
        if (isPeriod(date)) return SymptomType.MIDDLE_PERIOD;
        return isPeriodForecast(date) ? SymptomType.PERIOD_FORECAST : null;
    }

    /** A recorded ovulation, or the computed one (next period start less the luteal length). */
    public boolean hasOvulation(CalendarDate date) {
        int[] c = cycleOf(date.toOrdinal());
        // A recorded ovulation counts even during a pregnancy; the computed one does not.
        return has(date, SymptomType.OVULATION) || c != null && c[2] == date.toOrdinal() && !isPregnant(date);
    }

    public boolean isFertile(CalendarDate date) {
        int[] c = cycleOf(date.toOrdinal());
        int d = date.toOrdinal();
        // E.g. ovulation on 142 makes 137 to 143 fertile.
        return c != null && d >= c[2] - FERTILE_BEFORE && d <= c[2] + FERTILE_AFTER && !isPregnant(date);
    }

    public boolean hasFertile(CalendarDate date) {
        return isFertile(date);
    }

    /** The days just before and just after the fertile days. */
    public boolean isSemiFertile(CalendarDate date) {
        int[] c = cycleOf(date.toOrdinal());
        if (c == null || isPregnant(date)) return false;
        // Both distances are positive only outside the fertile days: with ovulation 142, days 135
        // and 136 are before, 144 and 145 after.
        int before = c[2] - FERTILE_BEFORE - date.toOrdinal();
        int after = date.toOrdinal() - c[2] - FERTILE_AFTER;
        return before > 0 && before <= SEMI_FERTILE_DAYS || after > 0 && after <= SEMI_FERTILE_DAYS;
    }

    /** From a pregnancy entry for 280 days, unless a period starts after it. */
    public boolean isPregnant(CalendarDate date) {
        int d = date.toOrdinal();
        // MIN_VALUE marks no pregnancy entry on or before the day.
        int since = Integer.MIN_VALUE;
        for (CycleEvent e : cycle.getEvents()) {
            if (e.getType() == SymptomType.PREGNANCY && e.getDate().toOrdinal() <= d) {
                since = Math.max(since, e.getDate().toOrdinal());
            }
        }
        for (int[] period : periods()) {
            // Only the latest entry counts, and a period start after it and not after the day ends
            // the pregnancy.
            if (period[0] > since && period[0] <= d) return false;
        }
        // E.g. an entry on 200 covers days up to 479.
        return since != Integer.MIN_VALUE && d < since + PREGNANCY_DAYS;
    }

    /**
     * The running and coming periods, fertile days and ovulations of this cycle and the next two,
     * by start date; spans already over are left out. Every caller asks with includeCurrent true.
     * Empty with no recorded period or during a pregnancy.
     */
    public List<DayForecast> getForecasts(boolean includeCurrent) {
        List<DayForecast> list = new ArrayList<>();
        int today = CalendarDate.today().toOrdinal();
        int[][] p = periods();
        // Pregnancy is checked for today only, not for each forecast day.
        if (p.length == 0 || isPregnant(CalendarDate.fromOrdinal(today))) return list;
        // Asking no earlier than the first start keeps cycleOf from returning null.
        int[] c = cycleOf(Math.max(today, p[0][0]));
        // c[4] is the next start, so each step moves to the following cycle, recorded or
        // projected.
        for (int n = 0; n < 3; n++, c = cycleOf(c[4])) {
            add(list, c[3] == 0 ? CyclePhase.PERIOD : CyclePhase.PERIOD_FORECAST, c[0], c[1], today);
            add(list, CyclePhase.FERTILITY, c[2] - FERTILE_BEFORE, c[2] + FERTILE_AFTER, today);
            add(list, CyclePhase.OVULATION, c[2], c[2], today);
        }
        // Ties on the start date follow CyclePhase order.
        Collections.sort(list, new Comparator<DayForecast>() {
            @Override
            public int compare(DayForecast a, DayForecast b) {
                return a.getStartDate().equals(b.getStartDate())
                        ? a.getCyclePhase().compareTo(b.getCyclePhase())
                        : a.getStartDate().compareTo(b.getStartDate());
            }
        });
        return list;
    }

    private static void add(List<DayForecast> list, CyclePhase phase, int start, int end, int today) {
        // Spans still running today are kept, e.g. a period that began yesterday.
        if (end >= today) {
            list.add(new DayForecast(phase, CalendarDate.fromOrdinal(start), CalendarDate.fromOrdinal(end)));
        }
    }

    /** The start of the latest recorded period; null when none. */
    public CalendarDay getLastPeriodStart() {
        int[][] p = periods();
        return p.length == 0 ? null : new CalendarDay(CalendarDate.fromOrdinal(p[p.length - 1][0]));
    }

    /** The recorded periods, oldest first, as {start ordinal, recorded end ordinal or -1}. */
    public int[][] getPeriods() {
        // Hands out the cached array itself; a caller writing into it changes what this model
        // computes until the cache is rebuilt.
        return periods();
    }

    /** The mean days between recorded period starts; 0 with fewer than two. */
    public float getAverageCycleLength() {
        int[][] p = periods();
        // Equals the mean of the gaps: starts 100, 128 and 157 give 57 / 2 = 28.5.
        return p.length < 2 ? 0 : (p[p.length - 1][0] - p[0][0]) / (float) (p.length - 1);
    }

    /** The mean length of the periods with a recorded end; 0 when none has one. */
    public float getAveragePeriodLength() {
        int days = 0;
        int count = 0;
        for (int[] period : periods()) {
            if (period[1] >= 0) {
                // Both ends count: {100,104} and {128,131} give 5 and 4, an average of 4.5.
                days += period[1] - period[0] + 1;
                count++;
            }
        }
        return count == 0 ? 0 : days / (float) count;
    }
}
