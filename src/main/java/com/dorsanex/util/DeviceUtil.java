/*
 * Decides whether the device counts as restricted by asking AccountProvider for the purchase tier.
 */
package com.dorsanex.util;

import android.content.Context;

import core.app.config.PurchaseTier;

/** Facts about the device the app runs on. */
public final class DeviceUtil {
    /**
     * A restricted device is one whose app did not come from Google Play (a tier below FULL), so no
     * purchase there opens the report: it is open only to a profile granted report access, and
     * sending only to a premium account.
     */
    public static boolean isRestricted(Context context) {
        // Devices on LIMITED stores count as restricted too, as do devices with an unknown store.
        return AccountProvider.getPurchaseTier(context) != PurchaseTier.FULL;
    }
}
