/*
 * Holds the one DEFAULT skin's drawable ids and ARGB colours, read back through getters. The
 * dialog theme is the same platform style for every constant, and the four corner icons are always
 * 0.
 */
package com.dorsanex.model;

import com.dorsanex.R;

/** A skin: the backgrounds, colours and corner icons that GenericActivity.applySettings sets. */
public enum ColorScheme {
    /**
     * Arguments follow the constructor order: background, alternate background, primary colour and
     * accent colour, the colours as ARGB ints whose top byte 0xFF makes them opaque.
     */
    DEFAULT(R.drawable.skin_background, R.drawable.skin_background_alt, 0xFFC2185B, 0xFF7B1FA2);

    private final int backgroundResource;
    private final int alternateBackgroundResource;
    private final int primaryColor;
    private final int accentColor;

    ColorScheme(int background, int alternateBackground, int primaryColor, int accentColor) {
        this.backgroundResource = background;
        this.alternateBackgroundResource = alternateBackground;
        this.primaryColor = primaryColor;
        this.accentColor = accentColor;
    }

    public String getName() {
        // The constant's identifier, e.g. "DEFAULT" for this skin.
        return name();
    }

    public int getDialogTheme() {
        // Not stored per constant, so every skin gets this platform light dialog theme.
        return android.R.style.Theme_DeviceDefault_Light_Dialog;
    }

    public int getBackgroundResource() {
        return backgroundResource;
    }

    public int getAlternateBackgroundResource() {
        return alternateBackgroundResource;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public int getAccentColor() {
        return accentColor;
    }

    /** This skin has no corner icons (0 clears the image). */
    public int getTopLeftIcon() {
        return 0;
    }

    public int getBottomLeftIcon() {
        return 0;
    }

    public int getTopRightIcon() {
        return 0;
    }

    public int getBottomRightIcon() {
        return 0;
    }
}
