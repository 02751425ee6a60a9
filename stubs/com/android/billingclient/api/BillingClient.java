/*
 * Every client shares one static purchase map guarded by the class lock. Acknowledge and consume
 * find a purchase by its token across all product types, then rewrite or remove it there. Every
 * answer is posted to the main handler, so nothing arrives until the main looper runs.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Play Billing Library's BillingClient (com.android.billingclient:billing), whose
 * store can't be had here. No network, no store sheet: it answers "unpaid" (no purchases) unless a
 * test's own call adds one with {@link #addTestPurchase}; every product queried is offered at a
 * plain price; callbacks arrive on the main looper, as the library delivers them.
 */
public class BillingClient {

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    /** The price every product is offered at: 0.99 in US dollars. */
    public static final long TEST_PRICE_MICROS = 990_000L;

    /** Purchases the store holds, by product type; only tests add them. */
    private static final Map<String, List<Purchase>> testPurchases = new LinkedHashMap<>();

    /** Test hook: the store now holds this purchase of the given type ("inapp" or "subs"). */
    public static synchronized void addTestPurchase(String productType, Purchase purchase) {
        List<Purchase> list = testPurchases.get(productType);
        if (list == null) {
            list = new ArrayList<>();
            testPurchases.put(productType, list);
        }
        list.add(purchase);
    }

    /** Test hook: the store forgets every purchase. */
    public static synchronized void clearTestPurchases() {
        testPurchases.clear();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The params are ignored here; the library uses them to enable pending purchases.
         */
        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    /**
     * The context is ignored here; the library uses it to bind to the Play Store service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    /**
     * Setup here always succeeds with OK and onBillingServiceDisconnected is never called; the
     * library reports the real connection result and can disconnect.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            details.add(new ProductDetails(product.productId, product.productType, TEST_PRICE_MICROS, "USD"));
        }
        main.post(() -> responseListener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), details));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> owned;
        synchronized (BillingClient.class) {
            List<Purchase> list = testPurchases.get(params.productType);
            owned = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
        main.post(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), owned));
    }

    /** The held purchase with this token, or null. */
    private static synchronized Purchase find(String token) {
        for (List<Purchase> list : testPurchases.values()) {
            for (Purchase purchase : list) {
                if (token.equals(purchase.getPurchaseToken())) {
                    return purchase;
                }
            }
        }
        return null;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        synchronized (BillingClient.class) {
            Purchase purchase = find(params.purchaseToken);
            if (purchase != null) {
                try {
                    // Acknowledging here only sets "acknowledged" in a rebuilt copy of the
                    // purchase JSON, which replaces the held purchase in its list.
                    JSONObject json = new JSONObject(purchase.getOriginalJson());
                    json.put("acknowledged", true);
                    Purchase acknowledged = new Purchase(json.toString(), purchase.getSignature());
                    for (List<Purchase> list : testPurchases.values()) {
                        int index = list.indexOf(purchase);
                        if (index >= 0) {
                            list.set(index, acknowledged);
                        }
                    }
                    code = BillingResponseCode.OK;
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        BillingResult billingResult = result(code, "");
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(billingResult));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        synchronized (BillingClient.class) {
            Purchase purchase = find(params.purchaseToken);
            if (purchase != null) {
                for (List<Purchase> list : testPurchases.values()) {
                    list.remove(purchase);
                }
                code = BillingResponseCode.OK;
            }
        }
        BillingResult billingResult = result(code, "");
        main.post(() -> responseListener.onConsumeResponse(billingResult, params.purchaseToken));
    }

    /**
     * No store sheet: the flow ends at once. A test purchase of the product is delivered as
     * bought; otherwise the user "closes" the sheet (USER_CANCELED, no purchases).
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        List<Purchase> bought = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (BillingFlowParams.ProductDetailsParams product : params.productDetailsParamsList) {
                for (List<Purchase> list : testPurchases.values()) {
                    for (Purchase purchase : list) {
                        if (purchase.getProducts().contains(product.productDetails.getProductId())) {
                            bought.add(purchase);
                        }
                    }
                }
            }
        }
        if (bought.isEmpty()) {
            main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "Canceled"), null));
        } else {
            main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), bought));
        }
        return result(BillingResponseCode.OK, "");
    }
}
