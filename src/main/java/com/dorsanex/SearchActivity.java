/*
 * Searches the user's recorded cycle events as the user types and lists the matches, each linking
 * to its calendar day. Menu creation wires a SearchView whose text changes call buildSuggestions.
 * That method walks the enabled cycles, matches the lowercased query against localized labels and
 * formatted values for each event type, and hands a MatrixCursor of rows to the
 * SearchResultCursorAdapter built in onCreate. Tapping a row opens the calendar day stored in that
 * row and closes the search screen.
 */
package com.dorsanex;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.appcompat.widget.Toolbar;

import com.dorsanex.adapters.SearchResultCursorAdapter;
import com.dorsanex.format.WeightFormatter;
import com.dorsanex.resmap.MoodFormatter;
import com.dorsanex.resmap.OvulationTestFormatter;
import com.dorsanex.resmap.SymptomResources;
import com.dorsanex.resmap.TestResultResourceMapper;
import com.dorsanex.settings.BloodPressure;
import com.dorsanex.settings.Cycle;
import com.dorsanex.settings.CycleEvent;
import com.dorsanex.settings.Mood;
import com.dorsanex.settings.OvulationTestType;
import com.dorsanex.settings.PregnancyTestType;
import com.dorsanex.settings.SymptomType;
import com.dorsanex.settings.Temperature;
import com.dorsanex.settings.Weight;
import com.dorsanex.settings.YesNoAnswer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.StringTokenizer;

public class SearchActivity extends GenericAppCompatActivity {
    /**
     * Every addRow call below fills these columns in this order: event id, icon resource, display
     * name, date string from toIntString, and the query. The click handler reads the date back
     * from index 3.
     */
    private static final String[] SUGGEST_COLUMNS =
            new String[]{"_id", SearchManager.SUGGEST_COLUMN_ICON_1, SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_TEXT_2, SearchManager.SUGGEST_COLUMN_TEXT_2};

    /**
     * Created in onCreate, which runs before onCreateOptionsMenu wires up the search view, so it
     * exists before the first query change arrives.
     */
    private SearchResultCursorAdapter resultAdapter;
    private ListView resultList;

    @Override
    public boolean onSupportNavigateUp() {
        // Hides the soft keyboard before leaving, as the row click path also does.
        hideKeyboard();
        finish();
        return true;
    }

    /**
     * Opens the soft keyboard for the focused search field. Failures in both the lookup and the
     * call are swallowed, so where this method does not exist the keyboard is simply not shown by
     * this call.
     */
    private void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // showSoftInputUnchecked is not public API, so it is looked up by reflection
            Method method = null;
            try {
                method = imm.getClass().getMethod("showSoftInputUnchecked", Integer.TYPE, ResultReceiver.class);
            } catch (NoSuchMethodException ignored) {
            }
            if (method != null) {
                try {
                    // The arguments are a flags value of zero and no result receiver.
                    method.invoke(imm, 0, null);
                } catch (IllegalAccessException | InvocationTargetException ignored) {
                }
            }
        }
    }

    /**
     * Rebuilds the whole result list for one query. A fresh cursor is filled and handed to the
     * adapter at the end, even when no rows were added, so a blank query clears the list. Each
     * matching event adds one row, except moods, which can add one row per listed mood.
     */
    public void buildSuggestions(String query) {
        MatrixCursor suggestions = new MatrixCursor(SUGGEST_COLUMNS);

        // Because the query is trimmed first, a query of only spaces counts as empty and produces
        // no rows.
        query = query.trim();

        // The query is non-empty after trimming; otherwise the cursor stays empty.
        if (query.length() > 0) {
            for (Cycle cycle : getModel().getCycles()) {
                // Disabled cycles and cycles with no events are skipped entirely.
                if (cycle.isEnabled() && cycle.getEvents().size() > 0) {
                    List<CycleEvent> cycleEvents = cycle.getEvents();
                    // Sorts the list returned by getEvents in descending toInt date order, so rows
                    // within one cycle appear from the highest date value down. Cycles themselves
                    // keep the order that getCycles returns.
                    Collections.sort(cycleEvents, new Comparator<CycleEvent>() {
                        @Override
                        public int compare(CycleEvent event1, CycleEvent event2) {
                            // Uses explicit comparisons rather than subtraction. Equal dates
                            // return 0 and keep their relative order, because Collections.sort is
                            // stable.
                            if (event1.getDate().toInt() < event2.getDate().toInt()) {  // descending order
                                return 1;
                            } else if (event1.getDate().toInt() > event2.getDate().toInt()) {
                                return -1;
                            } else {
                                return 0;
                            }
                        }
                    });
                    // Each event is tested on its own: filterMatch, the name, the date and the
                    // icon are reset for each event, so one event's match never carries over to
                    // the next.
                    for (CycleEvent event : cycleEvents) {
                        boolean filterMatch = false;
                        String filterName = null;
                        String filterDate = null;
                        int iconId = 0;
                        // Defaults for each event: a branch that matches nothing leaves
                        // filterMatch false and adds no row, and branches that never set an icon
                        // leave iconId at 0.
                        long id = 0;

                        // Period markers and forecast entries are never searchable; only the
                        // remaining types reach the matching below.
                        if (event.getType().equals(SymptomType.START_PERIOD)
                                || event.getType().equals(SymptomType.END_PERIOD)
                                || event.getType().equals(SymptomType.MIDDLE_PERIOD)
                                || event.getType().equals(SymptomType.OVULATION_FORECAST)
                                || event.getType().equals(SymptomType.FERTILITY_FORECAST)
                                || event.getType().equals(SymptomType.PERIOD_FORECAST)
                                || event.getType().equals(SymptomType.SEMIFERTILITY_FORECAST))
                            continue;

                        id = event.getId();
                        // Lowercased here and compared with contains against lowercased labels and
                        // values, so matching is a case-insensitive substring test. Repeating it
                        // for each event leaves the query unchanged.
                        query = query.toLowerCase();
                        // Any symptom-type event matches on either the general symptoms label or
                        // its own detail label. Its row is named as the symptoms label, a colon,
                        // then the detail label.
                        if (event.getType().isSymptom()) {
                            if (getString(R.string.symptoms).toLowerCase().contains(query))
                                filterMatch = true;

                            if (getString(SymptomResources.getSymptomDetailId(event.getType())).toLowerCase().contains(query))
                                filterMatch = true;

                            if (filterMatch) {
                                iconId = SymptomResources.getSymptomIconId(event.getType());
                                filterName = getString(R.string.symptoms).concat(": ").concat(getString(SymptomResources.getSymptomDetailId(event.getType())));
                                filterDate = event.getDate().toIntString();

                                // The trimmed, lowercased query is stored in the last column of
                                // every row.
                                suggestions.addRow(new Object[]{id, iconId, filterName, filterDate, query});
                            }
                        } else {
                            // Events that are not symptoms go through one branch per type; a type
                            // not listed below adds no row.
                            if (event.getType().equals(SymptomType.MOOD)) {
                                if (getString(R.string.mood).toLowerCase().contains(query))
                                    filterMatch = true;

                                // Moods come from the option field, or from the text field when
                                // option is null, as a comma-separated list of Mood constant
                                // names.
                                String source = event.getOption() != null ? event.getOption() : event.getText();
                                StringTokenizer tokenizer = new StringTokenizer(source, ",");
                                while (tokenizer.hasMoreTokens()) {
                                    Mood m = Mood.valueOf(tokenizer.nextToken());
                                    if (m != null) {
                                        // Starts from the label match. A query that matches the
                                        // mood label adds a row for every listed mood, while a
                                        // query that matches only one mood's name adds just that
                                        // mood's row. For a list of two moods and a label match,
                                        // two rows with the same event id are added.
                                        boolean moodMatch = filterMatch;

                                        if (getString(MoodFormatter.getNameResId(m)).toLowerCase().contains(query))
                                            moodMatch = true;

                                        if (moodMatch) {
                                            filterName = getString(R.string.mood).concat(": ").concat(getString(MoodFormatter.getNameResId(m)));
                                            iconId = MoodFormatter.getMoodIconId(m);
                                            filterDate = event.getDate().toIntString();

                                            suggestions.addRow(new Object[]{id, iconId, filterName, filterDate, query});
                                        }
                                    }
                                }
                            } else if (event.getType().equals(SymptomType.TEMPERATURE)) {
                                if (getString(R.string.temperature).toLowerCase().contains(query))
                                    filterMatch = true;

                                // Built with the temperature unit from settings, so the query is
                                // matched against the same formatted text that the row displays.
                                Temperature temperature = Temperature.create(event.getMeasurement(), getModel().getSettings().getTemperatureUnit());
                                // The formatted value is checked too, so typing part of a reading
                                // finds the event.
                                if (temperature.format(true).toLowerCase().contains(query))
                                    filterMatch = true;

                                if (filterMatch) {
                                    filterName = getString(R.string.temperature).concat(": ").concat(temperature.format(true));
                                    filterDate = event.getDate().toIntString();

                                    suggestions.addRow(new Object[]{id, iconId, filterName, filterDate, query});
                                }
                            } else if (event.getType().equals(SymptomType.SEX)) {
                                // Stays empty unless an answer is set, so a sex event with no
                                // option and no number can match only on its label.
                                String answerText = "";
                                if (getString(R.string.sex).toLowerCase().contains(query))
                                    filterMatch = true;

                                if (event.getOption() != null) {
                                    // The option is parsed as a YesNoAnswer constant name. A value
                                    // other than YES or NO leaves answerText empty, though the
                                    // answer label can still match.
                                    YesNoAnswer answer = YesNoAnswer.valueOf(event.getOption());
                                    if (answer.equals(YesNoAnswer.YES)) {
                                        answerText = getString(R.string.yes);
                                    } else if (answer.equals(YesNoAnswer.NO)) {
                                        answerText = getString(R.string.no);
                                    }
                                    // Either the answer label or the localized yes or no text can
                                    // match.
                                    if (getString(R.string.sex_answer).toLowerCase().contains(query) || answerText.toLowerCase().contains(query))
                                        filterMatch = true;

                                    answerText = ", ".concat(getString(R.string.sex_answer)).concat(": ").concat(answerText);
                                }

                                String value = "";
                                if (event.getNumber() != null) {
                                    // The number is matched as its decimal string, so a query of 2
                                    // matches a stored count of 2 or of 12.
                                    if (getString(R.string.sex_number).toLowerCase().contains(query) || String.valueOf(event.getNumber()).contains(query))
                                        filterMatch = true;

                                    value = ", ".concat(getString(R.string.sex_number)).concat(": ").concat(String.valueOf(event.getNumber()));
                                }

                                if (filterMatch) {
                                    // Name parts are appended only for fields that are present.
                                    // With option YES and number 2, the name reads as the sex
                                    // label, then the answer label and the yes text, then the
                                    // number label and 2, with each part joined by a comma and a
                                    // space.
                                    filterName = getString(R.string.sex).concat(answerText).concat(value);
                                    iconId = R.drawable.sex;
                                    filterDate = event.getDate().toIntString();

                                    suggestions.addRow(new Object[]{id, iconId, filterName, filterDate, query});
                                }
                            } else if (event.getType().equals(SymptomType.HORMONAL_CONTRACEPTIVE_PILL)) {
                                // Pill-type events carry no value to search, so only their own
                                // label is matched and each uses a fixed drawable. The same
                                // pattern repeats for the pill types that follow and for
                                // ovulation.
                                if (getString(R.string.hormonal_contraceptive_pill).toLowerCase().contains(query)) {
                                    filterName = getString(R.string.hormonal_contraceptive_pill);
                                    iconId = R.drawable.hormonal_contraceptive_pill;
                                    filterDate = event.getDate().toIntString();

                                    suggestions.addRow(new Object[]{id, iconId, filterName, filterDate, query});
                                }
                            } else if (event.getType().equals(SymptomType.EMERGENCY_CONTRACEPTIVE_PILL)) {
                                if (getString(R.string.emergency_contraceptive_pill).toLowerCase().contains(query)) {
                                    filterName = getString(R.string.emergency_contraceptive_pill);
                                    iconId = R.drawable.emergency_contraceptive_pill;
                                    filterDate = event.getDate().toIntString();

                                    suggestions.addRow(new Object[]{id, iconId, filterName, filterDate, query});
                                }
                            } else if (event.getType().equals(SymptomType.MULTIVITAMIN_PILL)) {
                                if (getString(R.string.multivitamin_pill).toLowerCase().contains(query)) {
                                    filterName = getString(R.string.multivitamin_pill);
                                    iconId = R.drawable.multivitamin_pill;
                                    filterDate = event.getDate().toIntString();

                                    suggestions.addRow(new Object[]{id, iconId, filterName, filterDate, query});
                                }
                            } else if (event.getType().equals(SymptomType.PILL)) {
                                if (getString(R.string.pill).toLowerCase().contains(query)) {
                                    filterName = getString(R.string.pill);
                                    iconId = R.drawable.pill;
                                    filterDate = event.getDate().toIntString();

                                    suggestions.addRow(new Object[]{id, iconId, filterName, filterDate, query});
                                }
                            } else if (event.getType().equals(SymptomType.ANTI_DEPRESSANT_PILL)) {
                                if (getString(R.string.anti_depressant_pill).toLowerCase().contains(query)) {
                                    filterName = getString(R.string.anti_depressant_pill);
                                    iconId = R.drawable.anti_depressant_pill;
                                    filterDate = event.getDate().toIntString();

                                    suggestions.addRow(new Object[]{id, iconId, filterName, filterDate, query});
                                }
                            } else if (event.getType().equals(SymptomType.ANTI_INFLAMMATORY_PILL)) {
                                if (getString(R.string.anti_inflammatory_pill).toLowerCase().contains(query)) {
                                    filterName = getString(R.string.anti_inflammatory_pill);
                                    iconId = R.drawable.anti_inflammatory_pill;
                                    filterDate = event.getDate().toIntString();

                                    suggestions.addRow(new Object[]{id, iconId, filterName, filterDate, query});
                                }
                            } else if (event.getType().equals(SymptomType.ANTIBIOTICS_PILL)) {
                                if (getString(R.string.antibiotics_pill).toLowerCase().contains(query)) {
                                    filterName = getString(R.string.antibiotics_pill);
                                    iconId = R.drawable.antibiotics_pill;
                                    filterDate = event.getDate().toIntString();

                                    suggestions.addRow(new Object[]{id, iconId, filterName, filterDate, query});
                                }
                            } else if (event.getType().equals(SymptomType.SLEEPING_PILL)) {
                                if (getString(R.string.sleeping_pill).toLowerCase().contains(query)) {
                                    filterName = getString(R.string.sleeping_pill);
                                    iconId = R.drawable.sleeping_pill;
                                    filterDate = event.getDate().toIntString();

                                    suggestions.addRow(new Object[]{id, iconId, filterName, filterDate, query});
                                }
                            } else if (event.getType().equals(SymptomType.WEIGHT)) {
                                if (getString(R.string.weight).toLowerCase().contains(query))
                                    filterMatch = true;

                                WeightFormatter weightFormatter = new WeightFormatter(this);
                                // Formatted with the weight unit from settings and the
                                // WeightFormatter for this context, so the query is matched
                                // against the text the row shows.
                                Weight weight = Weight.create(event.getMeasurement(), getModel().getSettings().getWeightUnit());
                                if (weight.format(weightFormatter).toLowerCase().contains(query))
                                    filterMatch = true;

                                if (filterMatch) {
                                    filterName = getString(R.string.weight).concat(": ").concat(weight.format(weightFormatter));
                                    filterDate = event.getDate().toIntString();

                                    suggestions.addRow(new Object[]{id, iconId, filterName, filterDate, query});
                                }
                            } else if (event.getType().equals(SymptomType.NOTE)) {
                                if (getString(R.string.note).toLowerCase().contains(query))
                                    filterMatch = true;

                                // The note's own text is searched too, and it appears in full
                                // after the note label in the row name.
                                if (event.getText().toLowerCase().contains(query))
                                    filterMatch = true;

                                if (filterMatch) {
                                    filterName = getString(R.string.note).concat(": ").concat(event.getText());
                                    filterDate = event.getDate().toIntString();

                                    suggestions.addRow(new Object[]{id, iconId, filterName, filterDate, query});
                                }
                            } else if (event.getType().equals(SymptomType.OVULATION)) {
                                if (getString(R.string.ovulation).toLowerCase().contains(query)) {
                                    filterName = getString(R.string.ovulation);
                                    iconId = R.drawable.ovulation;
                                    filterDate = event.getDate().toIntString();

                                    suggestions.addRow(new Object[]{id, iconId, filterName, filterDate, query});
                                }
                            } else if (event.getType().equals(SymptomType.OVULATION_TEST)) {
                                if (getString(R.string.ovulation_test).toLowerCase().contains(query))
                                    filterMatch = true;

                                // The event text holds the test result's constant name, which is
                                // parsed with valueOf before its localized name is matched.
                                OvulationTestType type = OvulationTestType.valueOf(event.getText());
                                String typeName = getString(OvulationTestFormatter.getNameResId(type));
                                if (typeName.toLowerCase().contains(query))
                                    filterMatch = true;

                                if (filterMatch) {
                                    filterName = getString(R.string.ovulation_test).concat(": ").concat(typeName);
                                    iconId = OvulationTestFormatter.getOvulationTestIconId(type);
                                    filterDate = event.getDate().toIntString();

                                    suggestions.addRow(new Object[]{id, iconId, filterName, filterDate, query});
                                }
                            } else if (event.getType().equals(SymptomType.PREGNANCY_TEST)) {
                                if (getString(R.string.pregnancy_test).toLowerCase().contains(query))
                                    filterMatch = true;

                                // Same pattern as the ovulation test: the text field is parsed as
                                // a PregnancyTestType, and its short result name is matched and
                                // shown.
                                PregnancyTestType type = PregnancyTestType.valueOf(event.getText());
                                String typeName = getString(TestResultResourceMapper.getTestResultShortResId(type));
                                if (typeName.toLowerCase().contains(query))
                                    filterMatch = true;

                                if (filterMatch) {
                                    filterName = getString(R.string.pregnancy_test).concat(": ").concat(typeName);
                                    iconId = TestResultResourceMapper.getTestResultTextResId(type);
                                    filterDate = event.getDate().toIntString();

                                    suggestions.addRow(new Object[]{id, iconId, filterName, filterDate, query});
                                }
                            } else if (event.getType().equals(SymptomType.BLOOD_PRESSURE)) {
                                // Only the label is searched here; the readings are formatted for
                                // the row name only after the label has matched.
                                if (getString(R.string.blood_pressure).toLowerCase().contains(query))
                                    filterMatch = true;

                                if (filterMatch) {
                                    BloodPressure bloodPressure = new BloodPressure(event.getSystolic(), event.getDiastolic(), event.getPulse());
                                    filterName = getString(R.string.blood_pressure).concat(": ").concat(bloodPressure.format());
                                    iconId = R.drawable.blood_pressure;
                                    filterDate = event.getDate().toIntString();

                                    suggestions.addRow(new Object[]{id, iconId, filterName, filterDate, query});
                                }
                            }
                        }
                    }
                }
            }
        }

        // Replaces the list contents on every call, including when the cursor is empty.
        resultAdapter.updateResults(suggestions);
    }

    /**
     * Sets up the search action view: full width, shown expanded rather than as an icon, and
     * sending each text change to buildSuggestions. Focus is requested at once, and the keyboard
     * is opened in a posted runnable.
     */
    public void setupSearchView(Menu menu) {
        SearchManager searchManager = (SearchManager) this.getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        // Integer.MAX_VALUE removes the default width limit so the field can span the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setIconifiedByDefault(false);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.d("setOnSuggestionListener", "onQueryTextSubmit: " + query);
                // Returning false leaves submit handling to the SearchView's default behaviour;
                // the results already update while the user types.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Runs on every keystroke, so each change rebuilds the full result set from all
                // cycles.
                buildSuggestions(newText);
                Log.d("setOnSuggestionListener", "onQueryTextChange: " + newText);
                return true;
            }
        });

        searchView.requestFocus();
        // Posted rather than called directly, so the keyboard request runs on the UI thread after
        // the current menu setup has returned.
        searchView.post(new Runnable() {
            @Override
            public void run() {
                showSoftKeyboard();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        resultList = findViewById(R.id.search_results);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Starts with no cursor; rows appear only once buildSuggestions supplies one.
        resultAdapter = new SearchResultCursorAdapter(this, null, 0);
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on the adapter holding the MatrixCursor built in
                // buildSuggestions.
                MatrixCursor c = (MatrixCursor) resultAdapter.getItem(position);
                Intent intent = new Intent(IntentTarget.CALENDAR_DAY.getAction(getApplicationContext()));
                // Index 3 is the filterDate string from toIntString; it is read back as an int and
                // passed on as the calendar day to open.
                intent.putExtra("date", c.getInt(3));

                startActivity(intent);
                hideKeyboard();
                // The search screen closes after opening the day, so back navigation skips it.
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.search_options, menu);
        // The search view exists only after the menu is inflated, so its setup has to happen here
        // rather than in onCreate.
        setupSearchView(menu);
        return true;
    }
}
