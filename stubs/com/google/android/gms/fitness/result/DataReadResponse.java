// Stand-in for Google Fit's history read response (outside code): the points read, by type.
package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;

public final class DataReadResponse {
    private final List<DataPoint> points;

    /** Stand-in constructor (the history client makes the response). */
    public DataReadResponse(List<DataPoint> points) {
        this.points = points;
    }

    /** The points of the type (an empty set when there are none). */
    public DataSet getDataSet(DataType type) {
        List<DataPoint> ofType = new ArrayList<>();
        for (DataPoint p : points) {
            if (p.getDataType().getName().equals(type.getName())) ofType.add(p);
        }
        return new DataSet(ofType);
    }
}
