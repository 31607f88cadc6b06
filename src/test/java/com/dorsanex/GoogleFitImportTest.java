/*
 * Tests the Google Fit weight import end to end. The test writes HistoryClient's store file
 * directly, each line giving data type, source, time in milliseconds and value. The import screen
 * lists the weight records grouped by source. Choosing a group and confirming writes those weights
 * into the model, replacing any weight already recorded on the same day.
 */
package com.dorsanex;

import static com.dorsanex.ChartAndStatisticsTest.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsanex.model.AppModel;
import com.dorsanex.settings.*;
import com.google.android.gms.fitness.HistoryClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class GoogleFitImportTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppModel model = ((MainApplication) app).getModel();

    /**
     * Same time of day as now, moved back by the given days and set to the given hour; minutes and
     * seconds are left as they are.
     */
    private static long daysAgoAt(int days, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        return c.getTimeInMillis();
    }

    private float kilograms(CalendarDate d) {
        return model.getWeight(d).convertTo(WeightUnit.KILOGRAM).getValue();
    }

    @Test
    public void chosenGroupIsImportedAsWeightsReplacingTheDaysWeight() throws Exception {
        String w = "com.google.weight,", scale = w + "com.example.scale,";
        // Four scale lines: two on day −10, at 8 and 20 o'clock, one on −11 and one on −400, plus
        // one other app's weight and one glucose line of another data type.
        Files.write(new File(app.getFilesDir(), HistoryClient.STORE).toPath(), String.join("\n",
                scale + daysAgoAt(10, 8) + ",61.5",
                scale + daysAgoAt(10, 20) + ",61.0",
                scale + daysAgoAt(11, 8) + ",62",
                scale + daysAgoAt(400, 8) + ",50",
                w + "com.other.app," + daysAgoAt(10, 9) + ",65",
                "com.google.blood_glucose,com.example.scale," + daysAgoAt(10, 9) + ",5").getBytes());
        CalendarDate day = CalendarDate.fromCalendar(Calendar.getInstance()).addDays(-10);
        // A weight already on day −10, which the import has to replace.
        model.addWeight(day, Weight.create(70, WeightUnit.KILOGRAM));

        GoogleFitImportActivity a = start(new Intent(app, GoogleFitImportActivity.class));
        ListView list = a.findViewById(R.id.list);
        // Two groups, the scale and the other app; the glucose line is not a weight and is not
        // listed.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("com.example.scale", ((TextView) row.findViewById(R.id.import_source)).getText().toString());
        // The four scale lines count as three records; the day with two readings keeps the later
        // one, 61.0.
        assertEquals("3 records", ((TextView) row.findViewById(R.id.import_count)).getText().toString());

        list.performItemClick(row, 0, 0);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(61.0f, kilograms(day), 0.01f);
        assertEquals(62f, kilograms(day.addDays(-1)), 0.01f);
        // Day −400 is 390 days before day −10; it is imported too, so the read is not limited to
        // recent data.
        assertEquals("read from the start", 50f, kilograms(day.addDays(-390)), 0.01f);
        int weights = 0;
        // Only one weight event remains on the day, so the import replaced the 70 kg reading
        // instead of adding to it.
        for (CycleEvent e : model.getCycle().getEvents()) if (e.getType() == SymptomType.WEIGHT && e.getDate().equals(day)) weights++;
        assertEquals(1, weights);
    }
}
