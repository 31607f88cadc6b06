/*
 * Tests the calendar list screen and the adapter behind it: switching the current calendar, the
 * mode rule applied on a switch, sharing a calendar with another account, and the rows the adapter
 * builds. AsyncTask work runs inline and the main looper is idled after opening, so server answers
 * are in the list before any assert. NetAccountManager's singleton is the account server. signIn
 * writes a token into the "account" preferences and marks the stored user account, and the screen
 * reads both.
 */
package com.dorsanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsanex.adapters.SettingsListAdapter;
import com.dorsanex.model.AppModel;
import com.dorsanex.settings.Cycle;
import com.dorsanex.settings.CycleMode;
import com.dorsanex.settings.UserAccount;
import com.dorsanex.view.ProfileSwitchListView;
import com.proactiveapp.netaccount.LinkedAccount;
import com.proactiveapp.netaccount.NetAccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProfileSwitchTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppModel model = ((MainApplication) app).getModel();
    private final NetAccountManager server = NetAccountManager.getInstance();

    @Before
    public void runTasksAtOnce() {
        // AsyncTask work then runs at once on the calling thread, so loading from the server
        // finishes within open().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private ProfileSwitchActivity open() {
        ProfileSwitchActivity activity = Robolectric.buildActivity(ProfileSwitchActivity.class,
                IntentTarget.PROFILE_LIST.toIntent(app)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ListView list(ProfileSwitchActivity activity) {
        return ((ProfileSwitchListView) activity.findViewById(R.id.profileList)).getListView();
    }

    private Cycle addCycle(CycleMode mode, boolean switchable) {
        Cycle c = new Cycle();
        c.setMode(mode);
        // The "modeSwitchable" value decides whether a switch may change the calendar's mode.
        c.getValues().put("modeSwitchable", String.valueOf(switchable));
        model.saveCycle(c);
        return c;
    }

    private void setPlus(boolean plus) {
        UserAccount user = model.getUserAccount();
        user.setSubscribed(plus);
        model.saveUserAccount(user, false);
    }

    /** Taps the calendar's row and returns it as stored afterwards. */
    private Cycle switchTo(Cycle cycle) {
        ProfileSwitchActivity activity = open();
        ListView list = list(activity);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The row is found by its item id, so the test does not depend on where the calendar
            // sits in the list.
            if (list.getAdapter().getItemId(i) == cycle.getId()) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, cycle.getId());
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // A tap closes the screen and makes the tapped calendar current.
        assertTrue(activity.isFinishing());
        assertEquals(cycle.getId(), model.getCycle().getId());
        return model.getCycle();
    }

    @Test
    public void tappingACalendarMakesItCurrent() {
        Cycle second = addCycle(CycleMode.STANDARD, true);
        assertEquals(CycleMode.STANDARD, switchTo(second).getMode());
    }

    @Test
    public void switchingFollowsThePlusModeRule() {
        setPlus(true);
        assertEquals(CycleMode.PLUS, switchTo(addCycle(CycleMode.STANDARD, true)).getMode());
        assertEquals(CycleMode.STANDARD, switchTo(addCycle(CycleMode.STANDARD, false)).getMode());
        setPlus(false);
        assertEquals(CycleMode.STANDARD, switchTo(addCycle(CycleMode.PLUS, true)).getMode());
        assertEquals(CycleMode.PLUS, switchTo(addCycle(CycleMode.PLUS, false)).getMode());
    }

    private void signIn(String token, boolean premium) {
        // commit writes synchronously, so the token and the sharing flag are stored before the
        // screen opens.
        app.getSharedPreferences("account", 0).edit().putString("token", token).putBoolean("shareEnabled", true).commit();
        UserAccount user = model.getUserAccount();
        user.setWebEnabled(true);
        user.setPremium(premium);
        model.saveUserAccount(user, false);
    }

    @Test
    public void sharingTheCurrentCalendarWithAnAccount() throws Exception {
        // registerAccount returns the token that signIn stores.
        String token = server.registerAccount(app, "me@example.org");
        server.registerAccount(app, "friend@example.org");
        server.setShareAllowed(app, token, true);
        signIn(token, true);
        new CloudSync((MainApplication) app).scheduleSync();
        ListView list = list(open());
        SettingsListAdapter adapter = (SettingsListAdapter) list.getAdapter();
        // The last row is the account form, code 3.
        int form = adapter.getCount() - 1;
        assertEquals(3, adapter.getItem(form)); // the account form ends the sharing rows
        View row = adapter.getView(form, null, list);
        ((EditText) row.findViewById(R.id.email_input)).setText(CloudSync.getDocument(model.getCurrentCycle()));
        ((EditText) row.findViewById(R.id.password_input)).setText("friend@example.org");
        row.findViewById(R.id.submit_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<LinkedAccount> shares = server.getShares(app, token, "W");
        assertEquals(1, shares.size());
        assertEquals("friend@example.org", shares.get(0).getAccountName());
        // The new share appears as the row just above the form.
        assertEquals(shares.get(0).toString(), adapter.getItem(adapter.getCount() - 2).toString());
    }

    @Test
    public void anInvalidAccountShowsTheErrorRowAndSwitchesSharingOff() {
        // The server does not know this token, so the last row is the error row and sharing is
        // switched off in the preferences.
        signIn("unknown", true);
        ListView list = list(open());
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals(app.getString(R.string.INVALID_ACCOUNT),
                ((TextView) row.findViewById(R.id.error_text)).getText().toString());
        assertFalse(app.getSharedPreferences("account", 0).getBoolean("shareEnabled", true));
    }

    @Test
    public void shareListBuilding() {
        Cycle hidden = addCycle(CycleMode.STANDARD, true);
        hidden.getValues().put("enabled", "false");
        model.saveCycle(hidden);
        SettingsListAdapter adapter = new SettingsListAdapter(app);
        // row codes: 4 general, 0 calendars, 7 hidden, 8 blank, 1 cloud switch, 5 share switch,
        // 6 pending header, 2 linked header, 3 account form, 9 error
        assertEquals(Arrays.asList(4, 0, model.getCycle(), 7, hidden, 8, 1), items(adapter));

        signIn("t", false);
        List<LinkedAccount> linked = Collections.singletonList(new LinkedAccount());
        List<LinkedAccount> pending = Collections.singletonList(new LinkedAccount());
        adapter.setLinkedAccounts(linked);
        adapter.setPendingAccounts(pending);
        // buildItems is called again after each change to accounts, premium flag or error, and the
        // asserts only read rows after it.
        adapter.buildItems();
        // Without premium, neither the pending nor the linked account is listed, but the linked
        // header and the form are.
        assertEquals(Arrays.asList(1, 5, 8, 2, 3), items(adapter).subList(6, 11));

        UserAccount user = model.getUserAccount();
        user.setPremium(true);
        model.saveUserAccount(user, false);
        adapter.buildItems();
        // With premium, the pending header and the pending account come first, then the linked
        // header and the linked account before the form.
        assertEquals(Arrays.asList(1, 5, 6, pending.get(0), 8, 2, linked.get(0), 3), items(adapter).subList(6, 14));

        adapter.setError(new Exception("CHECK_INTERNET"));
        adapter.buildItems();
        // An error replaces every sharing row after the cloud switch with the error row, leaving 8
        // rows in all.
        assertEquals(Arrays.asList(1, 9), items(adapter).subList(6, 8));
        assertEquals(8, items(adapter).size());
    }

    /**
     * Reads the rows by index through getItem, so rows and codes compare as plain objects.
     */
    private static List<Object> items(SettingsListAdapter adapter) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) items.add(adapter.getItem(i));
        return items;
    }
}
