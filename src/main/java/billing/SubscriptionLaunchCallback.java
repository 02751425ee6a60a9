/*
 * Finishes a subscription change once the current purchases have been queried. It looks for an
 * owned purchase whose product id contains oldSku and, if one is found, launches a billing flow
 * that replaces it with the products in skus. Nothing happens unless both the billing client and
 * the manager report ready. When the query fails or no purchase matches, the listener's
 * onSetupFinished is called instead of launching a flow.
 */
package billing;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.dialogs.MainCallback;

public final class SubscriptionLaunchCallback implements PurchasesResponseListener {
    public final Activity activity;
    public final BillingManager billingManager;
    public final String oldSku;
    /**
     * Product detail params for the new plan, copied into a fresh list before being handed to the
     * flow builder.
     */
    public final ArrayList skus;

    public SubscriptionLaunchCallback(BillingManager billingManager, String oldSku, ArrayList skus, Activity activity) {
        this.billingManager = billingManager;
        this.oldSku = oldSku;
        this.skus = skus;
        this.activity = activity;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        BillingManager billingManager = this.billingManager;
        // If either readiness check fails, the response is ignored and the listener is not
        // notified.
        if (billingManager.billingClient.isReady() && billingManager.isReady) {
            if (billingResult.getResponseCode() != 0) {
                Log.e("BillingManager", "Problem getting purchases: " + billingResult.getDebugMessage());
                MainCallback mainCallback = billingManager.listener;
                if (mainCallback != null) {
                    mainCallback.onSetupFinished();
                    return;
                }
                return;
            }
            Purchase purchase = null;
            Iterator it = list.iterator();
            // Matching is by substring. An oldSku of pm_sub_unlimited_weekly matches only that id,
            // but a shorter value such as pm_sub would match both pm subscriptions. The inner
            // break leaves only the product loop, so when several purchases match, the last one in
            // the list wins.
            while (it.hasNext()) {
                Purchase purchase2 = (Purchase) it.next();
                Iterator it2 = purchase2.getProducts().iterator();
                while (true) {
                    if (it2.hasNext()) {
                        if (((String) it2.next()).contains(this.oldSku)) {
                            purchase = purchase2;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            // With no owned purchase to replace, the listener is told setup finished and no flow
            // starts.
            if (purchase == null) {
                MainCallback mainCallback2 = billingManager.listener;
                if (mainCallback2 != null) {
                    mainCallback2.onSetupFinished();
                    return;
                }
                return;
            }
            String purchaseToken = purchase.getPurchaseToken();
            // Exactly one of the old purchase token and an external transaction id has to be given
            int hasOldPurchase;
            // The external transaction id is always null here, so hasOldPurchase is 1 exactly when
            // the purchase token is non-empty.
            if (TextUtils.isEmpty(purchaseToken) && TextUtils.isEmpty(null)) {
                hasOldPurchase = 0;
            } else {
                hasOldPurchase = 1;
            }
            boolean noExternalTransactionId = TextUtils.isEmpty(null);
            // Because the external id is null, noExternalTransactionId is always true and this
            // first check cannot throw.
            if (hasOldPurchase != 0 && !noExternalTransactionId) {
                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            }
            // This check throws IllegalArgumentException when the matched purchase has an empty
            // token, and the exception propagates out of the callback.
            if (hasOldPurchase == 0 && noExternalTransactionId) {
                throw new IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.");
            }
            BillingFlowParams.SubscriptionUpdateParams.Builder updateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder();
            updateParams.setOldPurchaseToken(purchaseToken);
            updateParams.setSubscriptionReplacementMode(5);
            BillingFlowParams.Builder flowBuilder = BillingFlowParams.newBuilder();
            ArrayList arrayList = this.skus;
            // A copy of skus is passed, so the list held by this callback is not shared with the
            // builder.
            flowBuilder.setProductDetailsParamsList(new ArrayList<>(arrayList));
            // Replace the found subscription using its purchase token
            flowBuilder.setSubscriptionUpdateParams(updateParams.build());
            BillingFlowParams params = flowBuilder.build();
            // The result of the flow is reported through the billing client's purchases-updated
            // listener, not through this callback.
            billingManager.billingClient.launchBillingFlow(this.activity, params);
        }
    }
}
