/*
 * Callbacks for billing events: subscription results, restored purchases, updated product details
 * with a response code, billing service connection changes, and each purchase to handle or that
 * has been acknowledged.
 */
package com.fenrebex.deluxemoonpremium.view;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.Map;

public interface ModelSubscriber {
    public void PrintLine(String str);
    public void yearlySubscriptionResult(int hasProduct);
    public void monthlySubscriptionResult(int hasProduct);
    public void purchasesRestored();
    public void availableSubscriptionsUpdated(int hasProduct, Map<String, SkuDetails> availableSkuDetails);
    public void billingServiceConnected();
    public void billingServiceDisconnected();
    public void handlePurchase(Purchase purchase);
    public void purchaseAcknowledged(Purchase purchase);
}
