package com.android.billingclient.api;

import java.util.List;

/** Stand-in for the Play Billing library's callback of that name (see BillingClient). */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
