/*
 * Gathers app facts for the screens: the offered languages, plus messages and the app name passed
 * on to AppVersionProvider and AppNameProvider. The ad and licensing switches both derive from
 * AppVersion.isFree, so they are always opposite. releaseView walks a view tree to detach its
 * drawables.
 */
package com.dorsanex.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorsanex.R;

/** App facts for the shared screens; the version itself is {@link AppVersion}'s. */
public final class AppUtils {
    /**
     * Languages the user can pick, by code: those the app has texts for (res/values and
     * res/values-de). languageNames holds their names in the same order.
     */
    public static final String[] languageCodes = {"en", "de"};
    /**
     * Same length and order as languageCodes; index i names code i.
     */
    public static final int[] languageNames = {R.string.language_en, R.string.language_de};

    public static void showMessage(Context context, String title, String message) {
        AppVersionProvider.showMessage(context, title, message);
    }

    public static String getAppName(Context context) {
        return AppNameProvider.getAppName(context);
    }

    public static boolean isFreeVersion(Context context) {
        return AppVersion.isFree(context);
    }

    /** Only the free version shows ads. */
    public static boolean isAdSupported(Context context) {
        return isFreeVersion(context);
    }

    /** The paid version has its licence checked and shows no ad space. */
    public static boolean isLicensingEnabled(Context context) {
        return !isFreeVersion(context);
    }

    /** Detaches the background drawables of a view tree, so they no longer hold the views. */
    public static void releaseView(View view) {
        if (view.getBackground() != null) {
            // A drawable holds its callback view; clearing the callback drops that reference.
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Recurses depth-first into every child, so the whole subtree is released.
                releaseView(group.getChildAt(i));
            }
        }
    }
}
