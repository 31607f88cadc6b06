/*
 * Holds the dialog text color and an alert helper that only calls AppVersionProvider.showMessage.
 */
package com.dorsanex.util;

import android.content.Context;
import android.graphics.Color;

public final class Colors {
    /** Text on the light background of the app's dialogs. */
    public static final int textColor = Color.DKGRAY;

    public static void showAlert(Context context, String title, String message) {
        AppVersionProvider.showMessage(context, title, message);
    }
}
