// Stand-in for Google Fit's health data types (outside code).
package com.google.android.gms.fitness.data;

public final class HealthDataTypes {
    public static final DataType TYPE_BLOOD_GLUCOSE = new DataType("com.google.blood_glucose");
}
