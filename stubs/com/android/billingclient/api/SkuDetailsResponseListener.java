// Stand-in for the Play billing client (com.android.billingclient.api), which no registry here serves.
// It answers unpaid: setup and every query report BILLING_UNAVAILABLE with empty lists, and no purchase
// is ever made. Only the members that the app calls are here.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
