/*
 * Robolectric checks of the two report screens and how they deliver mail. Each case seeds events
 * or account data in the shared AppModel, opens a cycle overview screen, toggles checkboxes or
 * address fields, fires the send menu item, then drains the main looper. The report then lands as
 * a message file in the outbox under the app's files directory. The delivered text is read back
 * and searched for the expected To line, Subject line and semicolon-separated event rows, while
 * toasts, persisted profile data and a finishing activity confirm the side effects.
 */
package com.dorsanex;

import static com.dorsanex.ChartAndStatisticsTest.start;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.appcompat.widget.Toolbar;

import com.dorsanex.model.*;
import com.dorsanex.report.ReportNameBuilder;
import com.dorsanex.settings.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ReportScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The application owns this model, so events added here are the ones the opened screens read;
     * Robolectric builds a fresh application per test, so nothing carries between cases.
     */
    private final AppModel model = ((MainApplication) app).getModel();
    /**
     * Every assertion about sent mail reads from this folder; a missing file after a send means
     * nothing was delivered.
     */
    private final File outbox = new File(app.getFilesDir(), "outbox");

    @Before
    public void setUp() {
        // Running every AsyncTask inline on the calling thread lets a send complete within
        // onOptionsItemSelected plus one looper drain.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private <T extends Activity> T open(Intent intent) {
        T a = start(intent);
        // Drains work posted during creation so menus, field lists and visibility are settled
        // before the first assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Looks the item up in the given toolbar's menu, since the two overview screens use different
     * toolbar and item ids.
     */
    private static MenuItem item(Activity a, int toolbar, int id) {
        return ((Toolbar) a.findViewById(toolbar)).getMenu().findItem(id);
    }

    private String mail() throws Exception {
        // Only the first message file is read; every case sends at most one report.
        return new String(Files.readAllBytes(new File(outbox, "report-1.eml").toPath()));
    }

    @Test
    public void reportOfTheCheckedItemsLandsInTheOutboxAndKeepsTheAddress() throws Exception {
        CalendarDate d = CalendarDate.of(2024, 3, 1);
        model.addEvent(new CycleEvent(d, SymptomType.START_PERIOD));
        model.addEvent(new CycleEvent(d, SymptomType.SYMPTOM_ACNE));
        model.addEvent(new CycleEvent(d, SymptomType.HORMONAL_CONTRACEPTIVE_PILL));
        model.addEvent(new CycleEvent(d, SymptomType.WEIGHT).setMeasurement(60));
        CycleOverviewActivity a = open(new Intent(app, CycleOverviewActivity.class));
        MenuItem send = item(a, R.id.ab_toolbar, R.id.send_report);
        // The send item stays hidden until an address is typed.
        assertFalse(send.isVisible());
        ((EditText) a.findViewById(R.id.report_title_edit)).setText(" me@example.org ");
        // The address was typed with surrounding spaces, and the To line below expects them
        // trimmed.
        assertTrue(send.isVisible());
        ViewGroup fields = a.findViewById(R.id.report_fields);
        // Fifteen selectable report items are expected, and one of them is unchecked next.
        assertEquals(15, fields.getChildCount());
        ((CheckBox) fields.getChildAt(8)).setChecked(false); // weight
        a.onOptionsItemSelected(send);
        shadowOf(Looper.getMainLooper()).idle();
        String mail = mail();
        assertTrue(mail, mail.startsWith("To: me@example.org\n"));
        // Rows take the form TYPE;date;detail, with an empty detail for a period start and the
        // symptom or pill name otherwise.
        assertTrue(mail.contains("START_PERIOD;2024-03-01;\n"));
        assertTrue(mail.contains("SYMPTOM;2024-03-01;SYMPTOM_ACNE\n"));
        assertTrue(mail.contains("PILL;2024-03-01;HORMONAL_CONTRACEPTIVE_PILL"));
        // The unchecked item must leave no row at all.
        assertFalse(mail.contains("WEIGHT"));
        // A new AppModel reads from storage rather than memory, proving the typed address was
        // persisted to the profile.
        assertEquals("me@example.org", new AppModel(app).getProfile().getReportEmail());
        assertEquals("The mail was sent", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void restrictedDeviceOffersItemsOnlyWithAccessAndSendsOnlyForPremium() {
        // Setting this installer package makes the app treat the device as restricted, which hides
        // both the item list and the address field.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.amazon.venezia");
        CycleOverviewActivity a = open(new Intent(app, CycleOverviewActivity.class));
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.report_fields)).getChildCount());
        assertEquals(View.GONE, a.findViewById(R.id.report_title_edit).getVisibility());
        Profile p = model.getProfile();
        // Report access is granted through a profile flag; the screen is then opened again so it
        // rereads the saved profile.
        p.getValues().put("reportAccess", "true");
        p.setReportEmail("me@example.org");
        model.saveProfile(p, false);
        a = open(new Intent(app, CycleOverviewActivity.class));
        assertEquals(15, ((ViewGroup) a.findViewById(R.id.report_fields)).getChildCount());
        // Access alone is not enough to send; the item stays hidden without premium.
        assertFalse(item(a, R.id.ab_toolbar, R.id.send_report).isVisible()); // not premium
    }

    @Test
    public void pdfReportOfTheChosenTypesGoesToTheAccountAddress() throws Exception {
        UserAccount account = model.getUserAccount();
        account.setEmail("pro@example.org");
        // This screen is given no address, so the report goes to the account's address.
        model.saveUserAccount(account, false);
        Cycle cycle = model.getCycle();
        cycle.getValues().put("name", "Anna's calendar");
        model.saveCycle(cycle);
        model.addEvent(new CycleEvent(CalendarDate.of(2024, 3, 1), SymptomType.PREGNANCY_TEST).setText("POSITIVE"));
        model.addEvent(new CycleEvent(CalendarDate.of(2024, 3, 2), SymptomType.WEIGHT).setMeasurement(60));
        // A different screen class with the same simple name, reached through its intent target
        // rather than an explicit class.
        com.prironix.CycleOverviewActivity a = open(IntentTarget.CYCLE_OVERVIEW.toIntent(app));
        ViewGroup types = a.findViewById(R.id.parameters_layout);
        // The loop starts at 1, so the first type stays checked while every other type is cleared,
        // and then index 13 alone is turned back on; the mail then holds period starts and the
        // pregnancy test but no weight.
        for (int i = 1; i < types.getChildCount(); i++) ((CheckBox) types.getChildAt(i)).setChecked(false);
        ((CheckBox) types.getChildAt(13)).setChecked(true);
        a.onOptionsItemSelected(item(a, R.id.toolbar, R.id.action_send));
        shadowOf(Looper.getMainLooper()).idle();
        String mail = mail();
        assertTrue(mail, mail.startsWith("To: pro@example.org\nSubject: " + ReportNameBuilder.build("Anna's calendar") + "\n"));
        // The report name replaces the apostrophe and spaces of the calendar name with underscores
        // and appends a year-month-day date and a .pdf suffix.
        assertTrue(ReportNameBuilder.build("Anna's calendar").matches("report_Anna_s_calendar_\\d{4}-\\d\\d-\\d\\d\\.pdf"));
        assertTrue(mail, mail.contains("Items: ") && mail.contains("START_PERIOD")
                && mail.contains("\nPREGNANCY_TEST;2024-03-01;POSITIVE"));
        assertFalse(mail.contains("WEIGHT"));
        assertEquals("E-mail sent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void badAddressIsRefusedWithAnError() {
        com.prironix.CycleOverviewActivity a = open(IntentTarget.CYCLE_OVERVIEW.toIntent(app));
        ((EditText) a.findViewById(R.id.email_edittext)).setText("not an address");
        a.onOptionsItemSelected(item(a, R.id.toolbar, R.id.action_send));
        shadowOf(Looper.getMainLooper()).idle();
        // The toast starts with the invalid-address text and no outbox file is written, yet the
        // screen still finishes.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error sending e-mail (Invalid e-mail address"));
        assertFalse(new File(outbox, "report-1.eml").exists());
        assertTrue(a.isFinishing());
    }
}
