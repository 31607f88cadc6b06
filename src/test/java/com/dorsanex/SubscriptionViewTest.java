/*
 * Robolectric checks of the subscription flow screen. It has a welcome step, a parameters step
 * that edits birth date, height and data sharing, and a product step listing subscriptions. The
 * cases call the step handlers directly, answer the date dialog and the height screen by hand, and
 * read saved values back through a new AppModel. Available products and purchases come from static
 * test lists on BillingClient, which setUp empties and each case fills, so the button list and the
 * purchase outcome depend only on what the case adds.
 */
package com.dorsanex;

import static com.dorsanex.ChartAndStatisticsTest.start;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.*;
import com.dorsanex.format.WeightFormatter;
import com.dorsanex.model.AppModel;
import com.dorsanex.settings.*;
import com.dorsanex.util.AppVersionProvider;
import com.proactiveapp.netaccount.NetAccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionViewTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppModel model = ((MainApplication) app).getModel();

    @Before
    public void setUp() {
        // Async work runs inline, so loading products or saving parameters finishes within each
        // idle call.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // These lists are static, so they are cleared here to stop products or purchases added by
        // one case from showing up in the next.
        BillingClient.testProducts.clear();
        BillingClient.testPurchases.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Creates and binds one holder per adapter position and collects its button, so every
     * product's button can be read without relying on layout.
     */
    private static List<Button> productButtons(Activity a) {
        RecyclerView.Adapter adapter = ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter();
        List<Button> buttons = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // View type 0 is passed for every row, so the adapter is treated as having a single
            // row type.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(a.findViewById(R.id.recyclerView), 0);
            adapter.bindViewHolder(holder, i);
            buttons.add(holder.itemView.findViewById(R.id.sub_button));
        }
        return buttons;
    }

    /**
     * Builds product details from a JSON string with ISO 8601 durations for the billing and trial
     * periods; an empty trial means no free trial.
     */
    private static SkuDetails sku(String id, String period, String trial, String price) throws Exception {
        return new SkuDetails("{productId:" + id + ",type:subs,subscriptionPeriod:" + period
                + ",freeTrialPeriod:'" + trial + "',price:'" + price + "'}");
    }

    @Test
    public void stepsSaveBirthDateHeightAndShareAndOfferNothingUnpaid() {
        model.addWeight(CalendarDate.today(), Weight.create(60, WeightUnit.KILOGRAM));
        SubscriptionViewActivity a = start(new Intent(app, SubscriptionViewActivity.class));
        // Moves past the welcome step to the parameters step, where the weight button shows
        // today's weight as formatted by WeightFormatter.
        a.welcomeNext(null);
        assertEquals(model.getWeight(CalendarDate.today()).format(new WeightFormatter(a)),
                ((Button) a.findViewById(R.id.btn_weight)).getText().toString());
        a.editBirthDate(null);
        androidx.appcompat.app.AlertDialog picker = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.birth_date_picker)).updateDate(1990, 4, 17);
        // DatePicker months are zero-based, so the picked month 4 is the fifth month, matching the
        // CalendarDate below.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The button shows the chosen birth date formatted by AppVersionProvider.
        assertEquals(AppVersionProvider.formatDate(a, CalendarDate.of(1990, 5, 17)),
                ((Button) a.findViewById(R.id.btn_birth_date)).getText().toString());
        a.editHeight(null);
        // Height is edited in a separate screen started for a result; its reply is simulated with
        // a centimetre value rather than by running that screen.
        Intent heightRequest = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("com.prironix.HEIGHT", heightRequest.getAction());
        shadowOf(a).receiveResult(heightRequest, Activity.RESULT_OK, new Intent()
                .putExtra("result_value", HeightValue.of(170, LengthUnit.CENTIMETER)).putExtra("extra_value", 1));
        ((Switch) a.findViewById(R.id.shareButton)).setChecked(true);
        // Leaving the parameters step saves birth date, height, its unit and the sharing choice,
        // and then shows products.
        a.paramsNext(null);
        idle();

        AppModel saved = new AppModel(app);
        assertEquals(CalendarDate.of(1990, 5, 17), saved.getCycle().getBirthDate());
        assertEquals(170f, saved.getCycle().getHeight(), 0);
        assertEquals(LengthUnit.CENTIMETER, saved.getUserAccount().getHeightUnit());
        // The checked share switch is stored as 1.
        assertEquals(1, saved.getCycle().getShareData());
        // No products were added, so none are offered.
        assertEquals(0, productButtons(a).size());
    }

    @Test
    public void aStoredHeightCanBeDeletedAndThePrivacyPolicyOpened() {
        Cycle cycle = model.getCycle();
        cycle.setHeight(170);
        model.saveCycle(cycle);
        SubscriptionViewActivity a = start(new Intent(app, SubscriptionViewActivity.class));
        a.welcomeNext(null);
        // This view opens the privacy policy screen.
        a.findViewById(R.id.save_your_cycle_parameters).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.editHeight(null);
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        // The real height screen is started with the same request, so its menu reflects a height
        // already stored.
        HeightActivity edit = start(new Intent(request));
        MenuItem delete = ((androidx.appcompat.widget.Toolbar) edit.findViewById(R.id.app_toolbar)).getMenu().findItem(R.id.action_cm);
        // With a stored height this item is shown and titled Delete.
        assertTrue(delete.isVisible());
        assertEquals("Delete", delete.getTitle().toString());
        shadowOf(edit).clickMenuItem(R.id.action_cm);
        // The edit screen's result is handed back to the flow, which then shows the not-specified
        // text on the height button.
        shadowOf(a).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals(app.getString(R.string.not_specified), ((Button) a.findViewById(R.id.btn_height)).getText().toString());
    }

    @Test
    public void productsAddedByATestShowTheirTrialsAndAPurchaseIsRegistered() throws Exception {
        // The account is registered and also stored as the current account name, so the
        // subscription can be checked against it below.
        NetAccountManager.getInstance().registerAccount(app, "me@example.org");
        app.getSharedPreferences("account", 0).edit().putString("accountName", "me@example.org").commit();
        BillingClient.testProducts.add(sku("intelligent_assistant_monthly", "P1M", "P30D", "$4.99"));
        BillingClient.testProducts.add(sku("intelligent_assistant_yearly", "P1Y", "P2W", "$30"));
        BillingClient.testProducts.add(sku("intelligent_assistant_yearly_fv", "P1Y", "P5D", "$30"));
        BillingClient.testProducts.add(sku("intelligent_assistant_yearly_no_free_trial", "P1Y", "", "$35"));
        SubscriptionViewActivity a = start(new Intent(app, SubscriptionViewActivity.class));
        a.welcomeNext(null);
        a.paramsNext(null);
        idle();
        List<Button> buttons = productButtons(a);
        // Buttons follow the order in which the products were added.
        assertEquals(4, buttons.size());
        // Trial and billing periods are turned into words: thirty days reads as one month, two
        // weeks as two weeks.
        assertEquals("1 month free\nthen $4.99 / months", buttons.get(0).getText().toString());
        assertEquals("2 weeks free\nthen $30 / years", buttons.get(1).getText().toString());
        assertEquals("sub_free_5d\nthen $30 / years", buttons.get(2).getText().toString());
        // Without a trial, the label gives the period and then the price.
        assertEquals("1 years\n$35 / years", buttons.get(3).getText().toString());

        // The purchase is queued before the click, so the purchase flow finds it at once.
        BillingClient.testPurchases.add(new Purchase("{productId:intelligent_assistant_monthly,purchaseState:1,"
                + "purchaseToken:t1,acknowledged:false,purchaseTime:5,orderId:o1,packageName:com.prironix}", ""));
        buttons.get(0).performClick();
        idle();
        // A completed purchase marks the account subscribed, makes the user premium, stores the
        // PLUS plan on the calendar and closes the screen.
        assertTrue(NetAccountManager.getInstance().isSubscribed(app, "me@example.org"));
        AppModel saved = new AppModel(app);
        assertTrue(saved.getUserAccount().isPremium());
        assertEquals(Plan.PLUS.name(), saved.getCycle().getValues().get("plan"));
        assertTrue(a.isFinishing());
    }
}
