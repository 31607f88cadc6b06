// Stand-in for Google Fit's data type (outside code): a type known by its name.
package com.google.android.gms.fitness.data;

public final class DataType {
    public static final DataType TYPE_WEIGHT = new DataType("com.google.weight");

    private final String name;

    DataType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
