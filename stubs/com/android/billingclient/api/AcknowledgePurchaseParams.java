// Stand-in for the Play billing client (com.android.billingclient.api), which no registry here serves.
// It answers unpaid: setup and every query report BILLING_UNAVAILABLE with empty lists, and no purchase
// is ever made. Only the members that the app calls are here.
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {
    private AcknowledgePurchaseParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder setPurchaseToken(String purchaseToken) {
            return this;
        }

        public AcknowledgePurchaseParams build() {
            return new AcknowledgePurchaseParams();
        }
    }
}
