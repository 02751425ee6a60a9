package com.android.billingclient.api;

/** Stand-in for the Play Billing Library's BillingClientStateListener (called on the main looper). */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
    void onBillingServiceDisconnected();
}
