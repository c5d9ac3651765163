/*
 * Runs the Play Billing flow for one in-app product and mirrors its purchase state into
 * SharedPrefManager. getBillingClient must be called first to build the client and fix the
 * context. startConnectionAndLoadSku then connects and, by its type argument, either checks cached
 * purchases and stores a changed token, or queries the product and opens the purchase screen
 * unless the stored state already says purchased. Purchase results arrive in onPurchasesUpdated,
 * which acknowledges unacknowledged purchases. endConnection drops the client.
 */
package com.welvorio.automation.viewmodels;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;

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
import com.welvorio.automation.domain.SavedToken;
import com.welvorio.automation.utils.Constants;
import com.welvorio.automation.utils.SharedPrefManager;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("FieldCanBeLocal")
public class BillingClientViewModel extends ViewModel implements PurchasesUpdatedListener {
    /**
     * Product ids sent with the details query; getBillingClient adds the one SKU when it builds a
     * client.
     */
    private List skuList = new ArrayList();
    private String sku = Constants.sku;
    private BillingClient billingClient;
    private boolean isBillingClientReady = false;
    /**
     * Context given when the client was built; loadAllSku casts it to Activity to launch the
     * purchase screen, so it must be an Activity.
     */
    private Context context;

    /**
     * Builds the client lazily and registers this object for purchase updates; later calls return
     * the same client and ignore their context until endConnection clears it.
     */
    public BillingClient getBillingClient(Context context) {

        if (billingClient == null) {
            skuList.add(sku);
            this.context = context;
            billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        }
        return billingClient;
    }

    /**
     * Does nothing until getBillingClient has built a client; any non-OK setup result is dropped
     * without a retry.
     */
    public synchronized void startConnectionAndLoadSku(final int type) {
        if (billingClient != null) {

            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                        // Example: type 1 (CONNECT_LOAD_SKU) loads product details, type 0
                        // (CHECK_PURCHASE) checks purchases, and any other value only connects.
                        if (type == Constants.CONNECT_LOAD_SKU) {
                            loadAllSku();
                        }
                        if (type == Constants.CHECK_PURCHASE) {
                            checkForPurchase();
                        }
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // Reconnects with the same type, so the requested work runs once the service
                    // comes back.
                    startConnectionAndLoadSku(type);
                }
            });
        }
    }

    /**
     * Reads purchases synchronously from the connected client and stores the first one for the
     * product when its token or state differs from what is saved. This is the only path that
     * writes the purchase record.
     */
    private void checkForPurchase() {

        /**
         * Querying Purchases
         */
        Purchase.PurchasesResult queryPurchase = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        Log.i(Constants.TAG, "Main Activity - Query Purchases...");

        List<Purchase> purchases = queryPurchase.getPurchasesList();

        if (purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getSku().equals(Constants.sku)) {
                    Log.i(Constants.TAG, "Main Activity - Found Purchase...");

                    SavedToken myToken = SharedPrefManager.getInstance(context).getMyToken();

                    if (myToken != null) {
                        Log.i(Constants.TAG, "Main Activity - Token Purchase : " + myToken.getSku());
                        Log.i(Constants.TAG, "Main Activity - Token Purchase : " + myToken.getState());
                        Log.i(Constants.TAG, "Main Activity - Token Purchase : " + myToken.getPurchaseTime());
                        if (myToken.getSku().equals(purchase.getSku())) {
                            // With nothing stored, getMyToken returns the product SKU, token
                            // "no_token" and state 0, so the SKU check passes and the purchase is
                            // saved unless its token and state match those defaults.
                            if (!myToken.getPurchaseToken().equals(purchase.getPurchaseToken()) || myToken.getState() != purchase.getPurchaseState()) {

                                /**
                                 * UPDATING THE TOKEN IN LOCAL DATABASE
                                 */
                                SharedPrefManager.getInstance(context).setTokenInfo(purchase.getSku(), purchase.getPurchaseToken(), purchase.getPurchaseTime(), purchase.getPurchaseState());
                                Log.i(Constants.TAG, "Main Activity - Database Updated");
                            }
                        }
                    }
                    // Only the first purchase matching the product is considered.
                    break;
                }
            }
        }

    }

    /**
     * Skipped when the client is missing or not connected; the details query runs asynchronously
     * and its callback decides whether to open the purchase screen.
     */
    private void loadAllSku() {

        if ((billingClient != null) && (billingClient.isReady())) {
            isBillingClientReady = true;
            //load all sku
            SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
            builder.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
            billingClient.querySkuDetailsAsync(builder.build(), (billingResult, list) -> {

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    if (list != null) {
                        Log.i(Constants.TAG, "Full Screen - Billing Client SKU");
                        for (SkuDetails skuDetails : list) {
                            if (skuDetails.getSku().equals(sku)) {

                                Log.i(Constants.TAG, "Full Screen - Billing Client SKU Found");


                                SavedToken myToken = SharedPrefManager.getInstance(context).getMyToken();

                                // Relies on the locally saved state, so a purchase not yet written
                                // by checkForPurchase still leads to the purchase screen.
                                if (myToken.getState() == Purchase.PurchaseState.PURCHASED) {

                                    Log.i(Constants.TAG, "Full Screen - Already Purchased");
                                    return;
                                }

                                Log.i(Constants.TAG, "Full Screen - Not Purchased");
                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();

                                Log.i(Constants.TAG, "Full Screen - Launching Billing Info");
                                // The context cast throws ClassCastException if getBillingClient
                                // was given a non-Activity context.
                                billingClient.launchBillingFlow((Activity) context, billingFlowParams);

                                return;
                            }
                        }
                    } else {
                        Log.i(Constants.TAG, "Full Screen - No sku");
                    }
                }
            });
        }

    }

    /**
     * Called by the billing client after the purchase screen; this path acknowledges purchases but
     * does not write them to SharedPrefManager.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        Log.i(Constants.TAG, "Full Screen - On Update Purchase");
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            //Handle when user cancel the billing dialog
            Log.i(Constants.TAG, "Full Screen - User Canceled");
        } else {
            //Handle any other error
            Log.i(Constants.TAG, "Full Screen - Some Error Occur, " + billingResult.getDebugMessage());
            // Any code other than OK or USER_CANCELED, including OK with a null list, re-reads
            // cached purchases so an existing purchase still gets acknowledged.
            checkForPurchaseWhenErrorOccur();
        }
    }

    /**
     * Same lookup as checkForPurchase, but the first matching purchase is passed to handlePurchase
     * instead of being saved.
     */
    private void checkForPurchaseWhenErrorOccur() {
        /**
         * Querying Purchases
         */
        Purchase.PurchasesResult queryPurchase = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        Log.i(Constants.TAG, "Full Screen - Query Purchases...");

        List<Purchase> purchases = queryPurchase.getPurchasesList();

        if (purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getSku().equals(Constants.sku)) {
                    Log.i(Constants.TAG, "Full Screen - Found Purchase...");

                    handlePurchase(purchase);

                    break;
                }
            }
        }
    }

    /**
     * Only a PURCHASED purchase that is not yet acknowledged sends an acknowledgement; pending or
     * other states are only logged.
     */
    private void handlePurchase(Purchase purchase) {

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            /**
             * Acknowledge Purchase
             */
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);

                Log.i(Constants.TAG, "Full Screen - Purchase Acknowledge");


            } else {
                // Reached when the purchase was already acknowledged, so nothing is sent.
                Log.i(Constants.TAG, "Full Screen - Purchase is not Acknowledge");
            }
        } else {
            Log.i(Constants.TAG, "Full Screen - " + purchase.getPurchaseState());
        }
    }

    /**
     * Shows the restart toast only on an OK result; other results are dropped without a message.
     */
    AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = billingResult -> {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Log.i(Constants.TAG, "Full Screen - Purchase is Acknowledge");

            Toast.makeText(context, "Purchased Acknowledged, kindly restart the app", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Nulling the client lets the next getBillingClient build a fresh one.
     */
    public void endConnection() {
        if (billingClient != null) {

            billingClient.endConnection();
            billingClient = null;
        }
    }
}
