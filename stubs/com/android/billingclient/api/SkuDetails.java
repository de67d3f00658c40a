// Stand-in for the Play billing client (com.android.billingclient.api), which no registry here serves.
// It answers unpaid: setup and every query report BILLING_UNAVAILABLE with empty lists, and no purchase
// is ever made. Only the members that the app calls are here.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
