/*
 * Lets the user choose which tracked parameters go into an emailed report and sends it to an
 * address stored on the user account. onCreate builds one checkbox per parameter, all checked and
 * each keyed by a parameter name, and a text watcher together with onCreateOptionsMenu keeps the
 * send action hidden while the address field is empty. Choosing send runs sendEmail, which saves
 * the address, collects the checked keys and sends the report on a background AsyncTask, then
 * shows success or failure in a toast and closes the screen in both cases.
 */
package com.prironix;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import com.proactiveapp.netreport.EmailReportSender;
import com.dorsanex.GenericAppCompatActivity;
import com.dorsanex.report.ReportNameBuilder;
import com.dorsanex.settings.SymptomType;
import com.dorsanex.settings.UserAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CycleOverviewActivity extends GenericAppCompatActivity {
  private EditText emailField;
  /**
   * Keyed by the parameter names built in onCreate; sendEmail reads each box's checked state
   * through these keys.
   */
  private HashMap<String, CheckBox> parameterCheckBoxes;

  /**
   * Shows or hides the send menu group on the toolbar's menu; it has an effect only after
   * send_menu has been inflated into that menu.
   */
  private void setSendMenuVisible(boolean value) {
    Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.getMenu().setGroupVisible(R.id.group_send, value);
  }

  @Override
  public boolean isNavigationEnabled() {
    return false;
  }

  @Override
  public boolean onSupportNavigateUp() {
    closeScreen();
    return true;
  }

  public void closeScreen() {
    this.finish();
  }

  public void sendEmail() {
    UserAccount account = getModel().getUserAccount();

    // Rejects an empty or blank field without feedback.
    if (emailField.getText().toString().trim().length() == 0) return;

    final String email = emailField.getText().toString().trim();
    final String reportName = ReportNameBuilder.build(getModel().getReportSubject());

    // The address is saved before sending starts, so it is kept even when the send fails.
    account.setEmail(email);
    getModel().saveUserAccount(account, false);

    final ProgressDialog progressDialog =
        ProgressDialog.show(this, "", getString(R.string.please_wait), true);
    // HashMap keys have no fixed order, so selectedParameters need not follow the order of the
    // checkboxes on screen.
    final List<String> selectedParameters = new ArrayList<String>();
    final String[] parameters =
        parameterCheckBoxes.keySet().toArray(new String[parameterCheckBoxes.size()]);
    for (int i = 0; i < parameters.length; i++) {
      if (parameterCheckBoxes.get(parameters[i]).isChecked()) {
        selectedParameters.add(parameters[i]);
      }
    }
    // doInBackground returns null on success or an error text on failure, and onPostExecute uses
    // that null test to choose its message.
    new AsyncTask<Void, Void, String>() {
      @Override
      protected String doInBackground(Void... params) {
        try {
          EmailReportSender.getInstance()
              .send(CycleOverviewActivity.this, email, reportName, selectedParameters);
          return null;
        } catch (Exception e) {
          String errorMsg = null;
          try {
            // Falls back to toString when the exception has no message, so a failure still
            // produces non-null text.
            errorMsg = e.getMessage() != null ? e.getMessage() : e.toString();
          } catch (Exception e2) {
            e2.printStackTrace();
          }
          return errorMsg;
        }
      }

      @Override
      protected void onPostExecute(String errorMessage) {
        try {
          // A failure to cancel the dialog is only logged, so the toast and finish still happen.
          progressDialog.cancel();
        } catch (Exception e) {
          e.printStackTrace();
        }

        String msg = getString(R.string.email_sent);
        if (errorMessage != null) {
          msg = getString(R.string.error_sending_email) + " (" + errorMessage + ")";
        }
        Toast.makeText(CycleOverviewActivity.this, msg, Toast.LENGTH_LONG).show();
        // The screen closes after a success and after a failure alike.
        CycleOverviewActivity.this.finish();
      }
    }.execute();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.cycle_overview);

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setTitle(R.string.send_pdf_to_email);
    setSupportActionBar(toolbar);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    UserAccount account = getModel().getUserAccount();

    emailField = (EditText) findViewById(R.id.email_edittext);

    emailField.setText(account.getEmail());

    // Added after the setText above, so the stored address does not trigger it; only later
    // changes, including the setText in onCreateOptionsMenu, toggle the send action.
    emailField.addTextChangedListener(
        new TextWatcher() {

          @Override
          public void afterTextChanged(Editable s) {
            // Checks the untrimmed length, so a field holding only spaces still shows the send
            // action.
            if (s.length() == 0) {
              setSendMenuVisible(false);
            } else {
              setSendMenuVisible(true);
            }
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });

    parameterCheckBoxes = new HashMap<String, CheckBox>();
    // Parallel to parameters: the label at index i belongs to the key at index i, so both arrays
    // have to keep the same 15 entries in the same order.
    int[] stringIds = {
      R.string.start_period,
      R.string.end_period,
      R.string.pill,
      R.string.bmt,
      R.string.note,
      R.string.sex,
      R.string.cervical_mucus,
      R.string.mood,
      R.string.weight,
      R.string.symptoms,
      R.string.pregnancy_mode,
      R.string.ovulation_date,
      R.string.ovulation_test,
      R.string.pregnancy_test,
      R.string.blood_pressure,
    };

    // Keys sent with the report; all but one come from SymptomType.toString(), and the symptoms
    // entry uses the literal "SYMPTOM".
    final String[] parameters = {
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
      SymptomType.BLOOD_PRESSURE.toString(),
    };

    ViewGroup parametersLayout = findViewById(R.id.parameters_layout);
    for (int i = 0; i < parameters.length; i++) {
      CheckBox cb = new AppCompatCheckBox(this);
      cb.setText(stringIds[i]);
      // Every parameter starts out selected.
      cb.setChecked(true);
      cb.setTextSize(18);
      parameterCheckBoxes.put(parameters[i], cb);
      parametersLayout.addView(cb);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.send_menu, menu);

    UserAccount account = getModel().getUserAccount();

    emailField = (EditText) findViewById(R.id.email_edittext);

    emailField.setText(account.getEmail());
    // Hides send when no address is stored; the setText above also notifies the watcher, which
    // hides it for an empty field as well.
    if (account.getEmail() == null || account.getEmail().length() == 0) setSendMenuVisible(false);

    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_send) sendEmail();

    // After sendEmail has started, the item still goes on to the superclass handler.
    return super.onOptionsItemSelected(item);
  }
}
