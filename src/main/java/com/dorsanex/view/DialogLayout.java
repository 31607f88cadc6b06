/*
 * Stacks labelled fields in the order they are added, above one vertical button group that stays
 * last; the label size and colour apply only to fields added after they are set.
 */
package com.dorsanex.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A dialog's content: labelled fields above the buttons, one under another. */
public class DialogLayout extends LinearLayout {
    private final LinearLayout buttons;
    private float labelSize = 18;
    private int labelColor;

    public DialogLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        buttons = new LinearLayout(context);
        buttons.setOrientation(VERTICAL);
        addView(buttons);
    }

    public void setLabelSize(float size) {
        labelSize = size;
    }

    public void setLabelColor(int color) {
        labelColor = color;
    }

    public void addField(String label, android.view.View field) {
        TextView text = new TextView(getContext());
        text.setText(label);
        text.setTextSize(labelSize);
        text.setTextColor(labelColor);
        // Inserting at the button group's index puts the label and the field just above the
        // buttons; indexOfChild is read again for the field, because adding the label moved the
        // group down.
        addView(text, indexOfChild(buttons));
        addView(field, indexOfChild(buttons));
    }

    public void addButton(android.widget.Button button) {
        buttons.addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
