/*
 * Builds a horizontal weight editor with step-down buttons, a numeric field, a unit label and
 * step-up buttons. The chosen scale comes from the layout attribute or the default, and the
 * initial reading for it is shown once the children exist. adjust turns the field's text into a
 * reading in the stored scale, adds the given amount and writes the new value and unit back. Each
 * of the four listeners gets this view.
 */
package com.dorsanex.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dorsanex.model.WeightReading;
import com.dorsanex.model.WeightScale;
import com.dorsanex.util.Colors;

public class WeightEditView extends LinearLayout {
	
	/**
	 * Written only in showScale; adjust depends on it, so it is only valid after the constructor
	 * has finished.
	 */
	private WeightScale scale;
	private EditText valueField;
	private TextView unitText;
	private Button decrementLargeButton;
	private Button decrementButton;
	private Button incrementButton;
	private Button incrementLargeButton;

	public WeightEditView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The layout may fix the scale through the "scale" attribute; otherwise the default scale is used
		String scaleString = attrs.getAttributeValue("http://schemas.android.com/apk/lib/com.dorsanex", "scale");
		WeightScale defaultScale = WeightScale.getDefault();
		// attrs must be non-null, since getAttributeValue is called on it directly.
		WeightScale correctScale = scaleString != null ? WeightScale.valueOf(scaleString) : defaultScale;
		WeightReading reading = new WeightReading(correctScale);
	     
		this.setOrientation(HORIZONTAL);
		
        decrementButton = createButton("-0.1");
        decrementButton.setOnClickListener(new WeightDecrementListener(this));
        this.addView(decrementButton);

        decrementLargeButton = createButton("-1");
        decrementLargeButton.setOnClickListener(new WeightDecrementLargeListener(this));
        this.addView(decrementLargeButton);
		
		valueField = new EditText(getContext());
	    // Pixels from 67 dp, truncated by the cast: density 2.0 gives 134.
	    int fieldWidth = (int) (67 * getContext().getResources().getDisplayMetrics().density);
	    valueField.setWidth(fieldWidth);
	    valueField.setMinWidth(fieldWidth);
	    // Digits plus one decimal point are accepted; no sign flag is set, so no minus key is
	    // offered.
	    valueField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
	    
	    this.addView(valueField);
	    
		unitText = new TextView(getContext());
		unitText.setTextColor(Colors.TEXT);
	    this.addView(unitText);
		
        incrementLargeButton = createButton("+1");
        incrementLargeButton.setOnClickListener(new WeightIncrementLargeListener(this));
        this.addView(incrementLargeButton);

        incrementButton = createButton("+0.1");
		incrementButton.setOnClickListener(new WeightIncrementListener(this));
		this.addView(incrementButton);
		
		// Runs last because it fills valueField and unitText, which would still be null earlier,
		// and it sets scale.
		showScale(reading);
	}

	private Button createButton(String text) {
		Button button = new Button(this.getContext());
        button.setText(text);
        // Every button gets 50 dp in pixels, e.g. 75 at density 1.5, so all four share one width,
        // narrower than the field.
        button.setWidth((int) (50 * getResources().getDisplayMetrics().density));
        return button;
	}
	
	private void showScale(WeightReading reading) {
		scale = reading.getScale();
		valueField.setText(reading.getFormattedValue());
		unitText.setText(reading.getScale().getUnitLabel());
	}
	
	public final void adjust(float value) {
		// The step is applied to the parsed field text, so manual edits carry into the next step.
		WeightReading newReading = new WeightReading(valueField.getText().toString(), scale);
		newReading.setValue(newReading.getValue() + value);
		
		showScale(newReading);
	}
	
}
