/*
 * Builds a report screen where the user enters an email address, picks which kinds of cycle data
 * to include, and sends a formatted report through NetReporter. onCreate fills the email field
 * from the current profile and creates one pre-checked checkbox per data type, but only when
 * DeviceUtil.isRestricted is false or the profile has report access. The text watcher and
 * onCreateOptionsMenu together decide whether the report-title menu group is visible. Choosing the
 * send item calls sendReport, which saves the email, collects the checked type codes and sends on
 * a background task, then shows a toast and closes the screen.
 */
package com.dorsanex;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import com.proactiveapp.netreport.NetReporter;
import com.dorsanex.export.ReportDataFormatter;
import com.dorsanex.settings.SymptomType;
import com.dorsanex.model.Profile;
import com.dorsanex.util.DeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CycleOverviewActivity extends GenericAppCompatActivity {

    /**
     * Holds the recipient address that sendReport reads. It is looked up again and refilled from
     * the profile in onCreateOptionsMenu.
     */
    private EditText emailField;
    /**
     * Maps each data-type code to its checkbox, with 15 entries once filled. It stays empty when
     * onCreate skips the checkboxes, and sendReport then sends an empty field list.
     */
    private HashMap<String, CheckBox> fieldCheckBoxes;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cycle_overview_report);
        Toolbar toolbar = (Toolbar) findViewById(R.id.ab_toolbar);
        toolbar.setTitle(R.string.report);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Profile user = getModel().getCurrentProfile();
        emailField = (EditText) findViewById(R.id.report_title_edit);
        emailField.setText(user.getReportEmail());

        emailField.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Shows the report-title menu group only while the field holds at least one character,
            // so clearing the address hides it right away.
            public void afterTextChanged(Editable s) {
                if (s.length() != 0) {
                    setMenuGroupVisible(true);
                } else {
                    setMenuGroupVisible(false);
                }
            }
        });

        fieldCheckBoxes = new HashMap<String, CheckBox>();
        ViewGroup reportFieldsLayout = (ViewGroup) findViewById(R.id.report_fields);

        // itemTypeCodes and itemTypeStringIds are parallel arrays, so entry i's code is labelled
        // by string i. Both must keep the same length and order. "SYMPTOM" is a literal rather
        // than a SymptomType value.
        String[] itemTypeCodes = {
                SymptomType.START_PERIOD.toString(),
                SymptomType.END_PERIOD.toString(),
                SymptomType.PILL.toString(),
                SymptomType.TEMPERATURE.toString(),
                SymptomType.NOTE.toString(),
                SymptomType.SEX.toString(),
                SymptomType.CERVICAL_MUCUS.toString(),
                SymptomType.MOOD.toString(),
                SymptomType.WEIGHT.toString(),
                "SYMPTOM",
                SymptomType.PREGNANCY.toString(),
                SymptomType.OVULATION.toString(),
                SymptomType.OVULATION_TEST.toString(),
                SymptomType.PREGNANCY_TEST.toString(),
                SymptomType.BLOOD_PRESSURE.toString()
        };

        int[] itemTypeStringIds = {
                R.string.cycle_start,
                R.string.period_end,
                R.string.pill,
                R.string.preview_bbt,
                R.string.notes,
                R.string.intercourse,
                R.string.cervical_mucus,
                R.string.mood,
                R.string.weight,
                R.string.symptoms,
                R.string.pregnancy_title,
                R.string.ovulation,
                R.string.ovulation_test,
                R.string.pregnancy_test,
                R.string.blood_pressure
        };

        // The checkboxes are built when the device is not restricted or the profile has report
        // access. Otherwise the email field and its label are hidden and fieldCheckBoxes stays
        // empty.
        if (!DeviceUtil.isRestricted(this) || user.hasReportAccess()) {
            for (int i = 0; i < itemTypeCodes.length; i++) {
                CheckBox checkBox = new AppCompatCheckBox(this);
                checkBox.setText(itemTypeStringIds[i]);
                // Every type starts checked, so sending without touching the boxes includes all 15
                // codes.
                checkBox.setChecked(true);
                checkBox.setTextSize(18);
                fieldCheckBoxes.put(itemTypeCodes[i], checkBox);
                reportFieldsLayout.addView(checkBox);
            }
        } else {
            emailField.setVisibility(View.GONE);
            findViewById(R.id.report_label).setVisibility(View.GONE);
        }

        // clickable links
        TextView textView = (TextView) findViewById(R.id.home_url_label);
        String htmlText = getString(R.string.url)
                .concat(": ")
                .concat("<a href=\"https://www.cycletracker.example/webapp/\">www.cycletracker.example</a>");
        // The two-argument Html.fromHtml with a mode flag exists only from API 24 (N), so older
        // devices use the one-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(htmlText));
        } else {
            textView.setText(Html.fromHtml(htmlText, Html.FROM_HTML_MODE_COMPACT));
        }
        // Without LinkMovementMethod the anchor would render but not respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The toolbar is looked up on each call. Hiding or showing the group matters only after
     * onCreateOptionsMenu has inflated the menu that contains it.
     */
    private void setMenuGroupVisible(boolean visible) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.ab_toolbar);
        toolbar.getMenu().setGroupVisible(R.id.menu_group_report_title, visible);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.cycle_overview_menu, menu);
        Profile user = getModel().getCurrentProfile();
        // Resetting the text fires the watcher, which may show the group again. The hide checks
        // below must therefore come after this line so they have the final say.
        emailField = (EditText) findViewById(R.id.report_title_edit);
        emailField.setText(user.getReportEmail());
        if ((user.getReportEmail() == null) || (user.getReportEmail().length() == 0)) {
            setMenuGroupVisible(false);
        }
        // This check uses getModel().isReportAllowed(), whereas onCreate uses
        // user.hasReportAccess() to decide whether to build the checkboxes.
        if (DeviceUtil.isRestricted(this) && !getModel().isReportAllowed()) {
            setMenuGroupVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the send item does work here. Every item, including this one, is still passed on to
        // the superclass.
        if (item.getItemId() == R.id.send_report) {
            sendReport();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation just finishes the activity, with no confirmation and no saving.
        closeScreen();
        return true;
    }

    public void closeScreen() {
        finish();
    }

    public void sendReport() {
        Profile user = getModel().getCurrentProfile();
        // An empty or whitespace-only address does nothing at all: no save, no dialog and no send.
        if (emailField.getText().toString().trim().length() > 0) {
            final String userEmail = emailField.getText().toString().trim();
            // The report data is formatted here on the UI thread, before the background task
            // starts.
            final String exportedData = ReportDataFormatter.format(getModel().getReportData());
            // The address is stored in the profile before sending, so it is kept even when the
            // send then fails.
            user.setReportEmail(userEmail);
            getModel().saveProfile(user, false);
            // This indeterminate progress dialog stays up until onPostExecute cancels it.
            final ProgressDialog progressDialog = ProgressDialog.show(this, "", getString(R.string.network_connection_progress), true);
            final List<String> selectedFields = new ArrayList<>();
            // HashMap keys come out in no fixed order, so selectedFields need not follow the order
            // of the checkboxes on screen.
            String[] fieldCodes = fieldCheckBoxes.keySet().toArray(new String[fieldCheckBoxes.size()]);
            for (int ii = 0; ii < fieldCodes.length; ii++) {
                if (fieldCheckBoxes.get(fieldCodes[ii]).isChecked()) {
                    selectedFields.add(fieldCodes[ii]);
                }
            }
            // The send runs off the UI thread. A null result means success; otherwise the result
            // is the exception's message, or the exception itself when it has none.
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    try {
                        NetReporter.getInstance().sendReport(CycleOverviewActivity.this,
                                userEmail, exportedData, selectedFields);
                        return null;
                    } catch (Exception e) {
                        try {
                            // For example, an exception with a null message yields its toString(),
                            // such as the exception's class name, so the toast still has text to
                            // show.
                            return e.getMessage() != null ? e.getMessage() : e.toString();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            return null;
                        }
                    }
                }

                @Override
                protected void onPostExecute(String errorMessage) {
                    try {
                        // Any exception from cancel is printed and ignored, so the toast and
                        // finish below still run.
                        progressDialog.cancel();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    String message = getString(R.string.mail_was_sent);
                    if (errorMessage != null) {
                        // On failure the toast reads the mail_was_not_sent text followed by the
                        // error in parentheses, for example "<not sent text> (timeout)".
                        message = getString(R.string.mail_was_not_sent) + " (" + errorMessage + ")";
                    }
                    Toast.makeText(CycleOverviewActivity.this, message, Toast.LENGTH_LONG).show();
                    // The screen closes after both success and failure.
                    finish();
                }
            }.execute();
        }
    }
}
