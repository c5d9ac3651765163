package com.android.billingclient.api;

/** Stand-in for the Play Billing library's callback of that name (see BillingClient). */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
    void onBillingServiceDisconnected();
}
