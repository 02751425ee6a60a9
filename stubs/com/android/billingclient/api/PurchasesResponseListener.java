package com.android.billingclient.api;

import java.util.List;

/** Stand-in for the Play Billing Library's PurchasesResponseListener (called on the main looper). */
public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
