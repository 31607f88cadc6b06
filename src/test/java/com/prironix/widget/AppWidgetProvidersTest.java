/*
 * Robolectric tests for the home-screen widget providers, run against the application's own model.
 * Each test puts cycle events into the shared AppModel at day offsets from today, then places a
 * widget through Robolectric's AppWidgetManager shadow, which makes the provider render and
 * returns the widget's view. Events changed after placement reach that view only once
 * broadcastWidgetUpdate sends the WIDGET_UPDATE intent and idles the main looper. Assertions read
 * texts, visibilities and the resource id each ImageView's drawable came from, and compare dates
 * with the locale's short date format.
 */
package com.prironix.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsanex.CyclePeriodSettingActivity;
import com.dorsanex.IntentTarget;
import com.dorsanex.MainApplication;
import com.dorsanex.model.AppModel;
import com.dorsanex.settings.CalendarDate;
import com.dorsanex.settings.CycleEvent;
import com.dorsanex.settings.SymptomType;
import com.prironix.FirstRunActivity;
import com.prironix.R;
import com.proactiveapp.decimalpicker.DecimalPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AppWidgetProvidersTest {
    private MainApplication app;
    private AppModel model;
    /**
     * Taken once per test instance, since JUnit builds a new instance for each test. Every day
     * offset below counts from it, so add(type, -2) and date(-2) name the same day.
     */
    private final CalendarDate today = CalendarDate.today();

    @Before
    public void setUp() {
        // The model is the application's own, so the providers read exactly the events the tests
        // add to it.
        app = (MainApplication) RuntimeEnvironment.getApplication();
        model = app.getModel();
    }

    private void add(SymptomType type, int day) {
        // Offsets go through ordinals so they cross month and year ends: a day of -2 is today's
        // ordinal minus two.
        model.addEvent(new CycleEvent(CalendarDate.fromOrdinal(today.toOrdinal() + day), type));
    }

    /** Places a widget as the launcher would: the provider gets the update broadcast. */
    private View widget(Class<? extends AppWidgetProvider> provider, int layout) {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // createWidget runs the provider's update for a new widget id. Later updates are reapplied
        // to the returned view, so tests keep checking the same view after a broadcast.
        return shadowOf(manager).getViewFor(shadowOf(manager).createWidget(provider, layout));
    }

    private void broadcastWidgetUpdate() {
        app.sendBroadcast(IntentTarget.WIDGET_UPDATE.toIntent(app));
        // Receivers are delivered through the main looper, so idling it lets the provider redraw
        // before the view is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int icon(View v) {
        // Robolectric's drawable shadow remembers the resource a drawable was loaded from;
        // comparing it with R.drawable ids checks which art was chosen.
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    private String date(int day) {
        // Uses the device's short date format, which is the form the widgets are expected to show.
        return DateFormat.getDateFormat(app).format(CalendarDate.fromOrdinal(today.toOrdinal() + day).toDate());
    }

    @Test
    public void smallShowsTodayAndThreeForecastsAndOpensTheCalendar() {
        // A period that began two days ago shows as days -2 to 2 (five days). Fertility shows from
        // day 7 to day 13, and ovulation on day 12, fourteen days after the start.
        add(SymptomType.START_PERIOD, -2);
        View v = widget(SmallAppWidgetProvider.class, R.layout.small_appwidget);
        assertEquals(date(0), text(v, R.id.current_date));
        assertEquals(date(-2) + "\n" + date(2), text(v, R.id.forecast_text_1));
        assertEquals(R.drawable.widget_period, icon(v.findViewById(R.id.forecast_icon_1)));
        assertEquals(date(7) + "\n" + date(13), text(v, R.id.forecast_text_2));
        assertEquals(R.drawable.widget_fertility, icon(v.findViewById(R.id.forecast_icon_2)));
        assertEquals(date(12), text(v, R.id.forecast_text_3));
        assertEquals(R.drawable.widget_ovulation, icon(v.findViewById(R.id.forecast_icon_3)));
        Calendar midnight = Calendar.getInstance();
        // Placing the widget schedules an alarm, and its trigger must be the coming local
        // midnight. So its date is today plus one, and hour plus minute is 0; since neither can be
        // negative, both must be 0.
        long alarm = shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm().getTriggerAtMs();
        midnight.setTimeInMillis(alarm);
        assertEquals(today.toOrdinal() + 1, CalendarDate.fromCalendar(midnight).toOrdinal());
        assertEquals(0, midnight.get(Calendar.HOUR_OF_DAY) + midnight.get(Calendar.MINUTE));

        v.findViewById(R.id.widget_main_layout).performClick();
        // Idles so that anything the click queued on the main looper has run before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(IntentTarget.CALENDAR.getAction(app), shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void legacySmallKeepsSlotsWithoutForecastInvisibleUntilTheWidgetUpdateShowsLegacyArt() {
        // Before any event exists, the legacy layout hides the first forecast's icon and text and
        // the third forecast's text.
        View v = widget(LegacySmallAppWidgetProvider.class, R.layout.legacy_small_appwidget);
        for (int id : new int[]{R.id.forecast_icon_1, R.id.forecast_text_1, R.id.forecast_text_3})
            assertEquals(View.INVISIBLE, v.findViewById(id).getVisibility());
        add(SymptomType.START_PERIOD, -2);
        broadcastWidgetUpdate();
        // Checked on the same view object, which the update re-renders.
        assertEquals(View.VISIBLE, v.findViewById(R.id.forecast_text_3).getVisibility());
        assertEquals(date(-2) + "\n" + date(2), text(v, R.id.forecast_text_1));
        assertEquals(R.drawable.legacy_widget_period, icon(v.findViewById(R.id.forecast_icon_1)));
        assertEquals(R.drawable.legacy_widget_ovulation, icon(v.findViewById(R.id.forecast_icon_3)));
    }

    @Test
    public void widgetsFollowTheFirstRunAndTheCycleSettings() {
        View v = widget(SmallAppWidgetProvider.class, R.layout.small_appwidget);
        assertEquals("", text(v, R.id.forecast_text_1));
        FirstRunActivity firstRun = Robolectric.buildActivity(FirstRunActivity.class).setup().get();
        // toInt packs the date as year*10000 + month*100 + day. DatePicker counts months from 0,
        // hence the -1.
        CalendarDate start = today.addDays(-2);
        ((DatePicker) firstRun.findViewById(R.id.firstRunDate)).updateDate(start.toInt() / 10000, start.toInt() / 100 % 100 - 1, start.toInt() % 100);
        firstRun.findViewById(R.id.firstRunDone).performClick();
        // Clicking Done alone must refresh the widget: the test sends no broadcast of its own and
        // only idles the looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(date(-2) + "\n" + date(2), text(v, R.id.forecast_text_1));
        CyclePeriodSettingActivity settings = Robolectric.buildActivity(CyclePeriodSettingActivity.class).setup().get();
        ((DecimalPicker) settings.findViewById(R.id.period_length_picker)).setValue(3);
        // A period length of 3 shortens the shown period to days -2, -1 and 0. saveRecord is
        // called directly with a null view, so it must not use its argument.
        settings.saveRecord(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(date(-2) + "\n" + date(0), text(v, R.id.forecast_text_1));
    }

    @Test
    public void middleShowsTodaysEntriesInRows() {
        add(SymptomType.START_PERIOD, 0);
        model.addEvent(new CycleEvent(today, SymptomType.SEX).setNumber(2));
        model.addEvent(new CycleEvent(today, SymptomType.TEMPERATURE).setMeasurement(36.6f));
        model.addEvent(new CycleEvent(today, SymptomType.MOOD).setOption("HAPPY"));
        // A note with a number of 1 shows as the reminder icon followed by the text "1 reminder".
        model.addEvent(new CycleEvent(today, SymptomType.NOTE).setText("Call").setNumber(1));
        View v = widget(MiddleAppWidgetProvider.class, R.layout.middle_appwidget);
        ViewGroup row1 = v.findViewById(R.id.widget_parameters_1), row2 = v.findViewById(R.id.widget_parameters_2);
        // All seven slots of the first row are used. Child 1 is not checked here; child 3 is a
        // text holding today's temperature as the model formats it.
        assertEquals(7, row1.getChildCount());
        assertEquals(R.drawable.period_start, icon(row1.getChildAt(0)));
        assertEquals(R.drawable.day_sex, icon(row1.getChildAt(2)));
        assertEquals(model.getTemperature(today).format(true), ((TextView) row1.getChildAt(3)).getText().toString());
        assertEquals(R.drawable.mood_happy, icon(row1.getChildAt(4)));
        assertEquals(R.drawable.day_note_reminder, icon(row1.getChildAt(5)));
        assertEquals("1 reminder", ((TextView) row1.getChildAt(6)).getText().toString());
        // Everything fits in the first row, so the second row holds no views.
        assertEquals(0, row2.getChildCount());
        assertEquals(R.drawable.middle_widget_period, icon(v.findViewById(R.id.forecast_icon_1)));
        // The middle layout joins start and end with "-", where the small layout uses a line
        // break. A period starting today runs to day 4.
        assertEquals(date(0) + "-" + date(4), text(v, R.id.forecast_text_1));
    }

    @Test
    public void middleShowsTheEmptyDayText() {
        // The setting is stored as the string "false". With it off and no events, the row holds a
        // single view: the no_parameters text.
        model.getSettings().getValues().put("cycleIconEnabled", "false");
        View v = widget(MiddleAppWidgetProvider.class, R.layout.middle_appwidget);
        ViewGroup row1 = v.findViewById(R.id.widget_parameters_1);
        assertEquals(1, row1.getChildCount());
        assertEquals(app.getString(R.string.no_parameters), ((TextView) row1.getChildAt(0)).getText().toString());
    }

    @Test
    public void middleFillsTwoRowsOfSevenAndEndsWithDotsBeyondFourteen() {
        // SymptomType.ALL must hold at least 14 types, because all[13] is read below.
        SymptomType[] all = SymptomType.ALL.clone();
        // with the cycle icon's slot (empty outside periods): 13 symptoms fill both rows
        for (int i = 0; i < 13; i++) add(all[i], 0);
        View v = widget(MiddleAppWidgetProvider.class, R.layout.middle_appwidget);
        ViewGroup row1 = v.findViewById(R.id.widget_parameters_1), row2 = v.findViewById(R.id.widget_parameters_2);
        assertEquals(7, row1.getChildCount());
        assertEquals(7, row2.getChildCount());
        // The fourteen slots are just filled, so the last one still shows the thirteenth symptom's
        // icon.
        assertEquals(ImageView.class, row2.getChildAt(6).getClass());
        // A fourteenth symptom makes 15 entries for 14 slots, so the last slot becomes the "..."
        // text instead of an icon.
        add(all[13], 0);
        broadcastWidgetUpdate();
        assertEquals(7, row1.getChildCount());
        assertEquals(7, row2.getChildCount());
        assertEquals("...", ((TextView) row2.getChildAt(6)).getText().toString());
    }

    @Test
    public void legacyWideShowsTodaysIcons() {
        add(SymptomType.START_PERIOD, 0);
        add(SymptomType.SEX, 0);
        model.addEvent(new CycleEvent(today, SymptomType.MOOD).setOption("HAPPY"));
        model.addEvent(new CycleEvent(today, SymptomType.NOTE).setText("Yoga"));
        View v = widget(LegacyWideAppWidgetProvider.class, R.layout.legacy_wide_appwidget);
        assertEquals(date(0), text(v, R.id.current_date));
        for (int id : new int[]{R.id.period_icon, R.id.sex_icon, R.id.mood_icon})
            assertEquals(View.VISIBLE, v.findViewById(id).getVisibility());
        // Icons for states that today does not have are GONE, not INVISIBLE, so they take no space
        // in the row.
        for (int id : new int[]{R.id.period_forecast_icon, R.id.ovulation_icon, R.id.fertility_icon,
                R.id.semifertility_icon, R.id.pill_icon, R.id.symptoms_icon, R.id.cervical_mucus_icon})
            assertEquals(View.GONE, v.findViewById(id).getVisibility());
        assertEquals(R.drawable.legacy_widget_mood_happy, icon(v.findViewById(R.id.mood_icon)));
        assertEquals("Yoga", text(v, R.id.note));
        // No temperature was recorded, so its text is empty.
        assertEquals("", text(v, R.id.temperature));
        assertEquals(date(0) + "-" + date(4), text(v, R.id.forecast_text_1));
    }

    @Test
    public void legacyWideCutsTheNoteAfterTwentyCharacters() {
        // A note of exactly 20 characters is shown whole. One more character makes the widget show
        // the first 20 followed by "...".
        model.addEvent(new CycleEvent(today, SymptomType.NOTE).setText("12345678901234567890"));
        View v = widget(LegacyWideAppWidgetProvider.class, R.layout.legacy_wide_appwidget);
        assertEquals("12345678901234567890", text(v, R.id.note));
        // The old note is deleted first so that only the 21-character note is left for the update
        // to show.
        model.deleteEvents(today, SymptomType.NOTE);
        model.addEvent(new CycleEvent(today, SymptomType.NOTE).setText("12345678901234567890X"));
        broadcastWidgetUpdate();
        assertEquals("12345678901234567890...", text(v, R.id.note));
    }
}
