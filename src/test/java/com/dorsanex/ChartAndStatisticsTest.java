/*
 * Robolectric tests for the temperature and weight charts and the statistics screens. Each test
 * adds events relative to today through the shared model, then opens a screen with start. Because
 * start resolves the intent through the package manager, a screen missing from the manifest fails
 * the test. Chart tests call createChartData or the chart view's loadData directly and check
 * points, markers and scale; one test draws into a bitmap with native graphics and inspects
 * pixels.
 */
package com.dorsanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsanex.chart.ChartData;
import com.dorsanex.chart.ChartView;
import com.dorsanex.model.AppModel;
import com.dorsanex.model.CalendarDay;
import com.dorsanex.settings.CalendarDate;
import com.dorsanex.settings.CycleEvent;
import com.dorsanex.settings.SymptomType;
import com.dorsanex.view.WeightChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ChartAndStatisticsTest {
    private final AppModel model = ((MainApplication) RuntimeEnvironment.getApplication()).getModel();
    private final CalendarDate today = CalendarDate.today();

    /** Starts the activity that the manifest registers for the intent, as the program does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        // With no matching activity resolveActivity returns null, and the next line then throws a
        // NullPointerException.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        try {
            // The casts are unchecked: if the resolved class is not the caller's T, a
            // ClassCastException appears at the call site.
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(info.activityInfo.name), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A resolved name with no class becomes an assertion failure instead of a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    private void event(int day, SymptomType type, float value) {
        // Period start and end events go through here as well, with a value of 0.
        model.addEvent(new CycleEvent(today.addDays(day), type).setMeasurement(value));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void bmtChartScansFifteenDaysBeyondTheRangeAndMarksCycleDays() {
        event(-45, SymptomType.TEMPERATURE, 35.9f);
        event(-44, SymptomType.TEMPERATURE, 36.2f);
        event(-20, SymptomType.TEMPERATURE, 36.5f);
        event(10, SymptomType.TEMPERATURE, 37.1f);
        event(-29, SymptomType.START_PERIOD, 0);
        BMTChartActivity activity = start(BMTChartActivity.class);
        ChartData data = activity.createChartData(new CalendarDay(today.addDays(-29)), new CalendarDay(today));
        // The range −29 to 0 is scanned 15 days further on each side, −44 to +15, so the readings
        // at −44, −20 and +10 are found and the one at −45 is not.
        assertEquals(3, data.getPoints().size());
        assertFalse(data.getPoints().containsKey(today.addDays(-45).toOrdinal()));
        assertEquals(36.2f, data.getPoints().get(today.addDays(-44).toOrdinal()), 0);
        // The day with the period start is marked; a plain day such as −40 is not.
        assertTrue(data.getMarkers().contains(today.addDays(-29).toOrdinal()));
        assertFalse(data.getMarkers().contains(today.addDays(-40).toOrdinal()));
        // the scale spans all readings, also those outside the scan
        assertEquals(35.9f, data.getMinValue(), 0);
        assertEquals(37.1f, data.getMaxValue(), 0);
        assertEquals(30, activity.getMaxValue());
        // The value is formatted with two decimals in the default locale and followed by the
        // degree Celsius sign.
        assertEquals(String.format("%.2f", 36.5f) + " \u00b0C", activity.formatLabel(36.5f));
    }

    private static void drag(View chart, float fromX, float toX) {
        // Down, move and up at the same height make one horizontal drag of toX − fromX pixels.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, 100, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bmtChartScrollsIntoThePastAndDrawsTenthDegreeLinesBesideItsLabels() {
        event(-35, SymptomType.TEMPERATURE, 36.2f);
        event(-20, SymptomType.TEMPERATURE, 36.9f);
        event(-1, SymptomType.TEMPERATURE, 36.5f);
        BMTChartActivity activity = start(BMTChartActivity.class);
        // The chart view is a private field, read through reflection.
        ChartView chart = ReflectionHelpers.getField(activity, "chartView");
        // Measuring and laying out at 600 × 300 gives the chart a size; without it the view would
        // draw at width 0.
        chart.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 600, 300);
        Bitmap bitmap = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        // the line from the reading 35 days ago (in the 15-day margin) stays off the label column
        for (int x = 0; x < 25; x++) {
            for (int y = 0; y < 300; y++) {
                int c = bitmap.getPixel(x, y);
                assertFalse(Color.alpha(c) > 0 && Color.red(c) > 150 && Color.green(c) < 100);
            }
        }
        // beside today no reading: only the scale lines, 36.2 to 36.9 by tenths
        int lines = 0;
        // Each step from a transparent to a drawn pixel in the column at x = 580 starts one scale
        // line: 36.2, 36.3 … 36.9 make 8.
        for (int y = 1; y < 300; y++) {
            if (Color.alpha(bitmap.getPixel(580, y)) > 0 && Color.alpha(bitmap.getPixel(580, y - 1)) == 0) lines++;
        }
        assertEquals(8, lines);

        assertTrue(chart.loadData().getPoints().containsKey(today.addDays(-1).toOrdinal()));
        // Dragging right by 560 pixels moves the view into the past: yesterday's reading leaves
        // the loaded range and the one from 35 days ago stays in it.
        drag(chart, 20, 580);
        assertFalse(chart.loadData().getPoints().containsKey(today.addDays(-1).toOrdinal()));
        assertTrue(chart.loadData().getPoints().containsKey(today.addDays(-35).toOrdinal()));
        drag(chart, 580, 20);
        drag(chart, 580, 20);
        // Two drags to the left would pass today, but the range stops at today and ends where it
        // started, still holding the −35 reading.
        assertTrue("no further than today", chart.loadData().getPoints().containsKey(today.addDays(-35).toOrdinal()));
    }

    @Test
    public void weightChartStepIsTheRangeOverTwelveAndAHalfAtLeastOne() {
        event(-3, SymptomType.WEIGHT, 50f);
        event(-2, SymptomType.WEIGHT, 80f);
        WeightChartActivity activity = start(WeightChartActivity.class);
        ChartView chart = ReflectionHelpers.getField(activity, "chartView");
        activity.createChartData(new CalendarDay(today.addDays(-29)), new CalendarDay(today));
        // Weights 50 and 80 span 30, and 30 / 12.5 = 2.4 gives a step of 2.
        assertEquals(2f, (float) ReflectionHelpers.getField(chart, "step"), 0);
        // The Weight tab's own view computes the step separately; from the same data it must reach
        // the same value.
        WeightChartView tab = new WeightChartView(activity);
        tab.loadData();
        assertEquals("the Weight tab agrees", 2f, (float) ReflectionHelpers.getField(tab, "step"), 0);
        assertTrue(activity.formatLabel(62.5f).endsWith(activity.getString(R.string.unit_kilogram)));
        // The old reading is deleted first, so the day holds only the new one.
        model.deleteWeight(today.addDays(-2));
        event(-2, SymptomType.WEIGHT, 56f);
        activity.createChartData(new CalendarDay(today.addDays(-29)), new CalendarDay(today));
        // Weights 50 and 56 span 6, and 6 / 12.5 = 0.48 is raised to the minimum step of 1.
        assertEquals(1f, (float) ReflectionHelpers.getField(chart, "step"), 0);
    }

    @Test
    public void statisticsFallBackToTheSettingsWithoutRecords() {
        Activity activity = start(IntentTarget.STATISTICS.toIntent(RuntimeEnvironment.getApplication()));
        assertTrue(activity instanceof StatisticsActivity);
        // With no records there is no last period date, and the averages come from the settings,
        // 28 and 5 here.
        assertEquals("-", text(activity, R.id.last_period_date));
        assertEquals("28", text(activity, R.id.average_cycle));
        assertEquals("5", text(activity, R.id.average_period));
    }

    @Test
    public void statisticsShowRoundedAveragesAndTheList() {
        event(-60, SymptomType.START_PERIOD, 0);
        event(-56, SymptomType.END_PERIOD, 0);
        event(-31, SymptomType.START_PERIOD, 0);
        event(-26, SymptomType.END_PERIOD, 0);
        event(-3, SymptomType.START_PERIOD, 0);
        Activity activity = start(IntentTarget.STATISTICS.toIntent(RuntimeEnvironment.getApplication()));
        // 57 days / 2 cycles = 28.5, shown as 29; periods of 5 and 6 days, 5.5 shown as 6
        assertEquals("29", text(activity, R.id.average_cycle));
        assertEquals("6", text(activity, R.id.average_period));
        // The last period date is shown in the device's date format.
        assertEquals(android.text.format.DateFormat.getDateFormat(activity).format(today.addDays(-3).toDate()),
                text(activity, R.id.last_period_date));

        StatisticsListActivity list = start(StatisticsListActivity.class);
        // This list asks for the password before it is shown.
        assertTrue(list.isPasswordRequired());
        ListView view = list.findViewById(IdRes.statisticsList);
        // One row per period start, newest first: the newest cycle has not ended, so both values
        // are "-"; the oldest ran from −60 to −31, 29 days, with a 5-day period.
        assertEquals(3, view.getAdapter().getCount());
        TextView newest = view.getAdapter().getView(0, null, view).findViewById(android.R.id.text2);
        assertEquals(list.getString(R.string.statistics_row, "-", "-"), newest.getText().toString());
        TextView oldest = view.getAdapter().getView(2, null, view).findViewById(android.R.id.text2);
        assertEquals(list.getString(R.string.statistics_row, "29", "5"), oldest.getText().toString());
    }
}
