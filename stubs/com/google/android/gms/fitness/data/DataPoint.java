// Stand-in for Google Fit's data point (outside code): one value of a type at a time, with the
// source that wrote it.
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public final class DataPoint {
    private final DataType type;
    private final DataSource source;
    private final long timeMillis;
    private final float value;

    /** Stand-in constructor (the history client builds points from its store). */
    public DataPoint(DataType type, DataSource source, long timeMillis, float value) {
        this.type = type;
        this.source = source;
        this.timeMillis = timeMillis;
        this.value = value;
    }

    public DataType getDataType() {
        return type;
    }

    public DataSource getOriginalDataSource() {
        return source;
    }

    public long getTimestamp(TimeUnit unit) {
        return unit.convert(timeMillis, TimeUnit.MILLISECONDS);
    }

    /** The point's one value (the stand-in's points hold a single field). */
    public Value getValue(Field field) {
        return new Value(value);
    }
}
