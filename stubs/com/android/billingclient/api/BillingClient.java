package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Play Billing library, which is not served here. There is no store behind it:
 * setup succeeds, every product asked for is listed, and a purchase flow ends unpaid
 * (USER_CANCELED) unless a test's own call to setOwnedPurchasesForTest has handed it a purchase
 * of that product; then the flow ends OK with that purchase, as the store does once the user has
 * paid. The owned purchases are only those that such a call hands in.
 */
public class BillingClient {
    private static final List<Purchase> ownedPurchases = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests only: the purchases that the store holds for this user from now on. */
    public static void setOwnedPurchasesForTest(Purchase... purchases) {
        synchronized (ownedPurchases) {
            ownedPurchases.clear();
            ownedPurchases.addAll(List.of(purchases));
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        synchronized (ownedPurchases) {
            return new Purchase.PurchasesResult(new ArrayList<>(ownedPurchases));
        }
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            details.add(new SkuDetails(sku));
        }
        responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase paid = null;
        synchronized (ownedPurchases) {
            for (Purchase purchase : ownedPurchases) {
                if (purchase.getSku().equals(params.getSkuDetails().getSku())) {
                    paid = purchase;
                    break;
                }
            }
        }
        if (paid != null) {
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), List.of(paid));
        } else {
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "No store: nothing was bought"), null);
        }
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        synchronized (ownedPurchases) {
            for (Purchase purchase : ownedPurchases) {
                if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    purchase.acknowledge();
                }
            }
        }
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK, ""));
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

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }
}
