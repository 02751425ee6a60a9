/*
 * Logs the billing response to an acknowledgement. Response code 0 (BillingResponseCode.OK) is
 * logged at debug level, and any other code at error level with the store's debug message. Nothing
 * is retried.
 */
package logging;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

/** Logs the store's answer to a purchase acknowledgement (kind 5, BillingManager.handlePurchases). */
public final class ResultLogger implements AcknowledgePurchaseResponseListener {
    public ResultLogger(int kind) {
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) {
            Log.d("BillingManager", "Purchase acknowledged");
        } else {
            Log.e("BillingManager", "Problem acknowledging purchase: " + billingResult.getDebugMessage());
        }
    }
}
