/*
 * Gathers facts about the installation: the store, taken from the installer package name, and a
 * one-line client description made of the package, the version name, the Android release and the
 * default locale.
 */
package com.dorsanex.util;

import android.content.Context;
import android.os.Build;

import com.proactiveapp.store.StoreType;

import java.util.Locale;

/** Facts about the installation for the net log and the store links. */
public final class NetLogHelper {
    /** The store the app was installed from; Google Play unless the installer says otherwise. */
    public static StoreType getStoreType(Context context) {
        // The installer name may be null; the literal-first equals calls then return false, and
        // the result is GOOGLE_PLAY.
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        if ("com.sec.android.app.samsungapps".equals(installer)) {
            return StoreType.SAMSUNG_APPS;
        }
        return "com.amazon.venezia".equals(installer) ? StoreType.AMAZON : StoreType.GOOGLE_PLAY;
    }

    public static String getClientInfo(Context context) {
        return context.getPackageName() + " " + AppVersionProvider.getVersionName(context) + " Android "
                + Build.VERSION.RELEASE + " " + Locale.getDefault();
    }
}
