package com.android.billingclient.api;

import java.util.List;

/** Stand-in for the Play Billing Library's ProductDetailsResponseListener (called on the main looper). */
public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
