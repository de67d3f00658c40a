/*
 * Wraps the Play Billing client for two subscription products. The constructor builds the client
 * with a purchase listener, and connectAndCheckPurchases opens the connection, re-handles owned
 * subscriptions and loads product details into mSkuDetailsMap. subscribeMontly or subscribeYearly
 * then start checkout from those cached details. Both purchase sources feed each Purchase into
 * handlePurchase, which reports it and acknowledges it when needed. Every outcome reaches the
 * nullable refCallBack, so checkout only works after a connection has filled the details; before
 * that, the subscribe methods report a disconnect.
 */
package com.fenrebex.deluxemoonpremium.model;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.fenrebex.deluxemoonpremium.view.ModelSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscriptionManager {
    /**
     * Product IDs sent in the details query and used by the subscribe methods as keys into
     * mSkuDetailsMap.
     */
    public static final String DELUXE_MOON_MONTHLY = "deluxe_moon_premium_monthly_1";
    public static final String DELUXE_MOON_YARLY = "deluxe_moon_premium_yearly_1";

    private static final String LOG_TAG = "SM__";

    /**
     * Receives every status, purchase and log event; it may be null, and each notification is then
     * skipped.
     */
    private ModelSubscriber refCallBack;
    /**
     * Activity handed to launchBillingFlow, which needs it to show the checkout screen.
     */
    private Activity refActivity;

    private BillingClient billingClient;
    /**
     * Details from successful queries, keyed by product ID. Entries are overwritten per ID and
     * never removed. The subscribe methods read from it, so it must be filled before checkout can
     * start.
     */
    private Map<String, SkuDetails> mSkuDetailsMap = new HashMap<>();

    public SubscriptionManager(Activity activity, ModelSubscriber callBack) {
        refActivity = activity;
        refCallBack = callBack;

        // Receives results of flows started by launchBillingFlow. Only an OK response with a
        // non-null list is processed: each purchase's products are logged, then the purchase goes
        // to handlePurchase.
        PurchasesUpdatedListener purchasesUpdatedListener =
                new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

                        PrintLine("onPurchasesUpdated >>>");

                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                                &&
                                purchases != null)
                        {
                            for (Purchase purchase : purchases)
                            {
                                for (String sku : purchase.getProducts())
                                {
                                    PrintLine("purchaseUpdateListener: ENABLED Purchase" + sku);
                                }

                                handlePurchase(purchase);
                            }
                        }

                        else
                        {
                            int errorCode = billingResult.getResponseCode();
                        }

                        PrintLine("onPurchasesUpdated <<<");

                    }
                };

        // enablePendingPurchases lets the client deliver purchases still awaiting payment.
        // handlePurchase acknowledges only PURCHASED ones, so pending purchases are reported but
        // left unacknowledged.
        billingClient = BillingClient.newBuilder(activity)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
    }

    /**
     * Writes a debug line to logcat and mirrors it to the subscriber, if one is set.
     */
    protected void PrintLine(String text) {
        Log.d(LOG_TAG, text);

        if(refCallBack != null){
            refCallBack.PrintLine(text);
        }
    }

    /**
     * The connection is asynchronous and all work happens in onBillingSetupFinished. On OK it
     * notifies the subscriber and queries owned subscriptions. The product details query runs
     * after that, whatever the setup result.
     */
    public void connectAndCheckPurchases() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {

                    if(refCallBack != null){
                        refCallBack.billingServiceConnected();
                    }

                    // Each owned subscription passes through handlePurchase, so one bought but not
                    // acknowledged in an earlier session gets acknowledged here. An empty list or
                    // a non-OK code does nothing.
                    billingClient.queryPurchasesAsync(
                            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                            (billingResult2, list) ->
                                {
                                    if (billingResult2.getResponseCode() == BillingClient.BillingResponseCode.OK
                                            &&
                                            list.size() > 0)
                                    {
                                        for (int i = 0; i < list.size(); i++)
                                        {
                                            handlePurchase(list.get(i));
                                        }
                                    }
                                }
                    );

                    // Notify about the restored purchases
                    if(refCallBack != null){
                        // This runs as soon as queryPurchasesAsync has been started, not from its
                        // callback. The subscriber can therefore hear of restoration before the
                        // handlePurchase calls for the restored items.
                        refCallBack.purchasesRestored();
                    }

                }

                queryAvailableSubscriptions();
            }

            @Override
            public void onBillingServiceDisconnected() {
                if(refCallBack != null){
                    refCallBack.billingServiceDisconnected();
                }
            }
        });
    }

    /**
     * Requests details for both subscription IDs and caches them in mSkuDetailsMap. On success the
     * subscriber gets the response code with the cached map; on failure it gets the code with a
     * new empty map.
     */
    public void queryAvailableSubscriptions() {
        List<String> skuList = new ArrayList<>();
        skuList.add(DELUXE_MOON_YARLY);
        skuList.add(DELUXE_MOON_MONTHLY);

        // Create SkuDetailsParams instance and set SKUs to the query
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);

        // Create a listener for the response
        SkuDetailsResponseListener listener = new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                // Process the result
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        // An ID missing from the store response gets no entry, so the matching
                        // subscribe method will find null.
                        mSkuDetailsMap.put(skuDetails.getSku(), skuDetails);
                    }

                    // Notify about the available subscriptions
                    if(refCallBack != null){
                        refCallBack.availableSubscriptionsUpdated(billingResult.getResponseCode(), mSkuDetailsMap);
                    }
                } else {
                    if(refCallBack != null){
                        refCallBack.availableSubscriptionsUpdated(billingResult.getResponseCode(), new HashMap<String, SkuDetails>());
                    }
                }
            }
        };

        // Query for SKU details
        billingClient.querySkuDetailsAsync(params.build(), listener);
    }

    public List<Purchase> queryPurchases()
    {
        List<Purchase> purchases = new ArrayList<>();

        return purchases;
    }

    /**
     * launchBillingFlow only reports whether the flow could be shown; the purchase itself arrives
     * later in onPurchasesUpdated. Missing details, for example before the query has returned, are
     * reported as billingServiceDisconnected.
     */
    public void subscribeMontly() {
        // Get the SkuDetails for the monthly subscription
        SkuDetails monthlySkuDetails = mSkuDetailsMap.get(DELUXE_MOON_MONTHLY);
        if (monthlySkuDetails != null) {
            // Launch the billing flow
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(monthlySkuDetails)
                    .build();
            BillingResult result = billingClient.launchBillingFlow(refActivity, billingFlowParams);

            if(refCallBack != null){
                refCallBack.monthlySubscriptionResult(result.getResponseCode());
            }
        } else {
            if(refCallBack != null){
                refCallBack.billingServiceDisconnected();
            }
        }
    }

    /**
     * Same flow as subscribeMontly, but with the yearly ID and reporting through
     * yearlySubscriptionResult.
     */
    public void subscribeYearly() {
        // Get the SkuDetails for the yearly subscription
        SkuDetails monthlySkuDetails = mSkuDetailsMap.get(DELUXE_MOON_YARLY);
        if (monthlySkuDetails != null) {
            // Launch the billing flow
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(monthlySkuDetails)
                    .build();

            BillingResult result = billingClient.launchBillingFlow(refActivity, billingFlowParams);

            if(refCallBack != null){
                refCallBack.yearlySubscriptionResult(result.getResponseCode());
            }
        } else {
            if(refCallBack != null){
                refCallBack.billingServiceDisconnected();
            }
        }
    }

    // Implemented for handling purchases
    void handlePurchase(final Purchase purchase) {

        // The subscriber sees every purchase first, whatever its state. Acknowledgement follows
        // only for PURCHASED ones that are not yet acknowledged.
        if(refCallBack != null){
            refCallBack.handlePurchase(purchase);
        }

        //if item is purchased and not acknowledged
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
            //then acknowledge it
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            // Runs asynchronously. purchaseAcknowledged is called when the request completes, with
            // the same Purchase that was passed in, and billingResult is not consulted.
            billingClient.acknowledgePurchase(
                    acknowledgePurchaseParams,
                    new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                            if (refCallBack != null) {
                                refCallBack.purchaseAcknowledged(purchase);
                            }
                        }
                    });
        }
    }
}
