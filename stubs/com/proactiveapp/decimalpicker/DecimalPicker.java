// Replacement of the maker's number picker library (outside code, not served by any registry):
// a small working picker, a text field between "-" and "+" buttons, kept within min and max.
package com.proactiveapp.decimalpicker;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Locale;

public class DecimalPicker extends LinearLayout {
    private final EditText text;
    private float value;
    private float min = 0;
    private float max = 100;
    private float step = 1;
    private int decimals = 0;

    public DecimalPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        text = new EditText(context);
        text.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        text.setGravity(Gravity.CENTER);
        text.setMinEms(3);
        addView(button(context, "-", -1));
        addView(text);
        addView(button(context, "+", 1));
        show();
    }

    private Button button(Context context, String label, final int direction) {
        Button b = new Button(context);
        b.setText(label);
        b.setOnClickListener(v -> setValue(getValue() + direction * step));
        return b;
    }

    private void show() {
        text.setText(String.format(Locale.US, "%." + decimals + "f", value));
    }

    /** The typed value (or the last set one when the text is no number), within min and max. */
    public float getValue() {
        try {
            value = Float.parseFloat(text.getText().toString().trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            // keeps the last value
        }
        value = Math.max(min, Math.min(max, value));
        return value;
    }

    /** Rounds to the decimal places and keeps the value within min and max. */
    public void setValue(float newValue) {
        float scale = (float) Math.pow(10, decimals);
        value = Math.max(min, Math.min(max, Math.round(newValue * scale) / scale));
        show();
    }

    public void setMinValue(float min) {
        this.min = min;
        setValue(value);
    }

    public void setMaxValue(float max) {
        this.max = max;
        setValue(value);
    }

    public void setStep(float step) {
        this.step = step;
    }

    public void setDecimalPlaces(int decimals) {
        this.decimals = decimals;
        setValue(value);
    }
}
