/*
 * Wraps the Play Billing client: it connects with retry backoff, fetches product details and
 * purchases asynchronously, and verifies, consumes or acknowledges purchases. The class is its own
 * PurchasesUpdatedListener, so completed purchase flows reach handlePurchases; refreshPurchases
 * sends separate inapp and subs queries, each with its own callback. Shared state lives in public
 * fields: productDetails feeds findProductDetails, buildProductParams and updatePrices, and prices
 * holds display strings; validPurchases gathers verified purchases, and handledPurchases stops a
 * donation from being consumed twice. Entitlements are written to PrefsStore and ColorPaletteStore
 * and posted to the UI only once both query flags are true.
 */
package billing;

import consume.ConsumeCallback;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import logging.ResultLogger;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.ProductDetails.OneTimePurchaseOfferDetails;
import com.android.billingclient.api.ProductDetails.PricingPhase;
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.ui.wrapper.TaggedHolder;

import app.dialogs.MainCallback;
import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter;

import app.runner.TaskRunner;
import emoji.EmojiCompatCallback;
import prefs.ColorPaletteStore;
import prefs.PrefsStore;
import app.dialogs.ActivityTask;
import app.dialogs.ListTask;

public final class BillingManager implements PurchasesUpdatedListener {
    public BillingClient billingClient;

    /**
     * Receiver of UI notifications. Every use checks it for null first, and it is reached through
     * its presenter's activity, which is also checked for null and for finishing.
     */
    public MainCallback listener;

    /**
     * Signature-checked purchases without a donation SKU, plus donation purchases already in
     * handledPurchases. The contains check in handlePurchases keeps repeated deliveries from
     * adding duplicates.
     */
    public final ArrayList validPurchases = new ArrayList<>();
    /**
     * Filled with ProductDetails by product queries. Entries may be null, which is why both lookup
     * loops skip nulls.
     */
    public final ArrayList productDetails = new ArrayList<>();

    /**
     * Donation purchases whose consume has been started. A purchase is added before consumeAsync
     * is called, so a second delivery of it neither consumes again nor reaches the listener again.
     */
    public final HashSet handledPurchases = new HashSet<>();

    /**
     * Product id to display price. The constructor seeds fixed strings so that a price exists
     * before any query returns, and updatePrices overwrites an entry only when it can derive a new
     * one.
     */
    public final HashMap prices = new HashMap<>();

    /**
     * Distinct from billingClient.isReady(). Both launch methods need this flag and the client's
     * state to be true before they start a flow.
     */
    public boolean isReady = false;

    /**
     * Both flags are cleared by refreshPurchases. The entitlement half of handlePurchases runs
     * only when both are true again.
     */
    public boolean inappQueried = false;
    public boolean subsQueried = false;

    /**
     * Delay for the next reconnect attempt. scheduleReconnect uses the current value and then
     * doubles it.
     */
    public long retryDelayMs = 1000;
    /**
     * Static, so it is shared by every instance. Reconnect tasks posted to it run on the main
     * thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A single callback instance, created with mode 0, that receives the results of every
     * queryProductDetails call.
     */
    public final PurchaseQueryCallback queryCallback = new PurchaseQueryCallback(this, 0);

    public BillingManager(Activity context, MainCallback listener) {
        this.listener = listener;
        prices.put("toolbar_sub_unlimited_weekly", "1.99$");
        prices.put("toolbar_sub_unlimited_yearly", "19.99$");
        prices.put("toolbar_unlimited_one_time", "29.99$");
        prices.put("donate_1_5_dollar", "1.5$");
        prices.put("donate_3_dollars", "3$");
        prices.put("donate_5_dollars", "5$");
        prices.put("donate_10_dollars", "10$");
        prices.put("donate_15_dollars", "15$");
        prices.put("donate_30_dollars", "30$");
        prices.put("donate_50_dollars", "50$");
        prices.put("donate_100_dollars", "100$");
        prices.put("image_editor_sticker_1", "0.99$");
        prices.put("image_editor_backgrounds", "1.99$");

        // Pending purchases for one-time products are enabled, so such purchases can arrive with
        // PENDING state. handlePurchases skips them.
        BillingClient.Builder builder = BillingClient.newBuilder(context);
        builder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build());
        // Registers this object as the PurchasesUpdatedListener, so the results of launched flows
        // reach onPurchasesUpdated.
        builder.setListener(this);
        this.billingClient = builder.build();

        try {
            // The connection is asynchronous and its state is reported to the TaggedHolder. A
            // SecurityException thrown while binding is not fatal: it starts the backoff loop
            // instead.
            this.billingClient.startConnection(new TaggedHolder(22, this));
        } catch (SecurityException e) {
            scheduleReconnect();
        }
    }

    // ---- Вспомогательные методы ----

    public final ProductDetails findProductDetails(String productId) {
        // Streams need API 24, so older devices use the loop below. Both paths return the first
        // matching entry, or null when nothing matches or the list is empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return (ProductDetails) (
                productDetails.stream()
                    .filter(new ProductIdFilter(productId))
                    .findFirst().orElse(null)
            );
        }

        for (ProductDetails details : (ArrayList<ProductDetails>) productDetails) {
            if (details != null && details.getProductId().equals(productId)) {
                return details;
            }
        }

        return null;
    }

    /**
     * Subscriptions use the token of the first subscription offer, and other product types need a
     * one-time offer. Returns null when that offer is absent, and both launch methods treat null
     * as a failure.
     */
    public static BillingFlowParams.ProductDetailsParams buildProductParams(ProductDetails productDetails) {
        if (productDetails.getProductType().equals("subs")) {
            String offerToken = null;

            // May be null or empty for a subscription with no offers. Either case leaves
            // offerToken null and returns null below.
            List offers = productDetails.getSubscriptionOfferDetails();
            if (offers != null && !offers.isEmpty()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    offerToken = ((SubscriptionOfferDetails) offers.get(0)).getOfferToken();
                } else {
                    offerToken = ((SubscriptionOfferDetails) offers.get(0)).getOfferToken();
                }
            }

            if (offerToken == null) {
                return null;
            }

            BillingFlowParams.ProductDetailsParams.Builder param = BillingFlowParams.ProductDetailsParams.newBuilder();
            param.setProductDetails(productDetails);

            // For a subscription that also carries a one-time offer, that token is set first.
            // setOfferToken further down replaces it with the subscription token.
            if (productDetails.getOneTimePurchaseOfferDetails() != null) {
                productDetails.getOneTimePurchaseOfferDetails().getClass();
                String oneTimePurchaseOfferToken = productDetails.getOneTimePurchaseOfferDetails().getOfferToken();
                if (oneTimePurchaseOfferToken != null) {
                    param.setOfferToken(oneTimePurchaseOfferToken);
                }
            }

            // A non-null but empty token is rejected by throwing instead of returning null, so
            // callers get an exception rather than a failure callback.
            if (TextUtils.isEmpty(offerToken)) {
                throw new IllegalArgumentException("offerToken can not be empty");
            }
            param.setOfferToken(offerToken);
            return param.build();
        }

        // For other types, a result is built only when a one-time offer exists. Otherwise the method
        // returns null.
        if (productDetails.getOneTimePurchaseOfferDetails() != null) {
            BillingFlowParams.ProductDetailsParams.Builder param = BillingFlowParams.ProductDetailsParams.newBuilder();
            param.setProductDetails(productDetails);

            if (productDetails.getOneTimePurchaseOfferDetails() != null) {
                productDetails.getOneTimePurchaseOfferDetails().getClass();
                String oneTimePurchaseOfferToken = productDetails.getOneTimePurchaseOfferDetails().getOfferToken();
                if (oneTimePurchaseOfferToken != null) {
                    param.setOfferToken(oneTimePurchaseOfferToken);
                }
            }

            // No offer token is needed when the one-time offer has none: the params are built with
            // only the product details.
            return param.build();
        }

        return null;
    }

    // ---- Реконнект ----

    public final void scheduleReconnect() {
        // The task receives the current delay and is posted to the main thread. The doubling below
        // only affects the next call. Starting at 1000 ms, calls wait 1000, 2000, 4000 ms and so
        // on up to 512000 ms. The next doubling gives 1024000, which is capped at 900000, so every
        // later call waits 900000 ms. The cap also keeps the long from overflowing.
        mainHandler.postDelayed(new TaskRunner(20, this), retryDelayMs);
        // Exponential backoff, capped at 15 minutes
        retryDelayMs = Math.min(retryDelayMs * 2, 15 * 60 * 1000);
    }

    // ---- Обновление цен ----

    public final void updatePrices() {
        // Iterates over a snapshot, so changes made to productDetails during the loop cannot raise
        // ConcurrentModificationException.
        ArrayList<ProductDetails> copy = new ArrayList<>(productDetails);
        for (ProductDetails details : copy) {
            if (details == null) {
                continue;
            }

            String productId = details.getProductId();
            String formattedPrice = null;

            // Ids not listed in either group leave formattedPrice null, so their entry in prices
            // keeps its current value.
            switch (productId) {
                case "image_editor_backgrounds":
                case "toolbar_unlimited_one_time":
                case "donate_1_5_dollar":
                case "donate_3_dollars":
                case "donate_5_dollars":
                case "donate_10_dollars":
                case "donate_15_dollars":
                case "donate_30_dollars":
                case "donate_50_dollars":
                case "donate_100_dollars":
                case "image_editor_sticker_1": {
                    // One-time products take their price from the one-time offer. A product
                    // without that offer keeps its seeded price.
                    OneTimePurchaseOfferDetails price = details.getOneTimePurchaseOfferDetails();
                    if (price != null) {
                        formattedPrice = app.util.FileSaver.formatPrice(price.getFormattedPrice(), price.getPriceAmountMicros());
                    }
                    break;
                }

                case "toolbar_sub_unlimited_weekly":
                case "toolbar_sub_unlimited_yearly": {
                    List offers = details.getSubscriptionOfferDetails();
                    if (offers != null) {
                        SubscriptionOfferDetails firstOffer;
                        // Both branches read element 0 (Java 17 has no List.getFirst), and an
                        // empty offer list would throw here.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                            firstOffer = (SubscriptionOfferDetails) offers.get(0);
                        } else {
                            firstOffer = (SubscriptionOfferDetails) offers.get(0);
                        }

                        // Example: phases of 0 and 1990000 micros. The first is skipped, and the
                        // second phase's formatted text and micros go to formatPrice.
                        List phases = firstOffer.getPricingPhases().getPricingPhaseList();
                        Iterator iterator = phases.iterator();
                        while (iterator.hasNext()) {
                            PricingPhase priceInfo = (PricingPhase) iterator.next();
                            // The first phase with a positive amount supplies the price. Phases with
                            // zero are skipped, and if every phase is zero the old price remains.
                            if (priceInfo.getPriceAmountMicros() > 0) {
                                formattedPrice = app.util.FileSaver.formatPrice(priceInfo.getFormattedPrice(), priceInfo.getPriceAmountMicros());
                                break;
                            }
                        }
                    }
                    break;
                }
            }

            // A null result never removes or blanks an entry, so the constructor's strings remain
            // the fallback.
            if (formattedPrice != null) {
                prices.put(productId, formattedPrice);
            }
        }
    }

    // ---- Запросы ----

    public final void queryProductDetails(String productType, List productIds) {
        // An empty id list sends no request, and queryCallback is not invoked for it.
        if (productIds.isEmpty()) {
            return;
        }

        // Every product in one request gets the same productType, so inapp and subs ids need
        // separate calls.
        ArrayList products = new ArrayList();
        Iterator iterator = productIds.iterator();
        while (iterator.hasNext()) {
            String productId = (String) iterator.next();
            QueryProductDetailsParams.Product.Builder product = QueryProductDetailsParams.Product.newBuilder();
            product.setProductId(productId);
            product.setProductType(productType);
            products.add(product.build());
        }

        QueryProductDetailsParams.Builder productsParams = QueryProductDetailsParams.newBuilder();
        productsParams.setProductList(products);

        QueryProductDetailsParams queryParams = productsParams.build();
        // Results arrive asynchronously in queryCallback, not in this method.
        billingClient.queryProductDetailsAsync(queryParams, queryCallback);
    }

    public final void refreshPurchases() {
        // Clearing both flags first makes handlePurchases hold back the entitlement update until
        // both new query results have been marked.
        inappQueried = false;
        subsQueried = false;

        QueryPurchasesParams.Builder inappParams = QueryPurchasesParams.newBuilder();
        inappParams.setProductType("inapp");
        // The two queries use different callback modes, 1 for inapp and 2 for subs, so each result
        // can be told apart.
        this.billingClient.queryPurchasesAsync(inappParams.build(), new PurchaseQueryCallback(this, 1));

        QueryPurchasesParams.Builder subsParams = QueryPurchasesParams.newBuilder();
        subsParams.setProductType("subs");
        this.billingClient.queryPurchasesAsync(subsParams.build(), new PurchaseQueryCallback(this, 2));
    }

    // ---- Покупки ----

    public final void handlePurchases(List purchases) {
        // A null or empty list skips the per-purchase loop but still reaches the entitlement step
        // below.
        if (purchases != null && !purchases.isEmpty()) {
            Iterator iterator = purchases.iterator();
            while (iterator.hasNext()) {
                Purchase purchase = (Purchase) iterator.next();
                // Pending purchases (store state 4) are skipped entirely. A missing field
                // defaults to 1, so those purchases are processed.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                    continue;
                }

                String purchaseData = purchase.getOriginalJson();
                String signature = purchase.getSignature();

                boolean isValidSignature = true;
                // Verification runs only when the JSON, the embedded key string and the signature
                // are all non-empty. Otherwise the purchase counts as invalid and gets none of the
                // steps below: it is not stored, consumed or acknowledged.
                if (!TextUtils.isEmpty(purchaseData) && !TextUtils.isEmpty("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxOVIbg3JVQpVcxHZlROAe31yl5wb0M3fPNL4nOVGquGV8f2MujwoClSwoBJe36BVV8+r7CvlaasaTH712XpxqrufqBQCkFIQZmMeTUm1ypOJGgWpdminsvxQQLYz1FhFwqx7pK6kYP+FdPK1DxACQZdLifMgp7pXCa+5BkSTxxAxK9wxKhtEFtLne1Ol+shIAvDmAX+AJhnmvZlaAH4FhoTmBbz37Y/2cDVVIdzHF5nni34mqzLHOlDlyyUvmgZAJQolXDhzRPbS6r63AzF7RpZspV9m2KNRyrDqXEClqVfMDy0WTzV0R8o4/OTYPdY71/TIlZGi6q+v/nlpDIndZwIDAQAB") && !TextUtils.isEmpty(signature)) {
                    try {
                        // A key that cannot be generated is logged and treated as a failed check
                        // rather than thrown.
                        isValidSignature = EmojiCompatCallback.verifyPurchase(EmojiCompatCallback.generatePublicKey(), purchaseData, signature);
                    } catch (IOException e) {
                        Log.e("IABUtil/Security", "Error generating PublicKey from encoded key: " + e.getMessage());
                        isValidSignature = false;
                    }
                } else {
                    Log.w("IABUtil/Security", "Purchase verification failed: missing data.");
                    isValidSignature = false;
                }

                if (isValidSignature) {

                    List skus = purchase.getProducts();

                    // && binds tighter than ||, so the purchase is stored when it has none of the
                    // eight donation SKUs or was handled before. Only a donation purchase seen for
                    // the first time goes to the listener instead.
                    if (!skus.contains("donate_1_5_dollar")
                        && !skus.contains("donate_3_dollars")
                        && !skus.contains("donate_5_dollars")
                        && !skus.contains("donate_10_dollars")
                        && !skus.contains("donate_15_dollars")
                        && !skus.contains("donate_30_dollars")
                        && !skus.contains("donate_50_dollars")
                        && !skus.contains("donate_100_dollars")
                        || handledPurchases.contains(purchase)) {
                        if (!validPurchases.contains(purchase)) {
                            validPurchases.add(purchase);
                        }
                    } else if (listener != null) {
                        ArrayList purchasedSkus = new ArrayList<>(purchase.getProducts());
                        MainPresenter presenter = listener.presenter;
                        Activity activity = presenter.activity;
                        if (activity != null && !activity.isFinishing()) {
                            // Hands a copy of the product list to the UI thread with mode 1, and
                            // only while the activity is still alive.
                            presenter.activity.runOnUiThread(new ListTask(listener, purchasedSkus, 1));
                        }
                    }

                    // Walks the SKUs in order. A donation SKU sets the flag, and any later
                    // non-donation SKU clears it and ends the walk. A list made only of donation
                    // ids therefore ends true.
                    boolean onlyConsumables = false;
                    Iterator skuIterator = purchase.getProducts().iterator();

                    while (skuIterator.hasNext()) {
                        String sku = (String) skuIterator.next();
                        List consumableSkus = Arrays.asList(ProductIds.donationProductIds);
                        if (consumableSkus.contains(sku)) {
                            onlyConsumables = true;
                        } else if (onlyConsumables) {
                            onlyConsumables = false;
                            break;
                        }
                    }

                    if (onlyConsumables) {
                        // Marking the purchase handled before consumeAsync means a repeat delivery
                        // while the consume is still running does not start another one.
                        if (!handledPurchases.contains(purchase)) {
                            handledPurchases.add(purchase);
                            String purchaseTokenToken = purchase.getPurchaseToken();
                            if (purchaseTokenToken == null) {
                                // Fails fast with a clear message instead of passing a null token
                                // to the builder.
                                throw new IllegalArgumentException("Purchase token must be set");
                            }

                            ConsumeParams.Builder consumeParams = ConsumeParams.newBuilder();
                            consumeParams.setPurchaseToken(purchaseTokenToken);
                            // The ConsumeCallback receives this manager, mode 5 and the purchase,
                            // so its result can be tied back to it.
                            billingClient.consumeAsync(consumeParams.build(), new ConsumeCallback(this, 5, purchase));
                        }
                    } else if (!purchase.isAcknowledged()) {
                        String purchaseTokenToken = purchase.getPurchaseToken();
                        if (purchaseTokenToken == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }

                        AcknowledgePurchaseParams.Builder acknowledgeParams = AcknowledgePurchaseParams.newBuilder();
                        acknowledgeParams.setPurchaseToken(purchaseTokenToken);
                        // The acknowledge result only goes to ResultLogger, and nothing in this
                        // class waits for it.
                        billingClient.acknowledgePurchase(acknowledgeParams.build(), new ResultLogger(5));
                    }
                }
            }
        }

        // Runs after the loop on every call, but takes effect only once both queries are marked
        // done.
        if (inappQueried && subsQueried) {
            PrefsStore prefs = PrefsStore.getInstance();
            boolean isFullPurchased = prefs.fullPurchased;
            // When the full purchase is already recorded, the whole entitlement update below is
            // skipped, including the rewrite of purchasedProducts.
            if (!isFullPurchased) {
                if (listener != null) {

                    boolean hasPremium = false;
                    Iterator subIterator = validPurchases.iterator();
                    while (subIterator.hasNext()) {
                        Purchase purchase = (Purchase) subIterator.next();
                        List skus = purchase.getProducts();
                        // Any of these SKUs in any stored purchase counts as premium. The result
                        // picks mode 3 for the task, or mode 1 when none is found.
                        if (skus.contains("bg_sub_unlimited_weekly")
                            || skus.contains("bg_sub_unlimited_yearly")
                            || skus.contains("bg_unlimited_one_time")
                            || skus.contains("pg_sub_unlimited_weekly")
                            || skus.contains("pg_sub_unlimited_yearly")
                            || skus.contains("pg_unlimited_one_time")
                            || skus.contains("pm_sub_unlimited_weekly")
                            || skus.contains("pm_sub_unlimited_yearly2")
                            || skus.contains("pm_unlimited_one_time")
                            || skus.contains("about_sub_unlimited_weekly")
                            || skus.contains("about_sub_unlimited_yearly")
                            || skus.contains("about_unlimited_one_time")
                            || skus.contains("toolbar_sub_unlimited_weekly")
                            || skus.contains("toolbar_sub_unlimited_yearly")
                            || skus.contains("toolbar_unlimited_one_time")
                            || skus.contains("pao_sub_unlimited_weekly")
                            || skus.contains("pao_sub_unlimited_yearly")
                            || skus.contains("pao_unlimited_one_time")) {
                            hasPremium = true;
                            break;
                        }
                    }
                    MainPresenter presenter = listener.presenter;
                    Activity activity = presenter.activity;
                    if (activity != null && !activity.isFinishing()) {
                        presenter.activity.runOnUiThread(new ActivityTask(listener, hasPremium ? 3 : 1));
                    }

                    boolean hasBackgrounds = false;
                    subIterator = validPurchases.iterator();
                    while (subIterator.hasNext()) {
                        Purchase purchase = (Purchase) subIterator.next();
                        List skus = purchase.getProducts();
                        if (skus.contains("image_editor_backgrounds")) {
                            hasBackgrounds = true;
                            break;
                        }
                    }
                    presenter = listener.presenter;
                    activity = presenter.activity;
                    if (activity != null && !activity.isFinishing()) {
                        // The backgrounds flag is saved to ColorPaletteStore before the UI task is
                        // posted with mode 0 or 4.
                        ColorPaletteStore.getInstance(presenter.activity).setBackgroundsPurchased(hasBackgrounds, true);
                        presenter.activity.runOnUiThread(new ActivityTask(listener, hasBackgrounds ? 0 : 4));
                    }

                    ArrayList stickerPurchases = new ArrayList<>();
                    Iterator subIterator1 = validPurchases.iterator();
                    while (subIterator1.hasNext()) {
                        Purchase purchase = (Purchase) subIterator1.next();
                        List<String> skus = (List<String>) purchase.getProducts();
                        for (String sku : skus) {
                            // Substring match, so every SKU containing that text counts. The list
                            // may hold duplicates, which the contains check on stickers below
                            // filters out.
                            if (sku.contains("image_editor_sticker")) {
                                stickerPurchases.add(sku);
                            }
                        }
                    }
                    presenter = listener.presenter;
                    activity = presenter.activity;
                    if (activity != null && !activity.isFinishing()) {
                        ColorPaletteStore paletteStore = ColorPaletteStore.getInstance(presenter.activity);
                        for (String sku : (ArrayList<String>) stickerPurchases) {
                            ArrayList stickers = paletteStore.stickers;
                            if (!stickers.contains(sku) && !TextUtils.isEmpty(sku)) {
                                stickers.add(sku);
                            }
                        }
                        // Saved even when no stickers were added. The full sticker SKU list then
                        // goes to the UI with mode 0.
                        paletteStore.save(true);
                        presenter.activity.runOnUiThread(new ListTask(listener, stickerPurchases, 0));
                    }
                }

                // Rebuilt from validPurchases on each call, so it holds every SKU from stored
                // purchases in PURCHASED state.
                ArrayList activeSkus = new ArrayList<>();

                Iterator iterator = validPurchases.iterator();
                while (iterator.hasNext()) {
                    Purchase purchase = (Purchase) iterator.next();
                    // Only purchases not pending contribute SKUs. Each SKU is added once.
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        List skus = purchase.getProducts();
                        Iterator iterator2 = skus.iterator();
                        while (iterator2.hasNext()) {
                            String sku = (String) iterator2.next();
                            if (!activeSkus.contains(sku)) {
                                activeSkus.add(sku);
                            }
                        }
                    }
                }

                PrefsStore prefs2 = PrefsStore.getInstance();
                // The stored list is cleared and saved before it is refilled. The result replaces
                // the old list instead of merging with it.
                prefs2.purchasedProducts.clear();
                prefs2.save();

                PrefsStore prefs3 = PrefsStore.getInstance();
                Iterator iterator3 = activeSkus.iterator();
                while (iterator3.hasNext()) {
                    String sku = (String) iterator3.next();
                    // Empty SKUs and SKUs already in the list are skipped. Example: active SKUs
                    // [a, b, a] store [a, b].
                    if (!prefs3.purchasedProducts.contains(sku) && !TextUtils.isEmpty(sku)) {
                        prefs3.purchasedProducts.add(sku);
                    }
                }
                prefs3.save();
                if (listener != null && listener.presenter.activity != null) {
                    // Gets the same list that was just saved, and only when a listener and its
                    // activity exist.
                    listener.presenter.activity.updatePremiumStatus(prefs3.purchasedProducts);
                }
            }
        }
    }

    public final void launchPurchase(Activity activity, String productId) {
        // A purchase starts only when the client is ready and setup has marked isReady.
        // Every failure path calls onSetupFinished.
        if (this.billingClient.isReady() && this.isReady) {
            // A product missing from productDetails, for example before its query has returned,
            // ends in onSetupFinished and no flow starts.
            ProductDetails productDetails = findProductDetails(productId);
            if (productDetails == null) {
                if (this.listener != null) {
                    this.listener.onSetupFinished();
                }

            } else {
                BillingFlowParams.ProductDetailsParams productParams = buildProductParams(productDetails);
                if (productParams == null) {
                    if (this.listener != null) {
                        this.listener.onSetupFinished();
                    }

                } else {
                    ArrayList productsParamsList = new ArrayList<>();
                    productsParamsList.add(productParams);

                    BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder();

                    // The builder receives a copy of the single-entry list.
                    flowParamsBuilder.setProductDetailsParamsList(new ArrayList<>(productsParamsList));

                    BillingFlowParams flowParams = flowParamsBuilder.build();
                    // The outcome of the flow comes back through onPurchasesUpdated, not through
                    // this method.
                    this.billingClient.launchBillingFlow(activity, flowParams);
                }
            }
        } else {
            if (this.listener != null) {
                this.listener.onSetupFinished();
            }

        }
    }

    /**
     * Takes the same readiness and lookup checks and failure callbacks as launchPurchase. Instead
     * of launching at once, it first queries existing subscriptions and hands basePlanId, the
     * params and the activity to SubscriptionLaunchCallback.
     */
    public final void launchSubscription(Activity activity, String productId, String basePlanId) {
        if (this.billingClient.isReady() && this.isReady) {
            ProductDetails productDetails = findProductDetails(productId);
            if (productDetails == null) {
                if (this.listener != null) {
                    this.listener.onSetupFinished();
                }

            } else {
                BillingFlowParams.ProductDetailsParams productParams = buildProductParams(productDetails);
                if (productParams == null) {
                    if (this.listener != null) {
                        this.listener.onSetupFinished();
                    }

                } else {
                    ArrayList productsParamsList = new ArrayList<>();
                    productsParamsList.add(productParams);

                    QueryPurchasesParams.Builder conf = QueryPurchasesParams.newBuilder();
                    conf.setProductType("subs");
                    QueryPurchasesParams query = conf.build();

                    // The flow, if it starts at all, is launched from that callback after the
                    // subscription query returns.
                    billingClient.queryPurchasesAsync(query, new SubscriptionLaunchCallback(this, basePlanId, productsParamsList, activity));
                }
            }
        } else {
            if (this.listener != null) {
                this.listener.onSetupFinished();
            }

        }
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        // Only response code 0 (OK) is processed. Other codes, including cancellation, are ignored
        // without notifying the listener.
        if (billingResult.getResponseCode() == 0) {
            handlePurchases(purchases);
        }

    }
}
