/*
 * A mutable holder for one day's entry. Date and type are fixed at construction, and the value
 * fields are filled afterwards through setters that return this, so an entry can be built in one
 * chain such as new CycleEvent(d, t).setText(...). Fields left unfilled keep Java defaults: null
 * for option, text and number, and 0 for measurement and the blood-pressure values.
 */
package com.dorsanex.settings;

/**
 * One entry of a calendar on a day, typed by SymptomType. What it holds depends on the type:
 * a measurement (temperature, weight, in the settings' unit), an option (sex answer, cervical
 * mucus, moods comma-separated), a text (note, test results), a number (sex count, note
 * reminders) or blood pressure values.
 */
public class CycleEvent {
    private long id;
    private CalendarDate date;
    private SymptomType type;
    private String option;
    private String text;
    private float measurement;
    /**
     * Boxed, so an unset count (null) differs from a count of 0, unlike measurement, where unset
     * and 0 look the same.
     */
    private Integer number;
    private int systolic;
    private int diastolic;
    private int pulse;

    public CycleEvent(CalendarDate date, SymptomType type) {
        this.date = date;
        this.type = type;
    }

    /** The stored row's id; 0 until AppModel stores the event. */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public CalendarDate getDate() {
        return date;
    }

    public SymptomType getType() {
        return type;
    }

    public String getOption() {
        return option;
    }

    public CycleEvent setOption(String option) {
        this.option = option;
        return this;
    }

    public String getText() {
        return text;
    }

    public CycleEvent setText(String text) {
        this.text = text;
        return this;
    }

    public float getMeasurement() {
        return measurement;
    }

    public CycleEvent setMeasurement(float measurement) {
        this.measurement = measurement;
        return this;
    }

    public Integer getNumber() {
        return number;
    }

    public CycleEvent setNumber(Integer number) {
        this.number = number;
        return this;
    }

    public int getSystolic() {
        return systolic;
    }

    public int getDiastolic() {
        return diastolic;
    }

    public int getPulse() {
        return pulse;
    }

    /**
     * The three blood-pressure values are set together; there is no setter for a single one.
     */
    public CycleEvent setBloodPressure(int systolic, int diastolic, int pulse) {
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.pulse = pulse;
        return this;
    }
}
