/*
 * Lets the user edit one height, either in centimeters or as feet plus inches, and returns it to
 * the calling screen. onCreate loads the "height" extra, or builds a default in the settings'
 * length unit, and fills the pickers. The unit radio buttons convert the current value between
 * units. The fields unit and height carry the state between these steps. The two menu actions
 * finish with RESULT_OK, a HeightValue under result_value and extra_value 1 or 0. Navigating up
 * finishes with RESULT_CANCELED.
 */
package com.dorsanex;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.proactiveapp.decimalpicker.DecimalPicker;
import com.dorsanex.format.LengthUnitFormatter;
import com.dorsanex.settings.HeightValue;
import com.dorsanex.settings.ImperialHeight;
import com.dorsanex.settings.LengthUnit;

public class HeightActivity extends GenericAppCompatActivity {
	private TextView unitLabel;
	private DecimalPicker primaryPicker;
	private DecimalPicker inchPicker;
	private TextView valueText;
	private TextView inchesLabel;
	private RadioButton inchButton;
	private RadioButton centimeterButton;
	private LengthUnit unit;
	private HeightValue height;
	private boolean editing;

	/**
	 * Writes the picker values into the existing height object and returns that same object, so
	 * callers and the height field share one instance. In INCH mode the first picker holds feet
	 * and the second holds inches, combined through ImperialHeight into one total. In any other
	 * unit the first picker's value is used as it stands.
	 */
	private HeightValue buildHeightFromPickers() {
		HeightValue newHeight;
		if (unit == LengthUnit.INCH) {
			ImperialHeight ih = new ImperialHeight((int) primaryPicker.getValue(), (int) inchPicker.getValue());
			newHeight = height;
			newHeight.setValue(ih.getTotalInches());
		} else {
			newHeight = height;
			newHeight.setValue(primaryPicker.getValue());
		}
		return newHeight;
	}

	/**
	 * Both units use whole steps with no decimals. In INCH mode the inch picker and its label
	 * appear, and the text beside the first picker names feet, because that picker then holds
	 * feet.
	 */
	private void updateUnitViews() {
		Log.d("HeightActivity", unit.toString());
		if (unit == LengthUnit.INCH) {
			primaryPicker.setStep(1.0F);
			primaryPicker.setDecimalPlaces(0);
			inchPicker.setVisibility(View.VISIBLE);
			inchesLabel.setVisibility(View.VISIBLE);
			findViewById(R.id.unitHint).setVisibility(View.GONE);
		} else {
			primaryPicker.setStep(1.0F);
			primaryPicker.setDecimalPlaces(0);
			inchPicker.setVisibility(View.GONE);
			inchesLabel.setVisibility(View.GONE);
			findViewById(R.id.unitHint).setVisibility(View.GONE);
		}
		LengthUnitFormatter formatter = new LengthUnitFormatter(this);
		valueText.setText(formatter.getUnitName(unit));
		if (unit == LengthUnit.INCH) {
			valueText.setText(formatter.getUnitName(LengthUnit.FEET));
		}
		unitLabel.setText(formatter.getUnitName(unit));
	}

	/**
	 * This is the reverse of buildHeightFromPickers. An INCH value is split by ImperialHeight into
	 * feet and inches. For any other unit the second picker is reset to 0 while it is hidden.
	 */
	private void showHeight(float height) {
		if (unit == LengthUnit.INCH) {
			ImperialHeight heightI = new ImperialHeight(height);
			primaryPicker.setValue(heightI.getFeet());
			inchPicker.setValue(heightI.getInches());
		} else {
			primaryPicker.setValue(height);
			inchPicker.setValue(0.0F);
		}
	}

	@Override
	public boolean onSupportNavigateUp() {
		cancel();
		return true;
	}

	public void cancel() {
		setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * The result value keeps the unit currently shown. Only extra_value (0 here, 1 in
	 * saveHeight) tells the two actions apart. height is updated before the screen finishes.
	 */
	public void deleteHeight() {
		Intent intent = new Intent();
		intent.putExtra("result_value", height = buildHeightFromPickers());
		intent.putExtra("extra_value", 0);
		setResult(RESULT_OK, intent);
		finish();
	}

	public void saveHeight() {
		Intent intent = new Intent();
		intent.putExtra("result_value", height = buildHeightFromPickers());
		intent.putExtra("extra_value", 1);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_height);

		Toolbar toolbar = (Toolbar) findViewById(R.id.app_toolbar);
		toolbar.setTitle(R.string.height);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		unitLabel = (TextView) findViewById(R.id.unitLabel);
		unitLabel.setVisibility(View.INVISIBLE);

		primaryPicker = (DecimalPicker) findViewById(R.id.cmPicker);
		// The first picker spans 0 to 300. The inch picker below spans 0 to 11, so the inches part
		// stays under one foot.
		primaryPicker.setMinValue(0);
		primaryPicker.setMaxValue(300);
		primaryPicker.setStep(1.0F);
		primaryPicker.setDecimalPlaces(0);

		valueText = (TextView) findViewById(R.id.cmText);

		inchPicker = (DecimalPicker) findViewById(R.id.inchPicker);
		inchPicker.setMinValue(0);
		inchPicker.setMaxValue(11);
		inchPicker.setStep(1.0F);
		inchPicker.setDecimalPlaces(0);

		inchesLabel = (TextView) findViewById(R.id.inchesLabel);
		centimeterButton = (RadioButton) findViewById(R.id.unit1);
		inchButton = (RadioButton) findViewById(R.id.unit2);

		// A passed-in height means an existing value is being edited, which sets editing and later
		// shows the delete group. Otherwise a default is built in the settings' length unit,
		// falling back to LengthUnit.getDefault() when none is set.
		height = (HeightValue) getIntent().getSerializableExtra("height");
		if (height == null) {
			Log.d("HeightActivity", "heightIsNull");
			LengthUnit lu = getCalendarModel().getSettings().getLengthUnit();
			if (lu == null) {
				lu = LengthUnit.getDefault();
			}
			height = HeightValue.create(lu.getDefaultHeight(), lu);
		} else {
			editing = true;
		}
		Log.d("HeightActivity", height.toString());

		unit = height.getUnit();
		updateUnitViews();
		showHeight(height.getValue());
		// Only CENTIMETER and INCH check a radio button; any other unit leaves both unchecked.
		if (unit == LengthUnit.CENTIMETER) {
			centimeterButton.setChecked(true);
		} else if (unit == LengthUnit.INCH) {
			inchButton.setChecked(true);
		}

		// The pickers must be read while unit still holds the old unit, because
		// buildHeightFromPickers interprets them by it. Only then is the value converted, unit
		// updated and the pickers redrawn in the new unit.
		class UnitChangeListener implements CompoundButton.OnCheckedChangeListener {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				height = buildHeightFromPickers();
				if (centimeterButton.isChecked()) {
					height = height.convertTo(LengthUnit.CENTIMETER);
				} else if (inchButton.isChecked()) {
					height = height.convertTo(LengthUnit.INCH);
				}
				unit = height.getUnit();
				updateUnitViews();
				showHeight(height.getValue());
			}
		}
		// The listeners are attached after the initial setChecked calls, so checking the starting
		// unit does not trigger a conversion.
		UnitChangeListener unitListener = new UnitChangeListener();
		centimeterButton.setOnCheckedChangeListener(unitListener);
		inchButton.setOnCheckedChangeListener(unitListener);
	}

	 @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
	     // Inflate the menu; this adds items to the action bar if it is present.
	     getMenuInflater().inflate(R.menu.height, menu);
	     // The delete group is made visible only when editing. Otherwise it keeps whatever
	     // visibility the menu resource gives it.
	     if (editing) {
		     menu.setGroupVisible(R.id.delete_group, true);
	     }
	     return true;
	 }
	 
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
	     int id = item.getItemId();
	     // action_in calls saveHeight (extra_value 1) and action_cm calls deleteHeight
	     // (extra_value 0). Both finish the screen.
	     if (id == R.id.action_in) {
	    	 saveHeight();
	     } else if (id == R.id.action_cm) {
	    	 deleteHeight();
	     }
	     return super.onOptionsItemSelected(item);
	 }
}
