package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.ui.wrapper.TaggedHolder;
import prefs.PrefsStore;
import prefs.PrefsStoreTest;
import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity;

/** Billing through the app as it starts it: the stand-in store answers "unpaid". */
@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    @Before
    public void setUp() throws Exception {
        PrefsStoreTest.newProcess();
        BillingClient.clearTestPurchases();
    }

    @After
    public void tearDown() {
        BillingClient.clearTestPurchases();
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** B1 and B2: the client connects on start and the store's prices replace the fallbacks on screen. */
    @Test
    public void connectsAndShowsStorePrices() {
        MainActivity activity = start();
        BillingManager billing = activity.presenter.billing;

        assertTrue(billing.isReady);
        // the stand-in offers every product at $0.99; the app shows it as "0.99$"
        assertEquals("0.99$", billing.prices.get("toolbar_sub_unlimited_yearly"));
        assertEquals("0.99$", activity.binding.content.profileScreen.donate1p5Price.getText().toString());
    }

    /** B3: a purchase whose signature does not verify with the app's key unlocks nothing. */
    @Test
    public void purchaseWithBadSignatureGrantsNothing() throws Exception {
        BillingClient.addTestPurchase("subs", new Purchase(
                "{\"productId\":\"toolbar_sub_unlimited_yearly\",\"purchaseToken\":\"token-1\",\"purchaseState\":0}",
                "bm90IGEgc2lnbmF0dXJl"));
        start();

        PrefsStore prefs = PrefsStore.getInstance();
        assertFalse(prefs.premium);
        assertFalse(prefs.purchasedProducts.contains("toolbar_sub_unlimited_yearly"));
    }

    /** B4 error path: a product the store did not list can't be bought, and the user is told. */
    @Test
    public void unlistedProductReportsPurchasesNotAvailable() {
        MainActivity activity = start();

        activity.presenter.purchaseProduct("no_such_product");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.err_purchases_not_available), ShadowToast.getTextOfLatestToast());
    }

    /** B4 error path: replacing a subscription the user does not own is refused with the same notice. */
    @Test
    public void replacingAnUnownedSubscriptionReportsPurchasesNotAvailable() {
        MainActivity activity = start();

        activity.presenter.billing.launchSubscription(activity, "toolbar_sub_unlimited_yearly", "toolbar_sub_unlimited_weekly");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.err_purchases_not_available), ShadowToast.getTextOfLatestToast());
    }

    /** B1 error path: a lost connection is made again after 1 s; the wait doubles until a setup succeeds. */
    @Test
    public void lostConnectionIsMadeAgainAfterOneSecond() {
        MainActivity activity = start();
        BillingManager billing = activity.presenter.billing;

        new TaggedHolder(22, billing).onBillingServiceDisconnected();
        assertFalse(billing.isReady);
        assertEquals(2000L, billing.retryDelayMs);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(billing.isReady);
        assertEquals(1000L, billing.retryDelayMs);
    }
}
