package com.android.billingclient.api;

import java.util.List;

/** Stand-in for the Play Billing library's purchase (see BillingClient). */
public class Purchase {
    private final String sku;
    private final String purchaseToken;
    private final long purchaseTime;
    private final int purchaseState;
    private boolean acknowledged;

    /**
     * Takes plain fields, while the library's Purchase is built from purchase JSON and a
     * signature.
     */
    public Purchase(String sku, String purchaseToken, long purchaseTime, int purchaseState) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
        this.purchaseState = purchaseState;
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    void acknowledge() {
        acknowledged = true;
    }

    /**
     * The library also defines PENDING and UNSPECIFIED_STATE.
     */
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    public static class PurchasesResult {
        private final List<Purchase> purchasesList;

        PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
