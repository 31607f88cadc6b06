/*
 * Registers a network account for an email address typed by the user. A click on the register
 * button reaches registerAccount through onClick. The address is checked locally first, then
 * NetAccountManager.registerAccount runs off the main thread in an AsyncTask while a progress
 * dialog is shown. The task returns an error string that is empty on success. onPostExecute maps a
 * non-empty string through ErrorMessages and shows it, or shows a confirmation that refreshes and
 * closes the screen. emailField is set in onViewCreated and read on each click.
 */
package com.dorsanex.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.proactiveapp.netaccount.NetAccountManager;
import com.proactiveapp.netaccount.PaaNetAccountServerException;
import com.dorsanex.ColorRes;
import com.dorsanex.DetailIds;
import com.dorsanex.IdRes;
import com.dorsanex.LayoutRes;
import com.dorsanex.settings.ErrorMessages;
import com.dorsanex.util.AppVersionProvider;
import com.dorsanex.util.DebugLog;
import com.dorsanex.util.EmailValidator;

public class AccountRegisterFragment extends BaseFragment
        implements View.OnClickListener {
    private EditText emailField;

    /**
     * An invalid address stops here, before any dialog or network call.
     */
    private void registerAccount() {
        final String email = emailField.getText().toString();
        if (!EmailValidator.isValid(email)) {
            AppVersionProvider
                    .showMessage(getContext(), null, getString(DetailIds.P5));
            return;
        }

        new AsyncTask<Void, Void, String>() {
            // This field initializer runs when the anonymous task is constructed on the calling
            // thread, so the indeterminate spinner is up before doInBackground starts.
            ProgressDialog dialog = ProgressDialog.show(getContext(), "",
                    getString(DetailIds.Y), true);

            @Override
            protected String doInBackground(Void... unused) {
                DebugLog.d("asyncTask", 116);
                // An empty result marks success. Any exception becomes its message (another
                // exception without one becomes the exception itself), which onPostExecute turns
                // into a localized error.
                String msg = "";
                try {
                    NetAccountManager.getInstance()
                            .registerAccount(getContext(), email);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (e instanceof PaaNetAccountServerException) {
                        // Server exceptions pass their message on unchanged, so ErrorMessages can
                        // map it to localized text.
                        msg = e.getMessage();
                    } else {
                        msg = e.getMessage() != null ? e.getMessage() : e.toString();
                    }
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String message) {
                DebugLog.d("asyncTask", 117);
                // A failure while dismissing the spinner is only printed and does not stop the
                // result handling below.
                try {
                    dialog.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A length above zero means doInBackground caught an exception.
                if (message.length() > 0) {
                    String errMessage = ErrorMessages.getMessage(getContext(), message);
                    AppVersionProvider.showMessage(getContext(), null,
                            errMessage);
                } else {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
                    dialogBuilder.setTitle(DetailIds.V);
                    dialogBuilder.setMessage(DetailIds.W);
                    // The dialog cannot be cancelled, so the only way out is the button, which
                    // runs refresh and then close, in that order.
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.setPositiveButton(DetailIds.J8, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            refresh();
                            close();
                        }
                    });
                    dialogBuilder.show();
                }
            }
        }.execute();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the register button is routed here; clicks on other ids are ignored.
        if (id == IdRes.n2)
            registerAccount();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.b, container, false);
        setHasOptionsMenu(true);
        rootView = view;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(IdRes.w0).setBackgroundColor(getResources().getColor(ColorRes.c));

        Toolbar toolbar = (Toolbar) view.findViewById(IdRes.D9);
        toolbar.setTitle(getString(DetailIds.q4));

        getBaseActivity().setSupportActionBar(toolbar);
        getBaseActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        emailField = (EditText) view.findViewById(IdRes.o2);
        // The fragment is its own listener, and onClick picks out this button by id.
        view.findViewById(IdRes.n2).setOnClickListener(this);
    }

}
