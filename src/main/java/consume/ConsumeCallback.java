package consume;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;

import billing.BillingManager;

/**
 * Result of consuming a donation (kind 5, BillingManager.handlePurchases): logs whether the store
 * consumed it, so the same donation can be bought again.
 */
public final class ConsumeCallback implements ConsumeResponseListener {
    public final Purchase purchase;

    /**
     * Only the purchase is kept; billingManager and kind are not stored.
     */
    public ConsumeCallback(BillingManager billingManager, int kind, Purchase purchase) {
        this.purchase = purchase;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        // 0 is the Play Billing OK code. On any other code the donation stays unconsumed and can't
        // be bought again.
        if (billingResult.getResponseCode() == 0) {
            Log.d("BillingManager", "Consumed " + purchase.getProducts());
        } else {
            Log.e("BillingManager", "Problem consuming " + purchase.getProducts() + ": " + billingResult.getDebugMessage());
        }
    }
}
