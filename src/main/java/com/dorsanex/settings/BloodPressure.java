/*
 * Holds a reading as three ints fixed at construction, which format renders as text.
 */
package com.dorsanex.settings;

/** A blood pressure reading: systolic and diastolic pressure (mmHg) and pulse (per minute). */
public class BloodPressure {
    private final int systolic;
    private final int diastolic;
    private final int pulse;

    public BloodPressure(int systolic, int diastolic, int pulse) {
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.pulse = pulse;
    }

    /** E.g. "120/80 mmHg, pulse 70"; the pulse part is left out when it is 0. */
    public String format() {
        String text = systolic + "/" + diastolic + " mmHg";
        // Only a positive pulse is shown: 120, 80, 70 gives "120/80 mmHg, pulse 70", while a pulse
        // of 0 or below gives "120/80 mmHg".
        return pulse > 0 ? text + ", pulse " + pulse : text;
    }
}
