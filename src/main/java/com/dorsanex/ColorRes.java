/*
 * Exposes a single colour id from R.color as a constant.
 */
package com.dorsanex;

/** Colour resource ids under the names the code reads them by (see R.color). */
public final class ColorRes {
    public static final int c = R.color.c;
}
