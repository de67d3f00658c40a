// Stand-in for the Play billing client (com.android.billingclient.api), which no registry here serves.
// It answers unpaid: setup and every query report BILLING_UNAVAILABLE with empty lists, and no purchase
// is ever made. Only the members that the app calls are here.
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {
    private SkuDetailsParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder setSkusList(List<String> skusList) {
            return this;
        }

        public Builder setType(String type) {
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams();
        }
    }
}
