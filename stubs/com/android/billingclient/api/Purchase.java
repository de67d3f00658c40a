// Stand-in for the Play billing client (com.android.billingclient.api), which no registry here serves.
// It answers unpaid: setup and every query report BILLING_UNAVAILABLE with empty lists, and no purchase
// is ever made. Only the members that the app calls are here.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    private final String orderId;
    private final String purchaseToken;
    private final long purchaseTime;
    private final int purchaseState;
    private final List<String> products;
    private final boolean acknowledged;

    Purchase(String orderId, String purchaseToken, long purchaseTime, int purchaseState, List<String> products, boolean acknowledged) {
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
        this.purchaseState = purchaseState;
        this.products = products;
        this.acknowledged = acknowledged;
    }

    public String getOrderId() {
        return orderId;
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

    public List<String> getProducts() {
        return products;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
