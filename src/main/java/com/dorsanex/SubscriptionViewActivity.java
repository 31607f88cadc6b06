/*
 * Runs a three-screen subscription flow: an introduction, a form for birth date, height, weight
 * and data sharing, and a list of subscription offers bought through the Play Billing library. The
 * step field records which screen showStep last inflated, and goBack walks it down, so Up and Back
 * go back one screen at a time before finishing. onCreate connects the BillingClient and remembers
 * the newest existing subscription for the restore link. Step 3 queries product details into
 * SkuAdapter and then asks the account server whether the user is already subscribed. A completed
 * purchase goes from purchasesListener through handlePurchase to sendPurchase, which registers it
 * on the server, marks the user premium on the PLUS plan and closes the screen.
 */
package com.dorsanex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.proactiveapp.netaccount.NetAccountManager;
import com.proactiveapp.netaccount.PaaNetAccountServerException;
import com.dorsanex.preferences.AccountPreferences;
import com.dorsanex.format.LengthUnitFormatter;
import com.dorsanex.format.WeightFormatter;
import com.dorsanex.util.AppNameProvider;
import com.dorsanex.util.AppVersionProvider;
import com.dorsanex.util.DebugLog;
import com.dorsanex.util.Period;
import com.dorsanex.settings.CalendarDate;
import com.dorsanex.settings.ErrorMessages;
import com.dorsanex.settings.Plan;
import com.dorsanex.settings.Cycle;
import com.dorsanex.settings.HeightValue;
import com.dorsanex.settings.LengthUnit;
import com.dorsanex.settings.UserAccount;
import com.dorsanex.view.BirthDatePicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SubscriptionViewActivity extends GenericAppCompatActivity {
    private RecyclerView recyclerView;
    /**
     * Current screen, 1 to 3. It is set by showStep before the layout is inflated, and goBack
     * reads it to choose the previous screen.
     */
    private int step;

    /**
     * Created in onCreate before any step is shown. Both server tasks read the account name from
     * it in onPreExecute, on the UI thread, before their background work starts.
     */
    AccountPreferences accountHelper;

    /**
     * These are bound only when step 2 is shown, and each showStep(2) finds them again in the
     * freshly inflated layout. The update methods below therefore need step 2 to have been shown
     * first.
     */
    Button weightButton, heightButton, birthDateButton;
    /**
     * Edits made on step 2 live in birthDate and height until paramsNext writes them to the cycle;
     * null means not specified.
     */
    private CalendarDate birthDate;
    private HeightValue height;
    private Switch shareDataSwitch;

    /**
     * Step 3 goes back to 2 and step 2 goes back to 1, each by inflating that screen again. Only
     * step 1 closes the activity, and any other step value does nothing.
     */
    private void goBack() {
        if (step == 1) {
            finish();
        } else if (step == 2) {
            showStep(1);
        } else if (step == 3) {
            showStep(2);
        }
    }

    // Disables the buy buttons when the server reports an existing subscription
    private void registerAccount() {
        new AsyncTask<Void, Void, Void>() {
            private Exception exception;
            String accountName;
            // The dialog is built when the task object is made. Exceptions from showing or
            // dismissing it are swallowed, so the subscription check still runs and finishes.
            ProgressDialog progressDialog = new ProgressDialog(SubscriptionViewActivity.this);
            // Starts as FALSE so result always holds a value, but when the server call throws, the
            // error branch below runs instead of reading it.
            Boolean result = Boolean.FALSE;

            @Override
            protected void onPreExecute() {
                DebugLog.log("asyncTask",700);
                accountName = accountHelper.getAccountName();
                try {
                    progressDialog.setMessage(getResources().getString(R.string.sync_progress_loading));
                    progressDialog.setIndeterminate(true);
                    progressDialog.show();
                } catch (Exception e) {
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                DebugLog.log("asyncTask",701);
                try {
                    // Runs off the UI thread. Any exception is kept in the exception field and
                    // handled in onPostExecute, which runs on the UI thread.
                    result = NetAccountManager.getInstance().isSubscribed(SubscriptionViewActivity.this, accountName);
                } catch (PaaNetAccountServerException e) {
                    e.printStackTrace();
                    exception = e;
                } catch (Exception e) {
                    e.printStackTrace();
                    exception = e;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void x) {
                DebugLog.log("asyncTask",702);
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                }
                // On error, the server message is localized and shown, and setAlreadyPurchased is
                // not called, so the buy buttons keep their current state.
                if (exception != null) {
                    Log.d("Exception",exception.toString());
                    AppVersionProvider.showMessage(SubscriptionViewActivity.this, null, ErrorMessages.localize(SubscriptionViewActivity.this, exception.getMessage()));
                } else {
                    // Writes into the adapter field. querySkus starts this task only from its
                    // callback, after showStep(3) has created that adapter.
                    adapter.setAlreadyPurchased(result);
                }
            }
        }.execute((Void)null);
    }

    // ************************************************************
    // Google Billing
    // ************************************************************

    private SkuAdapter adapter;
    private BillingClient billingClient;
    /**
     * Built in onCreate and handed to the BillingClient builder. It is the path by which
     * launchBillingFlow results reach handlePurchase.
     */
    private PurchasesUpdatedListener purchasesListener;
    private AcknowledgePurchaseResponseListener acknowledgeListener;
    /**
     * Kept from the last queryExistingPurchases call; only its purchase list is read.
     */
    private Purchase.PurchasesResult purchasesResult;
    /**
     * The newest subscription found at billing setup, or null. The restore link sends it to the
     * server.
     */
    private Purchase latestPurchase;

    /**
     * Builds a new list of the six subscription product ids on each call. querySkus passes it as
     * the set of products whose details are requested.
     */
    private List<String> getSubscriptionSkus() {
        List<String> skuList = new ArrayList<>();
        skuList.addAll(Arrays.asList(
                "intelligent_assistant_yearly",
                "intelligent_assistant_monthly",
                "intelligent_assistant_yearly_fv",
                "intelligent_assistant_monthly_fv",
                "intelligent_assistant_yearly_no_free_trial_fv",
                "intelligent_assistant_yearly_no_free_trial"
        ));
        return skuList;
    }

    /**
     * Registers a purchase with the account server in the background. Only on success does
     * onPostExecute mark the user premium and subscribed, set the current cycle's plan to PLUS,
     * save both, refresh the app controller and finish. On failure the exception is only logged,
     * and the screen stays open.
     */
    private void sendPurchase(Purchase purchase) {
        new AsyncTask<Void, Void, Void>() {
            private Exception exception;
            String accountName;
            ProgressDialog progressDialog = new ProgressDialog(SubscriptionViewActivity.this);

            @Override
            protected void onPreExecute() {
                DebugLog.log("asyncTask",600);
                try {
                    // accountName is read first. If reading it throws, the catch also skips
                    // showing the dialog, and accountName stays null for the server call.
                    accountName = accountHelper.getAccountName();

                    progressDialog.setMessage(getResources().getString(R.string.sync_progress_loading));
                    progressDialog.setIndeterminate(true);
                    progressDialog.show();
                } catch (Exception e) {
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                DebugLog.log("asyncTask",601);
                try {
                    // The purchase state is sent as its decimal text, so 1 becomes "1".
                    NetAccountManager.getInstance().registerPurchase(SubscriptionViewActivity.this,
                            accountName,
                            purchase.getSku(),
                            purchase.getOrderId(),
                            purchase.getPackageName(),
                            purchase.getPurchaseTime(),
                            String.valueOf(purchase.getPurchaseState()),
                            purchase.getPurchaseToken());
                } catch (PaaNetAccountServerException e) {
                    e.printStackTrace();
                    exception = e;
                } catch (Exception e) {
                    e.printStackTrace();
                    exception = e;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void x) {
                DebugLog.log("asyncTask",602);
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                }
                if (exception != null) {
                    Log.d("Exception",exception.toString());
                } else {
                    UserAccount user = getModel().getUserAccount();
                    user.setPremium(true);
                    user.setSubscribed(true);
                    getModel().saveUserAccount(user, false);
                    Cycle cycle = getModel().getCycle();
                    cycle.setPlan(Plan.PLUS);
                    getModel().saveCycle(cycle);
                    getAppController().refresh();
                    finish();
                }
            }
        }.execute((Void)null);
    }

    /**
     * Asks Play Billing for details of the listed products, with type "subs" selecting
     * subscriptions. The answer arrives later in the callback, not on return from this method.
     */
    private void querySkus() {
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(getSubscriptionSkus());
        params.setType("subs");
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                // billingResult is not checked, so a null list can arrive here; SkuAdapter.getItemCount()
                // counts null as zero rows. registerAccount runs only after this because it writes
                // into the adapter, which showStep(3) creates just before querySkus.
                adapter.setSkus(list);
                registerAccount();
            }
        });
    }

    /**
     * Each call inflates the chosen layout afresh, so views found by earlier calls are replaced,
     * and their state is lost unless it is read back from the model. The toolbar title shows the
     * position, so step 2 gives "2 / 3", and Up is routed to onSupportNavigateUp. A number outside
     * 1 to 3 only sets step.
     */
    private void showStep(int stepNumber) {
        step = stepNumber;
        if (stepNumber == 1) {
            setContentView(R.layout.activity_subscription_view_step1);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(stepNumber + " / " + 3);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            ((ImageView)findViewById(R.id.imageView01)).setColorFilter(ContextCompat.getColor(this, android.R.color.holo_green_dark));
            ((TextView)findViewById(R.id.textView01)).setText(getString(R.string.info_icon_1)
                    .concat(". ")
                    .concat(getString(R.string.plain_text))
            );

            ((ImageView)findViewById(R.id.imageView02)).setColorFilter(ContextCompat.getColor(this, android.R.color.holo_green_dark));
            ((TextView)findViewById(R.id.textView02)).setText(getString(R.string.info_icon_2)
                .concat(". ")
                .concat(getString(R.string.women_community))
            );

            ((ImageView)findViewById(R.id.imageView03)).setColorFilter(ContextCompat.getColor(this, android.R.color.holo_green_dark));
            ((TextView)findViewById(R.id.textView03)).setText(getString(R.string.info_icon_3)
                    .concat(". ")
                    .concat(getString(R.string.voice_control))
                    .concat(".")
            );

            ((ImageView)findViewById(R.id.imageView04)).setColorFilter(ContextCompat.getColor(this, android.R.color.holo_green_dark));
            ((TextView)findViewById(R.id.textView04)).setText(getString(R.string.info_icon_4));

            ((ImageView)findViewById(R.id.imageView05)).setColorFilter(ContextCompat.getColor(this, android.R.color.holo_green_dark));
            ((TextView)findViewById(R.id.textView05)).setText(getString(R.string.info_icon_5));

            LinearLayout testVersionLayout = (LinearLayout)findViewById(R.id.ll2);
            // Debuggable builds show a sixth row, tinted red, with the no_premium_for_test_version
            // text. Other builds hide the whole ll2 row.
            if (AppNameProvider.isDebuggable(this)) {
                ImageView testVersionImageView = (ImageView)findViewById(R.id.imageView06);
                TextView testVersionTextView = (TextView)findViewById(R.id.textView7);
                testVersionImageView.setColorFilter(ContextCompat.getColor(this, android.R.color.holo_red_dark));
                testVersionTextView.setText(R.string.no_premium_for_test_version);
            } else {
                testVersionLayout.setVisibility(View.GONE);
            }

            ImageView imageView = (ImageView)findViewById(R.id.animate_image);
            // The image view may be absent from this layout, hence the null check. The cast
            // expects crystalball_start to be an AnimationDrawable.
            if (imageView != null) {
                imageView.setImageResource(R.drawable.crystalball_start);
                AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getDrawable();
                frameAnimation.start();
            }
        } else if (stepNumber == 2) {
            setContentView(R.layout.activity_subscription_view_step2);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(stepNumber + " / " + 3);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            ((TextView)findViewById(R.id.save_your_cycle_parameters)).setText(Html.fromHtml(getString(R.string.recommended_detailed_settings)+" <b>"+getString(R.string.privacy_policy_short)+"</b> "+getString(R.string.click_to_read)));
            findViewById(R.id.save_your_cycle_parameters).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(SubscriptionViewActivity.this, PrivacyPolicyActivity.class));
                }
            });

            // A stored height of 0 means unset and leaves height null. Otherwise the height is
            // paired with the account's unit, falling back to CENTIMETER; for example, 165 with no
            // stored unit gives HeightValue.of(165, CENTIMETER).
            float h = getModel().getCycle().getHeight();
            LengthUnit lengthUnit = getModel().getUserAccount().getHeightUnit();
            if (lengthUnit == null) {
                lengthUnit = LengthUnit.CENTIMETER;
            }
            if (h != 0) {
                height = HeightValue.of(h, lengthUnit);
            } else {
                height = null;
            }

            // Button texts are filled from the model: weight for today, the cycle's birth date and
            // the height built above.
            weightButton = (Button)findViewById(R.id.btn_weight);
            updateWeightText();

            birthDateButton = (Button)findViewById(R.id.btn_birth_date);
            birthDate = getModel().getCycle().getBirthDate();
            updateBirthDateText();

            heightButton = (Button)findViewById(R.id.btn_height);
            updateHeightText();

            shareDataSwitch = (Switch)findViewById(R.id.shareButton);
            // Only a stored value of 1 checks the switch; any other value leaves the switch as the
            // layout sets it.
            if (getModel().getCycle().getShareData() == 1) {
                shareDataSwitch.setChecked(true);
            }

        } else if (stepNumber == 3) {
            setContentView(R.layout.activity_subscription_view_step3);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(stepNumber + " / " + 3);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // A new adapter replaces any adapter from an earlier visit, so the product query and
            // the server check run again each time step 3 is shown.
            adapter = new SkuAdapter();
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
            querySkus();

            // Restore does nothing until billing setup has found a purchase. Otherwise the newest
            // purchase goes straight to sendPurchase, without handlePurchase's state check or
            // acknowledgement.
            TextView restorePurchasesTextView = findViewById(R.id.default_restore);
            restorePurchasesTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("SubViewActivity", "restorePurchasesClick");
                    if (latestPurchase != null) {
                        sendPurchase(latestPurchase);
                    }
                }
            });

            // This link and the two after it each open a fixed web address with ACTION_VIEW, in
            // whatever app the system chooses.
            TextView paymentSettingsTextView = findViewById(R.id.payment_settings);
            paymentSettingsTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"));
                    startActivity(intent);
                }
            });

            TextView privacyPolicyTextView = findViewById(R.id.privacy_policy);
            privacyPolicyTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/privacy_policy"));
                    startActivity(intent);
                }
            });

            TextView termsOfUseTextView = findViewById(R.id.terms_of_use);
            termsOfUseTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/terms_of_use"));
                    startActivity(intent);
                }
            });

            TextView psTextView = findViewById(R.id.sub_reg_ps);
            // Joins five string resources with single spaces into one footnote.
            String psText = getString(R.string.ps)
                .concat(" ")
                .concat(getString(R.string.reg_info))
                .concat(" ")
                .concat(getString(R.string.no_equals))
                .concat(" ")
                .concat(getString(R.string.is_trial))
                .concat(" ")
                .concat(getString(R.string.to_be_directed_using_link))
                ;
            psTextView.setText(psText);
        }
    }

    /**
     * Shows the pending birthDate, not the saved one, formatted by AppVersionProvider.formatDate,
     * or not_specified when it is null.
     */
    private void updateBirthDateText() {
        if (birthDate != null) {
            birthDateButton.setText(AppVersionProvider.formatDate(this, birthDate));
        } else {
            birthDateButton.setText(R.string.not_specified);
        }
    }

    /**
     * Formats the pending height with a LengthUnitFormatter, so the text follows the unit stored
     * in the HeightValue.
     */
    private void updateHeightText() {
        if (height != null) {
            final LengthUnitFormatter formatter = new LengthUnitFormatter(this);
            heightButton.setText(height.format(formatter));
        } else {
            heightButton.setText(R.string.not_specified);
        }
    }

    /**
     * Weight is not kept in a field. It is read from the model for today's date, so after the
     * weight editor returns, this shows whatever the model now holds.
     */
    private void updateWeightText() {
        CalendarDate today = CalendarDate.today();
        if (getModel().hasWeight(today)) {
            WeightFormatter weightFormatter = new WeightFormatter(this);
            weightButton.setText(getModel().getWeight(today).format(weightFormatter));
        } else {
            weightButton.setText(R.string.not_specified);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        goBack();
        return true;
    }

    void handlePurchase(Purchase purchase) {
        // Only a purchased (state 1), not yet acknowledged purchase is handled; anything else is
        // dropped without a message. sendPurchase starts right away and does not wait for
        // acknowledgeListener, which only logs the result.
        if (purchase.getPurchaseState() == 1) {
            if (!purchase.isAcknowledged()) {
                // The acknowledgement is built from the purchase token. The call returns at once,
                // and its result goes to acknowledgeListener.
                AcknowledgePurchaseParams.Builder acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder();
                acknowledgePurchaseParams.setPurchaseToken(purchase.getPurchaseToken());
                AcknowledgePurchaseParams acknowledgePurchaseParams0 = acknowledgePurchaseParams.build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams0, acknowledgeListener);
                sendPurchase(purchase);
            }
        }
    }

    void queryExistingPurchases() {
        // Reset first so a purchase from an earlier query is never kept. Of all returned items the
        // one with the latest purchase time wins, and on a tie the first one stays. When the list is null,
        // latestPurchase stays null and the restore link does nothing.
        latestPurchase = null;
        // Called only from onBillingSetupFinished after a successful connection, and read here
        // synchronously from the returned result.
        purchasesResult = billingClient.queryPurchases("subs");
        if (purchasesResult.getPurchasesList() != null)
        for (Purchase item : purchasesResult.getPurchasesList()) {
            if (latestPurchase != null) {
                if (latestPurchase.getPurchaseTime() < item.getPurchaseTime()) {
                    latestPurchase = item;
                }
            } else {
                latestPurchase = item;
            }
        }
    }

    /**
     * With no birth date, the picker opens on today's date with setDateSet(false); otherwise it
     * opens on the current value with setDateSet(true). Request code 2 routes the answer to the
     * birth-date case of onActivityResult.
     */
    public void editBirthDate(View button) {
        BirthDatePicker picker = new BirthDatePicker();
        picker.setTitle(getString(R.string.birth_date));
        if (birthDate == null) {
            picker.setDate(CalendarDate.today());
            picker.setDateSet(false);
        } else {
            picker.setDate(birthDate);
            picker.setDateSet(true);
        }
        showPickerDialog(picker, 2);
    }

    /** Shows the picker; its answer comes back as a result of the request code, as a screen's would. */
    private void showPickerDialog(BirthDatePicker picker, final int requestCode) {
        // The listener builds an intent in the shape that onActivityResult reads for codes 2 and
        // 3: extra_value 0 for a null date and 1 otherwise, plus the date as result_value. It then
        // calls onActivityResult directly with RESULT_OK.
        picker.show(this, new BirthDatePicker.Listener() {
            @Override
            public void onDatePicked(CalendarDate date) {
                Intent result = new Intent();
                result.putExtra("extra_value", date == null ? 0 : 1);
                result.putExtra("result_value", date);
                onActivityResult(requestCode, Activity.RESULT_OK, result);
            }
        });
    }

    /**
     * Passes the pending height only when one is set. The editor's answer comes back under request
     * code 3, in the extra_value and result_value extras that onActivityResult reads.
     */
    public void editHeight(View button) {
        Intent intent = new Intent(IntentTarget.HEIGHT.getAction(this));
        if (height != null) {
            intent.putExtra("height", height);
        }
        startActivityForResult(intent, 3);
    }

    /**
     * Opens the weight editor for today's date string with showAd set to false, under request code
     * 1. No weight is read back from the result; onActivityResult only redraws the text from the
     * model.
     */
    public void editWeight(View button) {
        CalendarDate date = CalendarDate.today();
        Intent intent = new Intent(IntentTarget.WEIGHT.getAction(this));
        intent.putExtra("date", date.getDateString());
        intent.putExtra("showAd", false);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode) {
                case (1): {
                    // update weight data
                    getAppController().getChangeNotifier().notifyDataChanged();
                    updateWeightText();
                    break;
                }
                case (2): {
                    // An extra_value of 0 clears the birth date, which is what the picker sends
                    // for a null date; any other value takes result_value.
                    if ((Integer) intent.getSerializableExtra("extra_value") == 0) {
                        birthDate = null;
                    } else {
                        birthDate = (CalendarDate) intent.getSerializableExtra("result_value");
                    }
                    updateBirthDateText();
                    break;
                }
                case (3): {
                    // Same convention as the birth date: an extra_value of 0 clears the pending
                    // height, and any other value takes the HeightValue from result_value.
                    if ((Integer) intent.getSerializableExtra("extra_value") == 0) {
                        height = null;
                    } else {
                        height = (HeightValue) intent.getSerializableExtra("result_value");
                    }
                    updateHeightText();
                    break;
                }
            }
        }
    }

    /**
     * Does not call super, so Back walks the steps through goBack and closes the activity only
     * from step 1.
     */
    public void onBackPressed() {
        goBack();
    }

    /**
     * accountHelper is made before showStep(1) and before either server task can run.
     * billingClient is assigned only at the end, after both listeners exist.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountHelper = new AccountPreferences(this);

        showStep(1);

        purchasesListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                Log.d("SubViewActivity", "onPurchasesUpdated: " + billingResult + " - " + purchases);
                // Only response code 0 with a non-null list is handled; every other result is only
                // logged.
                if (billingResult.getResponseCode() == 0 && purchases != null) {
                    // Each purchase in the list is handled on its own, so several new,
                    // unacknowledged items each lead to their own acknowledgement and server
                    // registration.
                    for (Purchase purchase : purchases) {
                        handlePurchase(purchase);
                    }
                } else if (billingResult.getResponseCode() == 1) {
                } else {
                }
            }
        };

        acknowledgeListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                Log.d("SubViewActivity","onAcknowledgePurchaseResponse: " + billingResult);
            }
        };

        BillingClient.Builder builder = BillingClient.newBuilder(this);
        // The listener must be set on the builder before build() makes the client. It receives every
        // purchase result for this activity.
        builder.setListener(purchasesListener);
        // Pending purchases are allowed. Such a purchase does not have state 1, so handlePurchase
        // skips it.
        builder.enablePendingPurchases();
        billingClient = builder.build();

        // startConnection returns at once; setup completes in the callback below.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Existing purchases are queried only after a successful setup. A disconnect only logs.
                if (billingResult.getResponseCode() == 0) {
                    // The BillingClient is ready. You can query purchases here.
                    Log.d("SubViewActivity", "onBillingSetupFinished");
                    queryExistingPurchases();
                } else {
                    Log.d("SubViewActivity", "onBillingSetupFinished: " + billingResult.getResponseCode() + " : " + billingResult.getDebugMessage());
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                Log.d("SubViewActivity", "onBillingServiceDisconnected");
            }
        });
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Copies the pending step-2 edits into the cycle and the account, saves both, passes the three
     * changed cycle columns to updateCycleColumns, notifies listeners and moves to step 3. It
     * needs step 2 to have been shown, because it reads shareDataSwitch. A null height is stored
     * as 0, the value step 2 reads back as unset, and the height unit is updated only when a
     * height exists.
     */
    public void paramsNext(View button) {
        Cycle cycle = getModel().getCycle();

        // date of birth
        cycle.setBirthDate(birthDate);

        UserAccount userAccount = getModel().getUserAccount();

        // data sharing
        if (shareDataSwitch.isChecked()) {
            cycle.setShareData(1);
        } else {
            cycle.setShareData(0);
        }

        if (height != null) {
            cycle.setHeight(height.getValue());
            userAccount.setHeightUnit(height.getUnit());
        } else {
            cycle.setHeight(0);
        }

        getModel().saveCycle(cycle);
        getModel().saveUserAccount(userAccount, false);
        getModel().updateCycleColumns(cycle, new String[]{
                "userHeight",
                "userBirthDate",
                "shareData",
                });
        getAppController().getChangeNotifier().notifyDataChanged();

        showStep(3);
    }

    public void welcomeNext(View button) {
         showStep(2);
    }

    /**
     * Closes the activity directly, without going back through the steps.
     */
    public void subsFinal(View button) {
        finish();
    }
    // ************************************************************
    // Subscription Module
    // ************************************************************

    class SkuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * The product shown in this row. The buy button's listener reads it at click time, so a
         * recycled holder buys whatever product it was last bound to.
         */
        SkuDetails sku;
        Button button;

        SkuViewHolder(View itemView) {
            super(itemView);

            button = itemView.findViewById(R.id.sub_button);

            // The row's own click handler is empty; only the button starts a purchase.
            itemView.setOnClickListener(this);
        }

        /**
         * Builds the button text from the product's period, free trial and price, attaches the buy
         * action, and disables the button when the server reported an existing subscription.
         */
        void bind(SkuDetails sku, boolean selected, boolean alreadyPurchased) {
            this.sku = sku;
            Log.d("onBind",sku.getSku());
            Log.d("onBind: Period",sku.getSubscriptionPeriod());
            Log.d("onBind: freeTrialPeriod",sku.getFreeTrialPeriod());
            Log.d("onBind: introPrice",sku.getIntroductoryPrice());
            Log.d("onBind: introPricCycle",String.valueOf(sku.getIntroductoryPriceCycles()));

            // Only MONTH and YEAR units fill amount and period; any other unit leaves both empty.
            // For example, a period parsed as 12 months gives amount "12" with month_gen_pl.
            String period = "";
            String amount = "";
            Period pf = Period.parse(sku.getSubscriptionPeriod());
            if (pf.getUnit() == Period.Unit.MONTH) {
                period = getString(R.string.month_gen_pl);
                amount = String.valueOf(pf.getMonths());
            } else if (pf.getUnit() == Period.Unit.YEAR) {
                amount = String.valueOf(pf.getYears());
                period = getString(R.string.year_gen_pl);
            }

            String description = "";
            // With a free trial, the first line comes from a string resource whose name is built
            // from the trial length. A trial parsed as 7 days gives sub_free_7d, and one of 30 or
            // 31 days gives sub_free_1m. getIdentifier returns 0 when no such resource exists, and
            // then the built name itself is shown.
            if (!sku.getFreeTrialPeriod().isEmpty()) {
                Period pf0 = Period.parse(sku.getFreeTrialPeriod());
                String x = "";
                if (pf0.getUnit() == Period.Unit.YEAR) {
                    x = String.format("sub_free_%dy", pf0.getYears());
                } else if (pf0.getUnit() == Period.Unit.MONTH) {
                    x = String.format("sub_free_%dm", pf0.getMonths());
                } else if (pf0.getUnit() == Period.Unit.WEEK) {
                    x = String.format("sub_free_%dw", pf0.getWeeks());
                } else if (pf0.getUnit() == Period.Unit.DAY) {
                    if (pf0.getDays() == 30 || pf0.getDays() == 31) {
                        x = String.format("sub_free_%dm", 1);
                    } else {
                        x = String.format("sub_free_%dd", pf0.getDays());
                    }

                }
                int id = getResources().getIdentifier(x, "string", getPackageName());
                description = id != 0 ? getString(id) : x;
                // After a trial, the second line starts with sub_price_then. Without a trial, the
                // first line is the amount and period name, for example "1" and month_gen_pl
                // joined by a space.
                description += System.getProperty("line.separator");
                description += getString(R.string.sub_price_then);
                description += " ";
            } else {
                description = amount + " " + period + System.getProperty("line.separator");
            }
            // The formatted price and the period name end both variants, giving a second line such
            // as the price followed by " / " and month_gen_pl.
            description += sku.getPrice() + " / " + period;

            button.setText(description);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // launchBillingFlow shows the purchase screen. Its outcome arrives later in
                    // purchasesListener, and the result returned here is only logged.
                    BillingFlowParams params = BillingFlowParams.newBuilder()
                            .setSkuDetails(SkuViewHolder.this.sku)
                            .build();
                    BillingResult billingResult = billingClient.launchBillingFlow(SubscriptionViewActivity.this,params);
                    Log.d("SubViewActivity", "responseCode: " + billingResult.getResponseCode());
                }
            });

            // A true flag from the server check disables this row's button, so no new purchase can
            // start from it.
            if (alreadyPurchased) {
                button.setEnabled(false);
            }

        }

        @Override
        public void onClick(View view) {
        }
    }

    /**
     * Holds the product list and the subscribed flag set by the server check; both setters redraw
     * every row.
     */
    private class SkuAdapter extends RecyclerView.Adapter<SkuViewHolder> {
        private List<SkuDetails> skus;
        private final LayoutInflater inflater;
        private boolean alreadyPurchased;

        SkuAdapter() {
            inflater = LayoutInflater.from(SubscriptionViewActivity.this);
            skus = new ArrayList<>();
            alreadyPurchased = false;
        }

        void setAlreadyPurchased(boolean purchased) {
            alreadyPurchased = purchased;
            // notifyDataSetChanged() rebinds the rows already shown, so the disabled state reaches
            // their buttons.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return skus != null ? skus.size() : 0;
        }

        @Override
        public void onBindViewHolder(SkuViewHolder holder, int position) {
            // Each row gets false for selected and the same alreadyPurchased flag.
            holder.bind(skus.get(position), false, alreadyPurchased);
        }

        @Override
        public SkuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.rv_subscription_item, parent, false);
            return new SkuViewHolder(view);
        }

        /**
         * Takes the list as given, including null, and replaces the empty list made in the
         * constructor.
         */
        void setSkus(List<SkuDetails> skus) {
            this.skus = skus;
            notifyDataSetChanged();
        }
    }

}
