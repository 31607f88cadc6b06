/*
 * Edits the cycle length, period length, luteal phase length and two tracking modes kept in
 * UserSettings. onCreate sets the bounds of the three pickers, hides the luteal controls in the
 * free version and loads the current values. saveRecord writes every value back to the same
 * settings object and persists it with saveSettings before closing, while cancelRecord closes
 * without saving. Each tracking mode is shown as a standard/advanced checkbox pair with separate
 * click listener classes.
 */
package com.dorsanex;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.proactiveapp.decimalpicker.DecimalPicker;
import com.dorsanex.model.TrackingMode;
import com.dorsanex.settings.UserSettings;
import com.dorsanex.util.AppUtils;

public class CyclePeriodSettingActivity extends GenericActivity {

    private DecimalPicker cycleLengthPicker;
    private DecimalPicker periodLengthPicker;
    private DecimalPicker lutealLengthPicker;
    /**
     * The checkboxes are package-private, so the click listener classes in this package, which are
     * given this activity, can reach them.
     */
    CheckBox standardCheckBox;
    CheckBox advancedCheckBox;
    CheckBox secondStandardCheckBox;
    CheckBox secondAdvancedCheckBox;

    public void cancelRecord(final View view) {
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(getString(R.string.cycle_period_setting));
        setContentView(R.layout.cycle_period_setting);
        this.cycleLengthPicker = (DecimalPicker) findViewById(R.id.cycle_length_picker);
        this.periodLengthPicker = (DecimalPicker) findViewById(R.id.period_length_picker);
        this.lutealLengthPicker = (DecimalPicker) findViewById(R.id.luteal_length_picker);
        this.standardCheckBox = (CheckBox) findViewById(R.id.standard_checkbox);
        this.advancedCheckBox = (CheckBox) findViewById(R.id.advanced_checkbox);
        this.secondStandardCheckBox = (CheckBox) findViewById(R.id.second_standard_checkbox);
        this.secondAdvancedCheckBox = (CheckBox) findViewById(R.id.second_advanced_checkbox);
        // Allowed ranges in days: cycle 15 to 99, period 2 to 14, luteal phase 8 to 18.
        this.cycleLengthPicker.setMinValue(15);
        this.cycleLengthPicker.setMaxValue(99);
        this.periodLengthPicker.setMinValue(2);
        this.periodLengthPicker.setMaxValue(14);
        this.lutealLengthPicker.setMinValue(8);
        this.lutealLengthPicker.setMaxValue(18);
        // In the free version the luteal picker is only hidden, so saveRecord still writes back
        // the value loaded for it.
        if (AppUtils.isFreeVersion(CyclePeriodSettingActivity.this)) {
            findViewById(R.id.luteal_length_label).setVisibility(View.GONE);
            findViewById(R.id.luteal_length_picker).setVisibility(View.GONE);
            findViewById(R.id.luteal_length_hint).setVisibility(View.GONE);
        }
        final UserSettings settings = getRepository().getSettings();
        // The pickers take floats, so the stored lengths are cast on load and the picker values
        // are passed back on save.
        this.cycleLengthPicker.setValue((float) settings.getCycleLength());
        this.periodLengthPicker.setValue((float) settings.getPeriodLength());
        this.lutealLengthPicker.setValue((float) settings.getLutealLength());
        this.standardCheckBox.setChecked(settings.getCycleMode() == TrackingMode.STANDARD);
        this.advancedCheckBox.setChecked(settings.getCycleMode() == TrackingMode.ADVANCED);
        this.secondStandardCheckBox.setChecked(settings.getSecondCycleMode() == TrackingMode.STANDARD);
        this.secondAdvancedCheckBox.setChecked(settings.getSecondCycleMode() == TrackingMode.ADVANCED);
        this.standardCheckBox.setOnClickListener(new StandardClickListener(this));
        this.advancedCheckBox.setOnClickListener(new AdvancedClickListener(this));
        this.secondStandardCheckBox.setOnClickListener(new SecondStandardClickListener(this));
        this.secondAdvancedCheckBox.setOnClickListener(new SecondAdvancedClickListener(this));
    }

    public void saveRecord(final View view) {
        final UserSettings settings = getRepository().getSettings();
        settings.setCycleLength(this.cycleLengthPicker.getValue());
        settings.setPeriodLength(this.periodLengthPicker.getValue());
        settings.setLutealLength(this.lutealLengthPicker.getValue());
        // With neither box checked the mode is NONE; if both are checked, ADVANCED wins because it
        // is tested last.
        TrackingMode mode = TrackingMode.NONE;
        if (this.standardCheckBox.isChecked()) mode = TrackingMode.STANDARD;
        if (this.advancedCheckBox.isChecked()) mode = TrackingMode.ADVANCED;
        settings.setCycleMode(mode);
        TrackingMode secondMode = TrackingMode.NONE;
        if (this.secondStandardCheckBox.isChecked()) secondMode = TrackingMode.STANDARD;
        if (this.secondAdvancedCheckBox.isChecked()) secondMode = TrackingMode.ADVANCED;
        settings.setSecondCycleMode(secondMode);
        // The settings object was changed in place above, and saveSettings persists it.
        getRepository().saveSettings(settings);
        this.finish();
    }
}
