// Stand-in for Google Fit's field value (outside code).
package com.google.android.gms.fitness.data;

public final class Value {
    private final float value;

    Value(float value) {
        this.value = value;
    }

    /**
     * Always returns the stored float in this stub, while Google Fit's Value throws
     * IllegalStateException when the value is not in float format.
     */
    public float asFloat() {
        return value;
    }
}
