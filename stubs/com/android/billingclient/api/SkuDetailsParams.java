package com.android.billingclient.api;

import java.util.List;

/** Stand-in for the Play Billing library's product query (see BillingClient). */
public class SkuDetailsParams {
    private final List<String> skusList;

    private SkuDetailsParams(List<String> skusList) {
        this.skusList = skusList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<String> getSkusList() {
        return skusList;
    }

    public static class Builder {
        private List<String> skusList = List.of();

        public Builder setSkusList(List<String> skusList) {
            this.skusList = skusList;
            return this;
        }

        /**
         * The type is ignored here, while the library keeps it with the query.
         */
        public Builder setType(String type) {
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams(skusList);
        }
    }
}
