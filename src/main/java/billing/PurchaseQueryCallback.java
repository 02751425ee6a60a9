/*
 * Receives Play Billing responses for product-detail and purchase queries and feeds them into a
 * BillingManager. Product details are merged into the manager's list without duplicates. The
 * prices are then refreshed and sent to the main callback on the UI thread. Purchase results mark
 * the in-app or subscription query as done and pass successful lists to handlePurchases.
 */
package billing;

import tasks.DispatchRunnable;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.dialogs.MainCallback;
import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter;

public final class PurchaseQueryCallback implements ProductDetailsResponseListener, PurchasesResponseListener {
    public final BillingManager billingManager;
    /**
     * A value of 1 means in-app purchases; any other value is treated as subscriptions.
     */
    public final int queryType;

    public PurchaseQueryCallback(BillingManager billingManager, int queryType) {
        this.queryType = queryType;
        this.billingManager = billingManager;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List list) {
        BillingManager billingManager = this.billingManager;
        // A non-zero response code or an empty list leaves the manager's list and prices unchanged
        // and sends nothing to the UI.
        if (billingResult.getResponseCode() != 0 || list.isEmpty()) {
            return;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ProductDetails productDetails = (ProductDetails) it.next();
            // contains relies on ProductDetails equality, so a repeated query does not add the
            // same details twice.
            if (!billingManager.productDetails.contains(productDetails)) {
                ArrayList arrayList = billingManager.productDetails;
                arrayList.add(productDetails);
            }
        }
        // Prices are recomputed after the merge, so the dispatch below carries values that include
        // the newly added products.
        billingManager.updatePrices();
        MainCallback mainCallback = billingManager.listener;
        if (mainCallback != null) {
            MainPresenter mainPresenter = mainCallback.presenter;
            // With no activity, or one that is finishing, there is nothing to post to, so the
            // prices are not delivered.
            if (mainPresenter.activity == null || mainPresenter.activity.isFinishing()) {
                return;
            }
            mainPresenter.activity.runOnUiThread(new DispatchRunnable(mainCallback, 22, billingManager.prices));
        }
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
        int i = this.queryType;
        BillingManager billingManager = this.billingManager;
        switch (i) {
            case 1:
                // The flag is set even when the query fails, so it records that the query
                // completed, not that it succeeded.
                billingManager.inappQueried = true;
                if (billingResult.getResponseCode() != 0) {
                    Log.e("BillingManager", "Problem getting purchases: " + billingResult.getDebugMessage());
                } else {
                    billingManager.handlePurchases(purchases);
                }
                return;
            default:
                // As with in-app purchases, this flag records completion regardless of the
                // response code.
                billingManager.subsQueried = true;
                if (billingResult.getResponseCode() != 0) {
                    Log.e("BillingManager", "Problem getting subscriptions: " + billingResult.getDebugMessage());
                } else {
                    billingManager.handlePurchases(purchases);
                }
                return;
        }
    }
}
