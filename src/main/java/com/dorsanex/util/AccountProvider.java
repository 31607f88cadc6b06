/*
 * Derives two settings from the installed app. The account type comes from whether it is the free
 * version, which AppUtils decides by package name. The purchase tier comes from the store that
 * NetLogHelper reports.
 */
package com.dorsanex.util;

import android.content.Context;

import com.proactiveapp.store.StoreType;

import core.app.config.AccountType;
import core.app.config.PurchaseTier;

/** What the installed app offers: by its version and by the store it came from. */
public final class AccountProvider {
    /** The free version is BASIC; the Pro version has the moon-phase (LUNAR) features. */
    public static AccountType getAccountType(Context context) {
        return AppUtils.isFreeVersion(context) ? AccountType.BASIC : AccountType.LUNAR;
    }

    /**
     * FULL from Google Play, LIMITED from the other stores the app knows, RESTRICTED when the
     * store is unknown (nothing there can confirm a purchase).
     */
    public static PurchaseTier getPurchaseTier(Context context) {
        StoreType store = NetLogHelper.getStoreType(context);
        // Checked first because only this store maps to FULL, the one tier DeviceUtil treats as
        // unrestricted.
        if (store == StoreType.GOOGLE_PLAY) {
            return PurchaseTier.FULL;
        }
        // Any other store value falls through to RESTRICTED.
        return store == StoreType.SAMSUNG_APPS || store == StoreType.AMAZON ? PurchaseTier.LIMITED
                : PurchaseTier.RESTRICTED;
    }
}
