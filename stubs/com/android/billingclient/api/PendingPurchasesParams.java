package com.android.billingclient.api;

/** Stand-in for the Play Billing Library's PendingPurchasesParams (pending one-time purchases on). */
public final class PendingPurchasesParams {

    PendingPurchasesParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder enableOneTimeProducts() {
            return this;
        }

        /**
         * Unlike the library, this builds without enableOneTimeProducts having been called.
         */
        public PendingPurchasesParams build() {
            return new PendingPurchasesParams();
        }
    }
}
