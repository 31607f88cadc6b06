// Stand-in for Google Fit's history client (outside code): reads data points from a local store
// of the app and filters them by data type and time range.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HistoryClient {
    /**
     * The store, in getFilesDir(): one point a line, "dataTypeName,appPackageName,timeMillis,value",
     * e.g. "com.google.weight,com.example.scale,1700000000000,61.5". No file means no points.
     */
    public static final String STORE = "fit_history.csv";

    private final Context context;

    HistoryClient(Context context) {
        this.context = context;
    }

    /** The points of the request's types within its time range (both ends included). */
    public Task<DataReadResponse> readData(DataReadRequest request) {
        // Reads the file synchronously and returns a finished Task, whereas the library's Task
        // completes after querying the Fit service.
        File file = new File(context.getFilesDir(), STORE);
        List<DataPoint> points = new ArrayList<>();
        try {
            List<String> lines = file.exists() ? Files.readAllLines(file.toPath(), StandardCharsets.UTF_8) : new ArrayList<>();
            long start = request.getStartTime(TimeUnit.MILLISECONDS), end = request.getEndTime(TimeUnit.MILLISECONDS);
            for (String line : lines) {
                String[] f = line.trim().split("\\s*,\\s*");
                if (f.length < 4) continue;
                long t = Long.parseLong(f[2]);
                for (DataType type : request.getDataTypes()) {
                    if (type.getName().equals(f[0]) && t >= start && t <= end) {
                        points.add(new DataPoint(type, new DataSource(f[1]), t, Float.parseFloat(f[3])));
                    }
                }
            }
        } catch (IOException | NumberFormatException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(new DataReadResponse(points));
    }
}
