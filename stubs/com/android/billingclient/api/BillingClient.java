// Stand-in for Google Play Billing's client (outside code): there is no store here, so it answers
// unpaid: no products, no purchases, and a purchase flow cannot be started; only a test's own call
// (the test hooks below) adds products or purchases. Listeners run at once.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    /** Test hook: the products the store offers (empty unless a test adds some). */
    public static final List<SkuDetails> testProducts = new ArrayList<>();
    /** Test hook: the purchases the user owns; a flow for a product owned here delivers its purchase. */
    public static final List<Purchase> testPurchases = new ArrayList<>();

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Answers OK at once on the caller's thread, whereas the library binds to the Play service and
     * reports setup later.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails sku : testProducts) {
            if (params.getSkusList().contains(sku.getSku()) && sku.getType().equals(params.getSkuType())) found.add(sku);
        }
        responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), found);
    }

    /**
     * skuType is ignored and every test purchase comes back, whereas the library returns only
     * purchases of the asked type.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new ArrayList<>(testPurchases));
    }

    /** Without a store no purchase can be made: BILLING_UNAVAILABLE, unless a test owns the product. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        for (Purchase purchase : testPurchases) {
            if (params.skuDetails != null && purchase.getSku().equals(params.skuDetails.getSku())) {
                BillingResult ok = new BillingResult(BillingResponseCode.OK, "");
                if (listener != null) listener.onPurchasesUpdated(ok, Collections.singletonList(purchase));
                return ok;
            }
        }
        return new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "No store in this build");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        for (Purchase purchase : testPurchases) {
            if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) code = BillingResponseCode.OK;
        }
        ackListener.onAcknowledgePurchaseResponse(new BillingResult(code, ""));
    }

    public @interface BillingResponseCode {
        int OK = 0;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_NOT_OWNED = 8;
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
