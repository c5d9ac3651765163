package com.android.billingclient.api;

/** Stand-in for the Play Billing library's callback of that name (see BillingClient). */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
