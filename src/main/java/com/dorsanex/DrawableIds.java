/*
 * Exposes three drawable ids as plain int constants: the dialog icon and the selected and normal
 * tab buttons.
 */
package com.dorsanex;

/** Drawable resource ids under the names the code reads them by (see R.drawable). */
public final class DrawableIds {
    public static final int dialogIcon = R.drawable.dialog_icon;
    public static final int tabButtonSelected = R.drawable.tab_button_selected;
    public static final int tabButtonNormal = R.drawable.tab_button_normal;
}
