/*
 * Robolectric checks of the settings screens: cycle lengths and tracking modes, height entry with
 * unit conversion, the help screen and the privacy policy page. Each case launches a screen,
 * mostly through its IntentTarget intent, and drives its pickers, radio buttons, checkboxes or
 * menu items. It then checks saved settings read through a new AppModel, the result intent
 * returned to the caller, or the views and dialogs shown. A fresh AppModel reveals only what an
 * explicit save persisted.
 */
package com.dorsanex;

import static com.dorsanex.ChartAndStatisticsTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorsanex.model.AppModel;
import com.dorsanex.model.TrackingMode;
import com.dorsanex.settings.HeightValue;
import com.dorsanex.settings.LengthUnit;
import com.dorsanex.settings.UserSettings;
import com.proactiveapp.decimalpicker.DecimalPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppModel model = ((MainApplication) app).getModel();

    /**
     * Launched through the intent target, so intent resolution is exercised and not just the
     * class.
     */
    private CyclePeriodSettingActivity openCyclePeriod() {
        return start(IntentTarget.CYCLE_PERIOD_SETTING.toIntent(app));
    }

    @Test
    public void cyclePeriodSettingSavesLengthsWithinTheRangesAndOneModePerPair() {
        CyclePeriodSettingActivity activity = openCyclePeriod();
        DecimalPicker cycle = activity.findViewById(R.id.cycle_length_picker);
        // Defaults are a 28-day cycle in standard mode.
        assertEquals(28f, cycle.getValue(), 0);
        assertTrue(activity.standardCheckBox.isChecked());
        // 120 is outside the accepted range and is expected to be saved as 99; a period length of
        // 1 is raised to 2, while a luteal length of 12 is inside its range and kept.
        cycle.setValue(120);
        ((DecimalPicker) activity.findViewById(R.id.period_length_picker)).setValue(1);
        ((DecimalPicker) activity.findViewById(R.id.luteal_length_picker)).setValue(12);
        // Checking advanced unchecks standard, since each pair allows one mode; the second pair is
        // set independently.
        activity.advancedCheckBox.performClick();
        assertFalse(activity.standardCheckBox.isChecked());
        activity.secondStandardCheckBox.performClick();
        // The handler is called with a null view, so it must not depend on its argument.
        activity.saveRecord(null);
        assertTrue(activity.isFinishing());
        UserSettings saved = new AppModel(app).getSettings();
        assertEquals(99, saved.getCycleLength());
        assertEquals(2, saved.getPeriodLength());
        assertEquals(12, saved.getLutealLength());
        assertEquals(TrackingMode.ADVANCED, saved.getCycleMode());
        assertEquals(TrackingMode.STANDARD, saved.getSecondCycleMode());
    }

    @Test
    public void cyclePeriodSettingCancelKeepsTheSettings() {
        CyclePeriodSettingActivity activity = openCyclePeriod();
        ((DecimalPicker) activity.findViewById(R.id.cycle_length_picker)).setValue(35);
        activity.cancelRecord(null);
        assertTrue(activity.isFinishing());
        // Cancelling discards the picker change, and the stored cycle length stays at the default.
        assertEquals(28, new AppModel(app).getSettings().getCycleLength());
    }

    @Test
    public void heightSwitchesUnitsWithConversionAndReturnsTheResult() {
        // Passing an existing height starts the screen in centimetres with that value.
        Intent intent = IntentTarget.HEIGHT.toIntent(app).putExtra("height", HeightValue.create(170, LengthUnit.CENTIMETER));
        HeightActivity activity = start(intent);
        DecimalPicker primary = activity.findViewById(R.id.cmPicker);
        assertEquals(170f, primary.getValue(), 0);
        // Centimetres need one picker, so the inch picker is hidden until a feet-and-inches unit
        // is chosen.
        assertEquals(View.GONE, activity.findViewById(R.id.inchPicker).getVisibility());
        ((RadioButton) activity.findViewById(R.id.unit2)).setChecked(true);
        // 170 cm = 66.9 in, rounded to 67 in = 5 ft 7 in
        assertEquals(5f, primary.getValue(), 0);
        assertEquals(7f, ((DecimalPicker) activity.findViewById(R.id.inchPicker)).getValue(), 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.inchPicker).getVisibility());
        // This menu item confirms and returns the height with RESULT_OK.
        shadowOf(activity).clickMenuItem(R.id.action_in);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        HeightValue height = (HeightValue) result.getSerializableExtra("result_value");
        assertEquals(LengthUnit.INCH, height.getUnit());
        // The returned value is the total in inches, 5 × 12 + 7 = 67, not the feet shown in the
        // first picker.
        assertEquals(67f, height.getValue(), 0);
        assertEquals(1, result.getIntExtra("extra_value", -1));
    }

    @Test
    public void heightStartsNewEntriesInTheSettingsUnit() {
        UserSettings settings = model.getSettings();
        // With no height extra, the starting unit comes from the lengthUnit setting.
        settings.getValues().put("lengthUnit", LengthUnit.INCH.name());
        model.saveSettings(settings);
        HeightActivity activity = start(IntentTarget.HEIGHT.toIntent(app));
        assertTrue(((RadioButton) activity.findViewById(R.id.unit2)).isChecked());
        // Both pickers start at 5 in inch mode.
        assertEquals(5f, ((DecimalPicker) activity.findViewById(R.id.cmPicker)).getValue(), 0);
        assertEquals(5f, ((DecimalPicker) activity.findViewById(R.id.inchPicker)).getValue(), 0);
    }

    @Test
    public void helpListsFeaturesWithCountsAndShowsTheHintOnce() {
        HelpActivity activity = start(IntentTarget.HELP.toIntent(app));
        // Each feature line is a dash, the feature text and its count in brackets; feature 11
        // carries a count of 10.
        assertEquals("- " + activity.getString(R.string.feature_11) + " (10)",
                ((TextView) activity.findViewById(R.id.line_item_11)).getText().toString());
        TextView pro = activity.findViewById(R.id.pro_line_item_3);
        // Pro lines carry a count and then a further bracketed part.
        assertTrue(pro.getText().toString().contains(" (2) ("));
        assertEquals(View.VISIBLE, pro.getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.version)).getText().length() > 0);
        assertNotNull(activity.findViewById(R.id.bannerImage).getBackground());
        // The hint dialog appears on the first visit.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Clearing the recorded dialog makes the null below prove the second visit opened none.
        ShadowDialog.reset();
        start(IntentTarget.HELP.toIntent(app));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void privacyPolicyLoadsItsPage() {
        // Launched by class rather than through an intent target.
        PrivacyPolicyActivity activity = start(PrivacyPolicyActivity.class);
        WebView web = activity.findViewById(R.id.WebView01);
        assertEquals("https://www.cycletracker.example/privacy_policy", shadowOf(web).getLastLoadedUrl());
        // The policy page is loaded with JavaScript left disabled.
        assertFalse(web.getSettings().getJavaScriptEnabled());
        // Up navigation is handled and closes the screen.
        assertTrue(activity.onSupportNavigateUp());
        assertTrue(activity.isFinishing());
    }
}
