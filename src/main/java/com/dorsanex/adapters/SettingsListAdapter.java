/*
 * Builds and draws a mixed settings list whose elements are Cycle rows, LinkedAccount rows and
 * Integer codes for headers, spacers, switches, the account form and the error row. buildItems
 * assembles that list from the application model, AccountPreferences and the state stored by the
 * setters, then notifies the list. The setters only store values, so buildItems must run after
 * them for the rows to change. getView maps each element to one of seven view types and keeps
 * references to the switches and form fields, so listener binding and clearInputs reach the latest
 * ones. User actions go out through the optional SettingsListener.
 */
package com.dorsanex.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.dorsanex.DetailIds;
import com.dorsanex.DrawableRes;
import com.dorsanex.IdRes;
import com.dorsanex.LayoutRes;
import com.dorsanex.MainApplication;
import com.dorsanex.resmap.AccountStatusHelper;
import com.dorsanex.settings.ErrorMessages;
import com.dorsanex.settings.Cycle;
import com.dorsanex.settings.UserAccount;
import com.dorsanex.preferences.AccountPreferences;
import com.dorsanex.model.AppModel;
import com.dorsanex.util.AppVersionProvider;
import com.dorsanex.util.DateHelper;
import com.dorsanex.util.EmailValidator;
import com.dorsanex.util.SettingsListener;
import com.proactiveapp.netaccount.LinkedAccount;

import java.util.ArrayList;
import java.util.List;

public class SettingsListAdapter extends BaseAdapter {
    /**
     * View type ids must stay within 0 to getViewTypeCount()-1, that is 0 to 6, because the list
     * recycles views by type.
     */
    private static final int VIEW_TYPE_SETTINGS = 0;
    private static final int VIEW_TYPE_CALENDAR = 1;
    private static final int VIEW_TYPE_SECTION_HEADER = 2;
    private static final int VIEW_TYPE_ACCOUNT_FORM = 3;
    private static final int VIEW_TYPE_SWITCH = 4;
    private static final int VIEW_TYPE_ACCOUNT = 5;
    private static final int VIEW_TYPE_ERROR = 6;

    // codes of the non-object rows in the item list
    private static final int ITEM_CALENDARS_HEADER = 0;
    private static final int ITEM_CLOUD_SHARING = 1;
    private static final int ITEM_LINKED_ACCOUNTS_HEADER = 2;
    private static final int ITEM_ACCOUNT_FORM = 3;
    private static final int ITEM_GENERAL_HEADER = 4;
    private static final int ITEM_SHARE_ALLOWED = 5;
    private static final int ITEM_PENDING_ACCOUNTS_HEADER = 6;
    private static final int ITEM_HIDDEN_HEADER = 7;
    private static final int ITEM_BLANK = 8;
    private static final int ITEM_ERROR = 9;
    private static final int ITEM_ACCOUNT = 20;

    /**
     * Each element is a Cycle, a LinkedAccount or an Integer ITEM_ code; getItemViewType relies on
     * this when it casts anything else to Integer.
     */
    private List<Object> items;
    private Context context;
    private List<LinkedAccount> linkedAccounts;
    private List<LinkedAccount> pendingAccounts;
    private Cycle cycle;
    /**
     * These point at the switches of the most recently bound rows and are null until such a row is
     * drawn, which the bind helpers check.
     */
    private SwitchCompat shareAllowedSwitch;
    private SwitchCompat cloudSwitch;
    private boolean shareAllowed;
    /**
     * When set, buildItems shows an error row in place of all cloud sharing content, and getView
     * makes the cloud switch unclickable while sharing is on.
     */
    private Exception error;
    /**
     * Form fields of the last bound account form row, kept so the submit handler and clearInputs
     * can read or empty them.
     */
    private EditText documentInput;
    private EditText accountEmailInput;
    private Button submitButton;
    private boolean syncEnabled;
    private SettingsListener listener;
    private boolean isPremium;
    private AccountPreferences accountPreferences;

    public SettingsListAdapter(Context c) {
        super();
        context = c;
        accountPreferences = new AccountPreferences(context);
        items = new ArrayList<Object>();
        linkedAccounts = new ArrayList<LinkedAccount>();
        pendingAccounts = new ArrayList<LinkedAccount>();
        shareAllowed = false;
        error = null;
        // Builds the list at once, so the model must already hold a user and a current cycle when
        // the adapter is created.
        buildItems();
    }

    /**
     * False detaches the listener so that setChecked during binding does not report a user change;
     * true attaches one that forwards to notifyShareAllowed.
     */
    private void bindShareAllowedListener(boolean bind) {
        if (shareAllowedSwitch == null)
            return;
        if (bind)
            shareAllowedSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    notifyShareAllowed(isChecked);
                }
            });
        else
            shareAllowedSwitch.setOnCheckedChangeListener(null);
    }

    private void notifyShareAllowed(boolean checked) {
        if (listener != null)
            listener.onShareAllowedChanged(checked);
    }

    private void notifyCloud(boolean checked) {
        if (listener != null)
            listener.onAllowSharingChanged(checked);
    }

    private void bindCloudListener(boolean bind) {
        if (cloudSwitch == null)
            return;
        if (bind)
            cloudSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    notifyCloud(isChecked);
                }
            });
        else
            cloudSwitch.setOnCheckedChangeListener(null);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Exact class match: only Cycle rows get a real id (the cycle's own), and every other row
        // gets -1.
        if (items.get(position).getClass().equals(Cycle.class)) {
            return ((Cycle) items.get(position)).getId();
        } else {
            return -1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);

        // Object rows are recognised first; whatever remains is unboxed as an Integer code and
        // mapped to its view type, and unknown codes fall back to the settings layout.
        if (item.getClass().equals(Cycle.class))
            return VIEW_TYPE_CALENDAR;
        if (item.getClass().equals(LinkedAccount.class))
            return VIEW_TYPE_ACCOUNT;
        Log.d("getClass", item.getClass().toString());
        switch ((Integer) item) {
            case ITEM_CALENDARS_HEADER:
            case ITEM_GENERAL_HEADER:
            case ITEM_HIDDEN_HEADER:
            case ITEM_BLANK:
                return VIEW_TYPE_SETTINGS;
            case ITEM_LINKED_ACCOUNTS_HEADER:
            case ITEM_PENDING_ACCOUNTS_HEADER:
                return VIEW_TYPE_SECTION_HEADER;
            case ITEM_ACCOUNT_FORM:
                return VIEW_TYPE_ACCOUNT_FORM;
            case ITEM_ACCOUNT:
                return VIEW_TYPE_ACCOUNT;
            case ITEM_SHARE_ALLOWED:
            case ITEM_CLOUD_SHARING:
                return VIEW_TYPE_SWITCH;
            case ITEM_ERROR:
                return VIEW_TYPE_ERROR;
        }
        return VIEW_TYPE_SETTINGS;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of VIEW_TYPE_ constants, 0 to 6.
        return 7;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewGroup result;
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // display the item
        int viewType = getItemViewType(position);
        // Each branch inflates a new row; convertView is not used.
        if (viewType == VIEW_TYPE_CALENDAR) {
            result = (ViewGroup) layoutInflater.inflate(LayoutRes.calendar_list_item, null);
            TextView textViewMain = (TextView) result
                    .findViewById(IdRes.item_title);
            TextView textViewSub = (TextView) result
                    .findViewById(IdRes.item_subtitle);
            Cycle calendar = (Cycle) items
                    .get(position);
            String text = calendar.getName();
            // A null or empty name falls back to the unnamed label; for a non-local calendar a
            // non-empty detail is appended, e.g. name Home with detail x gives "Home (x)", and the
            // summary becomes the subtitle.
            if (text == null || text.length() == 0) {
                text = context.getString(DetailIds.unnamed_calendar);
            }
            if (!calendar.isLocal()) {
                String summary = calendar.getSummary();
                if (!DateHelper.isEmpty(calendar.getDetail())) {
                    text += " (" + calendar.getDetail() + ")";
                }
                textViewSub.setText(summary);
                textViewSub.setVisibility(View.VISIBLE);
            } else {
                textViewSub.setVisibility(View.GONE);
            }
            textViewMain.setText(text);
            // The row for the model's current cycle, captured in buildItems, is shown bold with
            // the current-calendar icon.
            if (calendar.getId() == cycle.getId()) {
                textViewMain.setTypeface(null, Typeface.BOLD);
                ImageView icon = (ImageView) result.findViewById(IdRes.item_icon);
                icon.setImageResource(DrawableRes.ic_current_calendar);
            }
        } else if (viewType == VIEW_TYPE_SETTINGS) {
            result = (ViewGroup) layoutInflater.inflate(LayoutRes.settings_list_item, null);
            TextView textView = (TextView) result
                    .findViewById(IdRes.settings_item_text);
            Integer itemType = (Integer) items.get(position);
            if (itemType == ITEM_CALENDARS_HEADER) {
                textView.setText(DetailIds.calendars_header);
            } else if (itemType == ITEM_CLOUD_SHARING) {
                textView.setText(DetailIds.cloud_sharing);
            } else if (itemType == ITEM_GENERAL_HEADER) {
                textView.setText(DetailIds.general_header);
            } else if (itemType == ITEM_HIDDEN_HEADER) {
                // The hidden header keeps its row but collapses the text, while the blank item
                // keeps an empty text as a spacer.
                textView.setText(null);
                textView.setVisibility(View.GONE);
            } else if (itemType == ITEM_BLANK) {
                textView.setText(null);
            } else {
                textView.setText(null);
            }
        } else if (viewType == VIEW_TYPE_SECTION_HEADER) {
            result = (ViewGroup) layoutInflater.inflate(LayoutRes.settings_section_header, null);
            TextView textView = (TextView) result
                    .findViewById(IdRes.section_header_text);
            Integer itemType = (Integer) items.get(position);
            if (itemType == ITEM_LINKED_ACCOUNTS_HEADER) {
                textView.setText(DetailIds.linked_accounts_header);
            } else if (itemType == ITEM_PENDING_ACCOUNTS_HEADER) {
                textView.setText(DetailIds.pending_accounts_header);
            } else {
                textView.setText(null);
            }
        } else if (viewType == VIEW_TYPE_ACCOUNT_FORM) {
            result = (ViewGroup) layoutInflater.inflate(LayoutRes.account_form_item, null);
            // These references are replaced on each bind, so the handler below and clearInputs act
            // on the latest form row.
            documentInput = (EditText) result.findViewById(IdRes.email_input);
            accountEmailInput = (EditText) result
                    .findViewById(IdRes.password_input);
            submitButton = (Button) result.findViewById(IdRes.submit_button);
            // Non-premium users only get a message. If the input check fails, the invalid-input
            // message is shown. Only after both checks pass, and only if a listener is set, are
            // the document and the account e-mail passed on.
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("button", "onClick");
                    if (!isPremium)
                        AppVersionProvider.showMessage(
                                context,
                                null,
                                context.getString(DetailIds.premium_required));
                    else if (!EmailValidator.isValid(accountEmailInput
                            .getText().toString()))
                        AppVersionProvider.showMessage(
                                context,
                                null,
                                context.getString(DetailIds.invalid_input));
                    else if (listener != null)
                        listener.onShareDocument(documentInput.getText()
                                .toString(), accountEmailInput
                                .getText().toString());
                }
            });
        } else if (viewType == VIEW_TYPE_ACCOUNT) {
            result = (ViewGroup) layoutInflater.inflate(LayoutRes.account_list_item, null);
            TextView textViewMain = (TextView) result
                    .findViewById(IdRes.item_title);
            TextView textViewSub = (TextView) result
                    .findViewById(IdRes.item_subtitle);
            LinkedAccount linkedAccount = (LinkedAccount) items.get(position);
            textViewMain.setText(linkedAccount.getName());
            // The subtitle is a string resource chosen from the account's status.
            textViewSub.setText(AccountStatusHelper.getAccountStatusResId(linkedAccount));
        } else if (viewType == VIEW_TYPE_SWITCH) {
            result = (ViewGroup) layoutInflater.inflate(LayoutRes.switch_list_item, null);
            Integer itemType = (Integer) items.get(position);
            if (itemType == ITEM_SHARE_ALLOWED) {
                result = (ViewGroup) layoutInflater.inflate(LayoutRes.switch_list_item, null);
                TextView textView = (TextView) result
                        .findViewById(IdRes.switch_label);
                textView.setText(DetailIds.reminder_label);
                shareAllowedSwitch = (SwitchCompat) result
                        .findViewById(IdRes.reminder_switch);
                // The listener is detached, the stored state is set, and the listener is
                // reattached; without the detach, setChecked would fire the old listener and send
                // the state to the SettingsListener as if the user had toggled it.
                bindShareAllowedListener(false);
                shareAllowedSwitch.setChecked(shareAllowed);
                bindShareAllowedListener(true);
            } else if (itemType == ITEM_CLOUD_SHARING) {
                result = (ViewGroup) layoutInflater.inflate(LayoutRes.cloud_switch_list_item, null);
                TextView textView = (TextView) result
                        .findViewById(IdRes.switch_label);
                cloudSwitch = (SwitchCompat) result
                        .findViewById(IdRes.cloud_switch);
                // The switch stays clickable unless an error is set while cloud sharing is on;
                // e.g. an error with sharing off still leaves it clickable.
                if (error == null || !accountPreferences.isCloudSharing()) {
                    cloudSwitch.setClickable(true);
                } else {
                    cloudSwitch.setClickable(false);
                }
                textView.setText(DetailIds.cloud_sharing);
                bindCloudListener(false);
                Log.d("isCloudSharingData", accountPreferences.isCloudSharing() + "");
                // The checked state comes from AccountPreferences, not from a field, and is set
                // with the listener detached, as for the share switch.
                cloudSwitch.setChecked(accountPreferences.isCloudSharing());
                bindCloudListener(true);
            }
        } else if (viewType == VIEW_TYPE_ERROR) {
            result = (ViewGroup) layoutInflater.inflate(LayoutRes.error_list_item, null);
            TextView textView = (TextView) result
                    .findViewById(IdRes.error_text);
            // Some messages get the hint text appended on a new line, using the platform line
            // separator.
            if (ErrorMessages.needsHint(error.getMessage())) {
                textView.setText(ErrorMessages
                        .getMessage(context, error.getMessage())
                        .concat(System.getProperty("line.separator"))
                        .concat(context.getString(DetailIds.error_hint)));
            } else
                textView.setText(ErrorMessages.getMessage(context, error.getMessage()));
        } else {
            result = (ViewGroup) layoutInflater.inflate(LayoutRes.settings_list_item, null);
        }
        return result;
    }

    protected AppModel getModel() {
        return ((MainApplication) context.getApplicationContext()).getModel();
    }

    @Override
    public boolean isEnabled(int position) {
        // Only calendar and account rows respond to taps; headers, switches, the form and the
        // error row are disabled.
        Object item = items.get(position);
        if (item.getClass().equals(Cycle.class))
            return true;
        if (item.getClass().equals(LinkedAccount.class))
            return true;
        return false;
    }

    public boolean hasError() {
        return error != null;
    }

    public void buildItems() {
        List<?> cycles;
        UserAccount user;

        items.clear();
        // Refreshes the premium flag, sync flag and current cycle from the model and preferences;
        // getView and the submit handler read them later.
        user = getModel().getUser();
        syncEnabled = accountPreferences.isSyncEnabled();
        isPremium = user.isPremium();
        cycle = getModel().getCurrentCycle();

        // The order is: general header, calendars header, the visible cycles, then the hidden
        // header and other cycles only if any exist, a blank spacer and the cloud sharing row.
        items.add(ITEM_GENERAL_HEADER);
        items.add(ITEM_CALENDARS_HEADER);

        cycles = getModel().getCycles();
        for (int i = 0; i < cycles.size(); i++) {
            items.add(cycles.get(i));
        }

        List<?> otherCycles = getModel().getOtherCycles();
        if (otherCycles.size() > 0) {
            items.add(ITEM_HIDDEN_HEADER);

            for (int i = 0; i < otherCycles.size(); i++) {
                items.add(otherCycles.get(i));
            }
        }

        items.add(ITEM_BLANK);
        items.add(ITEM_CLOUD_SHARING);

        // After the cloud row comes an error row if an error is set. Otherwise, and only with
        // cloud sharing on, come the share switch when sync is enabled, pending accounts under a
        // header when premium and any exist, a spacer, the linked accounts header, linked accounts
        // when premium, and the account form. E.g. no error, sharing on, sync off and not premium
        // gives blank, linked accounts header, form.
        if (error == null) {
            if (accountPreferences.isCloudSharing()) {
                if (syncEnabled)
                    items.add(ITEM_SHARE_ALLOWED);

                if (pendingAccounts.size() > 0 && isPremium) {
                    items.add(ITEM_PENDING_ACCOUNTS_HEADER);
                    for (int i = 0; i < pendingAccounts.size(); i++) {
                        items.add(pendingAccounts.get(i));
                    }
                }
                items.add(ITEM_BLANK);

                items.add(ITEM_LINKED_ACCOUNTS_HEADER);
                if (isPremium && linkedAccounts.size() > 0) {
                    for (int i = 0; i < linkedAccounts.size(); i++) {
                        items.add(linkedAccounts.get(i));
                    }
                }
                items.add(ITEM_ACCOUNT_FORM);
            }
        } else {
            items.add(ITEM_ERROR);
        }
        // Notifying here means callers only need buildItems to refresh the list.
        notifyDataSetChanged();
    }

    /**
     * Empties the fields of the last bound form, if one has been drawn.
     */
    public void clearInputs() {
        if (documentInput != null)
            documentInput.getText().clear();
        if (accountEmailInput != null)
            accountEmailInput.getText().clear();
    }

    public void setShareAllowed(boolean on) {
        // Only stored; the switch shows it at the next bind of the share row.
        this.shareAllowed = on;
    }

    public void setError(Exception error) {
        // Takes effect on the next buildItems, which swaps the cloud sharing content for an error
        // row.
        this.error = error;
    }

    public void setLinkedAccounts(List<LinkedAccount> accounts) {
        // Takes effect on the next buildItems; the rows appear only for premium users with cloud
        // sharing on and no error.
        this.linkedAccounts = accounts;
    }

    public void setPendingAccounts(List<LinkedAccount> accounts) {
        // Takes effect on the next buildItems; a header is added only for a premium user with at
        // least one pending account, cloud sharing on and no error.
        this.pendingAccounts = accounts;
    }

    public void setListener(SettingsListener listener) {
        // May be null; every notify path and the submit handler check for it before calling.
        this.listener = listener;
    }
}
