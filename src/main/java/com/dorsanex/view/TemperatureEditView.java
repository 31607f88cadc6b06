/*
 * Builds a horizontal temperature editor with two step-down buttons, a numeric field, a unit label
 * and two step-up buttons, in that order. The constructor picks the scale, builds the children,
 * then shows an initial reading through showScale. adjust parses whatever the field holds under
 * the stored scale, adds the step and redisplays the result. Each button's listener is handed this
 * view.
 */
package com.dorsanex.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dorsanex.model.BmtReading;
import com.dorsanex.model.TemperatureScale;
import com.dorsanex.util.Colors;

public class TemperatureEditView extends LinearLayout {
	
	/**
	 * Set only by showScale, and adjust parses the field text in this scale, so the constructor
	 * must have run showScale before any click arrives.
	 */
	private TemperatureScale scale;
	private EditText valueField;
	private TextView unitText;
	private Button decrementSmallButton;
	private Button decrementButton;
	private Button incrementButton;
	private Button incrementSmallButton;

	public TemperatureEditView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The layout may fix the scale through the "scale" attribute; otherwise the default scale is used
		String scaleString = attrs.getAttributeValue("http://schemas.android.com/apk/lib/com.dorsanex", "scale");
		TemperatureScale defaultScale = TemperatureScale.getDefault();
		// attrs must be non-null here, or getAttributeValue throws before any child view exists.
		TemperatureScale correctScale = scaleString != null ? TemperatureScale.valueOf(scaleString) : defaultScale;
		BmtReading reading = new BmtReading(correctScale);
	     
		this.setOrientation(HORIZONTAL);
		
        decrementSmallButton = createButton("-0.01");
        decrementSmallButton.setOnClickListener(new TemperatureDecrementSmallListener(this));
        this.addView(decrementSmallButton);
		
        decrementButton = createButton("-0.1");
		decrementButton.setOnClickListener(new TemperatureDecrementListener(this));
		this.addView(decrementButton);
		
		valueField = new EditText(getContext());
	    // 67 dp is converted to pixels and truncated by the cast, e.g. density 1.5 gives 100.5,
	    // stored as 100. Setting both width and min width keeps the field from narrowing below
	    // that.
	    int fieldWidth = (int) (67 * getContext().getResources().getDisplayMetrics().density);
	    valueField.setWidth(fieldWidth);
	    valueField.setMinWidth(fieldWidth);
	    // Allows digits and a decimal point; without the signed flag the keyboard offers no minus
	    // sign.
	    valueField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
	    
	    this.addView(valueField);
	    
		unitText = new TextView(getContext());
		unitText.setTextColor(Colors.TEXT);
	    this.addView(unitText);
		
	    incrementButton = createButton("+0.1");
		incrementButton.setOnClickListener(new TemperatureIncrementListener(this));
		this.addView(incrementButton);

        incrementSmallButton = createButton("+0.01");
        incrementSmallButton.setOnClickListener(new TemperatureIncrementSmallListener(this));
        this.addView(incrementSmallButton);

		// This must come after valueField and unitText are created, since it writes to both and
		// sets the scale that adjust relies on.
		showScale(reading);
	}

	private Button createButton(String text) {
		Button button = new Button(this.getContext());
        button.setText(text);
        return button;
	}
	
	private void showScale(BmtReading reading) {
		scale = reading.getScale();
		valueField.setText(reading.getFormattedValue());
		unitText.setText(reading.getScale().getUnitLabel());
	}
	
	public final void adjust(float value) {
		// Reads the current text instead of a kept number, so a value the user typed is the base
		// the step is added to.
		BmtReading newReading = new BmtReading(valueField.getText().toString(), scale);
		newReading.setValue(newReading.getValue() + value);
		
		showScale(newReading);
	}
	
}
