/*
 * Drives LauncherActivity and the screens it opens through Robolectric: the first-run redirect,
 * the tabs, each settings row, the language and week-start dialogs, the landscape layout, account
 * registration, the password lock, automatic backups, the backup reminder and the licence retry
 * count. Most tests first call setUp to store a profile past its first run, then launch to start
 * the activity and idle the main looper. Every check then reads the result the way the app
 * persists it: reload or getProfile for stored data, getNextStartedActivity for navigation and the
 * latest dialog for prompts.
 */
package com.prironix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorsanex.MainApplication;
import com.dorsanex.backup.BackupConverter;
import com.dorsanex.backup.BackupManager;
import com.dorsanex.backup.BackupReminderPrefs;
import com.dorsanex.model.AppModel;
import com.dorsanex.model.Profile;
import com.dorsanex.settings.CalendarDate;
import com.dorsanex.settings.CycleEvent;
import com.dorsanex.settings.SettingItem;
import com.dorsanex.settings.SymptomType;
import com.dorsanex.view.CalendarLandscapeView;
import com.dorsanex.view.CalendarView;
import com.dorsanex.view.SettingListView;
import com.dorsanex.view.WeightChartView;
import com.proactiveapp.netbackup.BackupClient;

import java.io.File;
import java.nio.file.Files;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    /**
     * One day in milliseconds, used to set stored dates a number of days before the current time.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    private final AppModel model = app.getModel();
    /** Up to three days ago, in this month. */
    private final CalendarDate start = CalendarDate.today().addDays(
            -Math.min(3, Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1));

    /** A calendar past its first run, with a period that started three days ago. */
    private Profile setUp() {
        // The period start event gives the calendar a marked day to show on launch.
        model.addEvent(new CycleEvent(start, SymptomType.START_PERIOD));
        Profile p = model.getProfile();
        // Writes the same setup value the first-run screen stores, which the first test asserts,
        // so the launcher skips the first-run redirect.
        p.setSetupData(start.toIntString());
        model.saveProfile(p, false);
        return p;
    }

    private LauncherActivity launch() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // setup() alone leaves work posted during startup, such as the lock or reminder dialogs,
        // unrun until the looper is idled.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String action(String target) {
        return "com.prironix." + target;
    }

    @Test
    public void firstStartGoesThroughFirstRunToTheCalendar() {
        // Only create() is run: with no setup data the launcher finishes inside onCreate and hands
        // over to the first-run screen.
        LauncherActivity main = Robolectric.buildActivity(LauncherActivity.class).create().get();
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(action("FIRST_RUN"), next.getAction());
        assertEquals(FirstRunActivity.class.getName(),
                app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        FirstRunActivity firstRun = Robolectric.buildActivity(FirstRunActivity.class, next).setup().get();
        int date = start.toInt();
        ((DatePicker) firstRun.findViewById(R.id.firstRunDate)).updateDate(date / 10000, date / 100 % 100 - 1, date % 100);
        firstRun.findViewById(R.id.firstRunDone).performClick();
        assertEquals(action("CALENDAR"), shadowOf(firstRun).getNextStartedActivity().getAction());
        // reload re-reads stored data, so the checks below see what the first-run screen saved and
        // not an in-memory copy.
        model.reload();
        assertEquals(start.toIntString(), model.getProfile().getSetupData());
        assertTrue(model.isPeriodStart(start));

        LauncherActivity again = launch();
        assertFalse(again.isFinishing());
        TabHost tabs = again.findViewById(R.id.tabHost);
        assertEquals("CALENDAR", tabs.getCurrentTabTag());
        // Calendar cells are tagged with their CalendarDate, and findViewWithTag matches by
        // equals, so a freshly built equal date finds the cell.
        View cell = tabs.getCurrentView().findViewWithTag(start);
        assertEquals(CalendarView.PERIOD, ((android.graphics.drawable.ColorDrawable) cell.getBackground()).getColor());
    }

    @Test
    public void eachTabShowsItsViewAndMenuOpensTheSettings() {
        setUp();
        LauncherActivity activity = launch();
        TabHost tabs = activity.findViewById(R.id.tabHost);
        // Expected view class for each tab index, from 0 to 4.
        Class<?>[] views = {CalendarView.class, RoundCalendarView.class, com.dorsanex.view.ChartView.class,
                WeightChartView.class, SettingListView.class};
        for (int i = 0; i < views.length; i++) {
            tabs.setCurrentTab(i);
            assertEquals(views[i], tabs.getCurrentView().getClass());
            // the Pro and settings tabs have no landscape view: they keep the screen in portrait
            assertEquals(i == 1 || i == 4, activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The loop ends on tab 4, and the application records the last shown tab by its tag.
        assertEquals("SETTINGS", app.getLastTabId());
        assertEquals("Settings", ((TextView) tabs.getCurrentTabView().findViewById(R.id.tabLabel)).getText().toString());
        tabs.setCurrentTab(0);
        // Pressing the menu key from the calendar tab must switch to the settings tab.
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertEquals("SETTINGS", tabs.getCurrentTabTag());
    }

    @Test
    public void eachSettingsRowDoesWhatOnSettingSelectedSays() {
        setUp();
        LauncherActivity activity = launch();
        TabHost tabs = activity.findViewById(R.id.tabHost);
        tabs.setCurrentTab(4);
        ListView list = (ListView) tabs.getCurrentView();
        Map<SettingItem, String> expected = new HashMap<>();
        // Flat list of pairs: each even entry is a SettingItem name and the entry after it the
        // action suffix that row must start.
        String[] pairs = {"ABOUT_US", "HELP", "CYCLE_PERIOD", "CYCLE_PERIOD_SETTING", "MEASURE_UNITS",
            "MEASURE_UNIT_SETTING", "PASSWORD", "PASSWORD_SETTING", "BACKUP", "BACKUP_RESTORE", "RESTORE",
            "BACKUP_RESTORE", "STATISTICS", "STATISTICS", "NOTIFICATION", "NOTIFICATION_LIST", "CYCLE_OVERVIEW",
            "CYCLE_OVERVIEW", "PREGNANCY", "PREGNANCY_MODE", "OTHER_CALENDARS", "PROFILE_LIST", "MORE_APPS",
            "MORE_APPS", "MOON_PHASE", "MOON_PHASE_SETTING"};
        for (int i = 0; i < pairs.length; i += 2) {
            expected.put(SettingItem.valueOf(pairs[i]), action(pairs[i + 1]));
        }
        // These rows are recognised by the component class or the data URI of their intent instead
        // of an action.
        expected.put(SettingItem.GOOGLE_FIT, com.dorsanex.GoogleFitImportActivity.class.getName());
        expected.put(SettingItem.ACCOUNT, com.dorsanex.AccountRegisterActivity.class.getName());
        expected.put(SettingItem.FACEBOOK, "http://www.facebook.com/exampleapp");
        expected.put(SettingItem.REVIEW, "market://details?id=com.prironix");
        // Counts rows that started their expected target; it must equal the size of the map, so an
        // expected row missing from the list fails the test.
        int routed = 0;
        for (int i = 0; i < list.getCount(); i++) {
            SettingItem item = (SettingItem) list.getItemAtPosition(i);
            // A new dialog is detected by identity against the one that was latest before the
            // click.
            Dialog before = ShadowDialog.getLatestDialog();
            list.performItemClick(null, i, i);
            // getNextStartedActivity removes the intent it returns, so each row sees only what its
            // own click started.
            Intent next = shadowOf(activity).getNextStartedActivity();
            String want = expected.get(item);
            // These two rows open a dialog instead of an activity; dismissing it keeps the next
            // click from landing behind an open dialog.
            if (item == SettingItem.LANGUAGE || item == SettingItem.WEEK_STARTS_WITH) {
                assertTrue(item + " opens its dialog", ShadowDialog.getLatestDialog() != before);
                ShadowDialog.getLatestDialog().dismiss();
            } else if (want == null) {
                assertNull(item + " does nothing", next);
            } else {
                routed++;
                // Compares in the same order the expected map mixes its forms: data URI first,
                // then component class, then action.
                assertEquals(item.name(), want, next.getData() != null ? next.getDataString()
                        : next.getComponent() != null ? next.getComponent().getClassName() : next.getAction());
                if (item == SettingItem.BACKUP || item == SettingItem.RESTORE) {
                    // BACKUP and RESTORE start the same action and differ only in the "backup"
                    // extra.
                    assertEquals(item == SettingItem.BACKUP, next.getBooleanExtra("backup", false));
                }
            }
        }
        assertEquals(expected.size(), routed);
    }

    @Test
    public void languageAndWeekStartDialogsChangeAndKeepTheProfile() {
        setUp();
        LauncherActivity activity = launch();
        TabHost tabs = activity.findViewById(R.id.tabHost);
        // Calling onSettingSelected directly skips the list and opens the week-start dialog.
        activity.onSettingSelected(SettingItem.WEEK_STARTS_WITH);
        // The item position is a Calendar day constant here: clicking position Calendar.MONDAY
        // stores MONDAY, as the check after the language change shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Calendar.MONDAY);
        // Child 1 of the calendar tab holds the weekday labels; its first label shows the chosen
        // first day of the week.
        ViewGroup weekDays = (ViewGroup) ((ViewGroup) tabs.getCurrentView()).getChildAt(1);
        assertEquals(DateFormatSymbols.getInstance().getShortWeekdays()[Calendar.MONDAY],
                ((TextView) weekDays.getChildAt(0)).getText());
        activity.onSettingSelected(SettingItem.LANGUAGE);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Position 0 is checked while the profile still has the default language.
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        // Position 2 stores "de", as the check after reload shows, and the activity finishes to
        // restart in it.
        shadowOf(dialog).clickOnItem(2);
        assertTrue("restarts in the new language", activity.isFinishing());
        model.reload();
        assertEquals("de", model.getProfile().getLanguage());
        assertEquals(Calendar.MONDAY, model.getProfile().getWeekStartDay());
        LauncherActivity german = launch();
        tabs = german.findViewById(R.id.tabHost);
        // A fresh launch builds its tab labels in the stored language, while the week start chosen
        // earlier is kept in the profile.
        assertEquals("Kalender", ((TextView) tabs.getTabWidget().getChildAt(0).findViewById(R.id.tabLabel)).getText().toString());
        tabs.setCurrentTab(4);
        ListView rows = (ListView) tabs.getCurrentView();
        String titles = "";
        for (int i = 0; i < rows.getCount(); i++)
            titles += ((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.setting_title)).getText() + ";";
        // Matching ";Sprache;" needs a separator on both sides, so it finds a whole title in any
        // row but the first.
        assertTrue(titles, titles.contains(";Sprache;"));
        german.onSettingSelected(SettingItem.WEEK_STARTS_WITH);
        assertEquals("Woche beginnt am", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Puts the application back on the US locale that the English text checks assume.
        app.setLocale(java.util.Locale.US);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeShowsTheLandscapeCalendarAndCharts() {
        setUp();
        // A temperature measurement on the period start day gives the temperature chart one point
        // to read back.
        model.addEvent(new CycleEvent(start, SymptomType.TEMPERATURE).setMeasurement(36.6F));
        LauncherActivity activity = launch();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // In landscape the content view's first child is the landscape calendar instead of the tab
        // host.
        assertTrue(content.getChildAt(0) instanceof CalendarLandscapeView);
        activity.findViewById(R.id.bmtChartButton).performClick();
        ViewGroup charts = activity.findViewById(R.id.chartContainer);
        com.dorsanex.view.ChartView chart = (com.dorsanex.view.ChartView) charts.getChildAt(0);
        assertFalse(chart instanceof WeightChartView);
        // Chart points are keyed by day ordinal, so the value stored for start comes back under
        // start.toOrdinal().
        assertEquals(36.6F, chart.loadData().getPoints().get(start.toOrdinal()), 0.001F);
        // The markers include the ordinal of start, the day setUp recorded as a period start.
        assertTrue(chart.loadData().getMarkers().contains(start.toOrdinal()));
        activity.findViewById(R.id.weightChartButton).performClick();
        assertTrue(((ViewGroup) activity.findViewById(R.id.chartContainer)).getChildAt(0) instanceof WeightChartView);
        activity.findViewById(R.id.calendarButton).performClick();
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof CalendarLandscapeView);
        activity.findViewById(R.id.settingsButton).performClick();
        // Opening settings from landscape requests portrait, like the settings tab in the tab
        // test.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals("SETTINGS", app.getLastTabId());
        activity.findViewById(R.id.proButton).performClick();
        assertEquals("PRO", app.getLastTabId());
    }

    @Test
    public void accountRowRegistersAValidNewAddressOnly() {
        // Runs every AsyncTask at once on the calling thread, so registration results exist before
        // the checks read them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        setUp();
        LauncherActivity main = launch();
        main.onSettingSelected(SettingItem.ACCOUNT);
        Intent account = shadowOf(main).getNextStartedActivity();
        // One intent serves all three attempts; each register call builds a fresh screen from it.
        register(account, "me@example");
        assertEquals(app.getString(R.string.P5), shownMessage());
        Activity screen = register(account, "me@example.com");
        assertEquals(app.getString(R.string.W), shownMessage());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
        // Registering the same address again from a new screen gets the ACCOUNT_EXISTS message, so
        // the first registration was kept.
        register(account, "me@example.com");
        assertEquals(app.getString(R.string.ACCOUNT_EXISTS), shownMessage());
    }

    /** Opens the account screen and registers the address. */
    private Activity register(Intent intent, String email) {
        // setup() brings the screen to resumed, so its views exist before the field is filled and
        // the button clicked.
        Activity screen = Robolectric.buildActivity(com.dorsanex.AccountRegisterActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.o2)).setText(email);
        screen.findViewById(R.id.n2).performClick();
        // Idling lets the result dialog appear before shownMessage reads it.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static String shownMessage() {
        // android.R.id.message is the text view in which the platform's alert dialogs show their
        // message.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void passwordDialogUnlocksWithTheRightPasswordOnly() {
        Profile p = setUp();
        // Setting a password in the stored profile makes the next launch show the lock dialog.
        p.getValues().put("password", "secret");
        model.saveProfile(p, false);
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The lock dialog is read by position: the content's first child holds the password field
        // at index 1 and, at index 2, a group whose first child is the unlock button.
        ViewGroup layout = (ViewGroup) dialog.findViewById(android.R.id.content);
        layout = (ViewGroup) layout.getChildAt(0);
        EditText password = (EditText) layout.getChildAt(1);
        View unlock = ((ViewGroup) layout.getChildAt(2)).getChildAt(0);
        password.setText("wrong");
        unlock.performClick();
        // A wrong password leaves the dialog showing and the session locked.
        assertTrue(dialog.isShowing());
        assertTrue(app.getSession().isLocked());
        password.setText("secret");
        unlock.performClick();
        assertFalse(dialog.isShowing());
        assertFalse(app.getSession().isLocked());
    }

    @Test
    public void automaticBackupsFollowTheirDayCounts() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Profile p = setUp();
        p.setAutoBackupEnabled(true);
        // Local backup last ran 6 days ago and cloud backup 8 days ago; after launch only the
        // cloud copy is written, so 6 days is too soon and 8 is enough.
        p.setLastAutoBackupDate(new Date(System.currentTimeMillis() - 6 * DAY));
        p.getValues().put("cloudBackup", "true");
        p.getValues().put("cloudBackupPassword", "pw");
        p.setLastCloudBackupDate(new Date(System.currentTimeMillis() - 8 * DAY));
        model.saveProfile(p, false);
        com.dorsanex.settings.UserSettings settings = model.getSettings();
        // The cloud copy is stored under this address and the profile's cloud password, which the
        // restore call below uses.
        settings.getValues().put("email", "me@example.com");
        model.saveSettings(settings);
        File file = new BackupManager(app).getBackupFile();
        launch();
        assertFalse("six days: no local backup yet", file.exists());
        String cloud = BackupClient.getInstance().restore(app, "me@example.com", "pw");
        // The cloud copy holds the one event setUp added.
        assertEquals(1, BackupConverter.toCycles(cloud).get(0).getEvents().size());
        assertTrue(System.currentTimeMillis() - model.getProfile().getLastCloudBackupDate().getTime() < DAY);

        p = model.getProfile();
        // Moving the local backup date to 8 days back makes the next launch write the local file.
        p.setLastAutoBackupDate(new Date(System.currentTimeMillis() - 8 * DAY));
        model.saveProfile(p, false);
        launch();
        assertTrue(file.exists());
        String local = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(BackupConverter.toCycles(local).get(0).getEvents().get(0).getType() == SymptomType.START_PERIOD);
        assertTrue(System.currentTimeMillis() - model.getProfile().getLastAutoBackupDate().getTime() < DAY);
        // A local automatic backup also becomes the date the backup reminder counts from.
        assertEquals("the reminder counts it as the last backup", model.getProfile().getLastAutoBackupDate(),
                model.getProfile().getLastBackupDate());
    }

    @Test
    public void backupReminderFollowsItsDayCounts() {
        Profile p = setUp();
        // The last backup was 31 days ago, so only the time since the last reminder decides
        // whether one is shown.
        p.setBackupDate(new Date(System.currentTimeMillis() - 31 * DAY));
        model.saveProfile(p, false);
        BackupReminderPrefs prefs = new BackupReminderPrefs(app);
        prefs.setLastReminderDate(new Date(System.currentTimeMillis() - 13 * DAY));
        launch();
        // A reminder 13 days ago suppresses a new one; at 14 days the next launch shows it.
        assertNull("a reminder 13 days ago: none yet", ShadowAlertDialog.getLatestAlertDialog());
        prefs.setLastReminderDate(new Date(System.currentTimeMillis() - 14 * DAY));
        LauncherActivity activity = launch();
        AlertDialog reminder = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(reminder.isShowing());
        assertTrue(((TextView) reminder.findViewById(R.id.reminderText)).getText().toString().startsWith("Last backup:"));
        ((android.widget.CheckBox) reminder.findViewById(R.id.reminderCheckBox)).setChecked(true);
        reminder.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(action("BACKUP_RESTORE"), next.getAction());
        assertFalse(prefs.isReminderActive());
        assertTrue(System.currentTimeMillis() - prefs.getLastReminderDate().getTime() < DAY);
    }

    @Test
    public void refusedLicenceCountsRetriesAndPastTheLimitEndsInTheModuleError() {
        setUp();
        // One launch taken through pause leaves 1 stored under "c" in the "lc" preferences and
        // shows no dialog.
        Robolectric.buildActivity(LauncherActivity.class).setup().pause();
        ShadowLooper.idleMainLooper();
        assertEquals("refused once, within the limit", 1, app.getSharedPreferences("lc", 0).getInt("c", 0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // commit writes synchronously, so the next launch reads the count of 3 and the time of 0
        // set here.
        app.getSharedPreferences("lc", 0).edit().putInt("c", 3).putLong("t", 0).commit();
        LauncherActivity activity = launch();
        // That launch raises the count to 4, which brings up the module error dialog; its positive
        // button finishes the activity.
        assertEquals(4, app.getSharedPreferences("lc", 0).getInt("c", 0));
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(error);
        assertTrue(shadowOf(error).getMessage().toString().startsWith("Error: Module not found"));
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
