package com.dorsanex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import core.app.config.AccountType;
import core.app.config.PurchaseTier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppHelpersTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void showMessageOpensADialogWithTheText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Colors.showAlert(activity, "Error", "disk full");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("disk full", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void reminderTextFollowsTheCount() {
        assertEquals("1 reminder", AppVersionProvider.getNoteReminderText(app, 1));
        assertEquals("3 reminders", AppVersionProvider.getNoteReminderText(app, 3));
    }

    @Test
    public void proAppHasLicenceCheckAndNoAds() {
        assertFalse(AppUtils.isAdSupported(app));
        assertTrue(AppUtils.isLicensingEnabled(app));
        assertEquals(AccountType.LUNAR, AccountProvider.getAccountType(app));
    }

    @Test
    public void purchaseTierFollowsTheStore() {
        assertEquals(PurchaseTier.FULL, AccountProvider.getPurchaseTier(app));
        app.getPackageManager().setInstallerPackageName("com.prironix", "com.amazon.venezia");
        assertEquals(PurchaseTier.LIMITED, AccountProvider.getPurchaseTier(app));
    }
}
