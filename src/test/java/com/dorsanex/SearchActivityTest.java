/*
 * Robolectric checks of event search. Events are added to the shared AppModel, a SearchActivity is
 * opened, and a query goes either through the toolbar SearchView or straight to buildSuggestions.
 * Results are read from the Cursor behind the result list's CursorAdapter, where column 2 holds
 * each row's display title. The first case also checks highlighting, and that tapping a row
 * launches the day view and closes search.
 */
package com.dorsanex;

import static com.dorsanex.ChartAndStatisticsTest.start;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cursoradapter.widget.CursorAdapter;

import com.dorsanex.model.AppModel;
import com.dorsanex.settings.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppModel model = ((MainApplication) app).getModel();
    /**
     * Every event is placed on this day except one pill on the following day.
     */
    private final CalendarDate day = CalendarDate.of(2024, 3, 5);

    private SearchActivity open() {
        SearchActivity a = start(new Intent(app, SearchActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Calls buildSuggestions directly rather than typing, then walks the adapter's cursor from
     * first to past-last collecting column 2; no matches yields an empty list.
     */
    private static List<String> titles(SearchActivity a, String query) {
        a.buildSuggestions(query);
        Cursor c = ((CursorAdapter) ((ListView) a.findViewById(R.id.search_results)).getAdapter()).getCursor();
        List<String> list = new ArrayList<>();
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) list.add(c.getString(2));
        return list;
    }

    @Test
    public void typedTextFindsTheEventHighlightedAndATapOpensTheDay() {
        model.addEvent(new CycleEvent(day, SymptomType.NOTE).setText("Dentist at ten"));
        SearchActivity a = open();
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("dentist", false);
        ListView list = a.findViewById(R.id.search_results);
        // Setting the query without submitting is enough to fill the list, and the lower-case
        // query finds the capitalised note.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        TextView text = row.findViewById(R.id.search_note_text);
        assertEquals("Note: Dentist at ten", text.getText().toString());
        Spanned spanned = (Spanned) text.getText();
        BackgroundColorSpan span = spanned.getSpans(0, spanned.length(), BackgroundColorSpan.class)[0];
        // The highlight starts at 6, the length of the "Note: " prefix, so it covers the matched
        // word rather than the label.
        assertEquals(6, spanned.getSpanStart(span));
        list.performItemClick(row, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("com.prironix.CALENDAR_DAY", next.getAction());
        // The day travels as one integer packing year, month and day in decimal digits.
        assertEquals(20240305, next.getIntExtra("date", 0));
        // Opening a day also closes the search screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void eachEventTypeMatchesOnItsOwnTexts() {
        model.addEvent(new CycleEvent(day, SymptomType.START_PERIOD));
        model.addEvent(new CycleEvent(day, SymptomType.SYMPTOM_HEADACHES));
        // A mood with two options becomes two result rows, one per mood.
        model.addEvent(new CycleEvent(day, SymptomType.MOOD).setOption("HAPPY,SAD"));
        model.addEvent(new CycleEvent(day, SymptomType.SEX).setOption("YES").setNumber(12));
        model.addEvent(new CycleEvent(day, SymptomType.BLOOD_PRESSURE).setBloodPressure(120, 80, 0));
        model.addEvent(new CycleEvent(day.addDays(1), SymptomType.PILL));
        Cycle hidden = new Cycle();
        hidden.getValues().put("enabled", "false");
        model.saveCycle(hidden);
        // The event is added after the disabled calendar was saved; the single Pill row expected
        // below comes from the enabled calendar's next-day event.
        hidden.getEvents().add(new CycleEvent(day, SymptomType.PILL));
        SearchActivity a = open();
        // A blank query matches nothing rather than everything.
        assertEquals(asList(), titles(a, "  "));
        // The period-start event is not found by this word.
        assertEquals(asList(), titles(a, "period"));
        // Upper-case input still matches, and only the symptom row.
        assertEquals(asList("Symptoms: Headaches"), titles(a, "HEADACHE"));
        assertEquals(asList("Mood: Happy"), titles(a, "happ"));
        assertEquals(asList("Mood: Happy", "Mood: Sad"), titles(a, "mood"));
        // The times count is searchable text, so 12 finds the sex row.
        assertEquals(asList("Sex, Protected: Yes, Times: 12"), titles(a, "12"));
        assertEquals(asList("Blood pressure: 120/80 mmHg"), titles(a, "blood"));
        assertEquals(asList("Pill"), titles(a, "pill"));
    }
}
