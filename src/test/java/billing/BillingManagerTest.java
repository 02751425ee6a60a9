package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.ads.AdManager;
import app.dialogs.ActivityTask;
import app.ui.list.StickerViewHolder;
import app.ui.wrapper.TaggedHolder;
import databinding.PremiumBinding;
import databinding.ProfileBinding;
import prefs.ColorPaletteStore;
import prefs.PrefsStore;
import prefs.PrefsStoreTest;
import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity;
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivityTest;

/** Billing through the app as it starts it: the stand-in store answers "unpaid". */
@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    @Before
    public void setUp() throws Exception {
        PrefsStoreTest.newProcess();
        // Test purchases are kept outside any single activity, so they are cleared before each
        // test. Otherwise a purchase added by one test would be returned by the next test's query.
        BillingClient.clearTestPurchases();
    }

    @After
    public void tearDown() {
        // The list is cleared again after the test, so a purchase added here cannot reach tests
        // that run later in the same process.
        BillingClient.clearTestPurchases();
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Running the main looper lets the connection and price callbacks posted during start
        // finish before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The client connects on start, the store's prices replace the fallbacks on
     * screen, and with nothing bought the premium screens show no plan owned.
     */
    @Test
    public void connectsAndShowsStorePrices() {
        MainActivity activity = start();
        BillingManager billing = activity.presenter.billing;

        assertTrue(billing.isReady);
        // the stand-in offers every product at $0.99; the app shows it as "0.99$"
        assertEquals("0.99$", billing.prices.get("toolbar_sub_unlimited_yearly"));
        assertEquals("0.99$", activity.binding.content.profileScreen.donate1p5Price.getText().toString());
        PremiumBinding premium = activity.binding.content.premiumScreen;
        assertEquals("0.99$", premium.weekPrice.getText().toString());
        assertEquals("0.99$", premium.yearPrice.getText().toString());
        assertEquals("0.99$", premium.oneTimePrice.getText().toString());

        assertFalse(PrefsStore.getInstance().premium);
        // INVISIBLE rather than GONE, so the badges keep their space while no plan is owned.
        assertEquals(View.INVISIBLE, premium.weekBadge.getVisibility());
        assertEquals(View.INVISIBLE, premium.yearBadge.getVisibility());
        assertEquals(View.INVISIBLE, premium.oneTimeBadge.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.content.drawer.premiumButton.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.content.editorScreen.premiumBadge.getVisibility());
        activity.presenter.openPaywall(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, activity.presenter.currentView);
    }

    /** A purchase whose signature does not verify with the app's key unlocks nothing. */
    @Test
    public void purchaseWithBadSignatureGrantsNothing() throws Exception {
        // The purchase is added before start so that the app's first purchase query returns it.
        // Its signature must not verify with the app's key.
        BillingClient.addTestPurchase("subs", new Purchase(
                "{\"productId\":\"toolbar_sub_unlimited_yearly\",\"purchaseToken\":\"token-1\",\"purchaseState\":0}",
                "bm90IGEgc2lnbmF0dXJl"));
        MainActivity activity = start();

        PrefsStore prefs = PrefsStore.getInstance();
        assertFalse(prefs.premium);
        assertFalse(prefs.purchasedProducts.contains("toolbar_sub_unlimited_yearly"));
        assertEquals(View.VISIBLE, activity.binding.content.drawer.premiumButton.getVisibility());
        // A fresh store reads only what was saved, so this shows the rejected purchase was not
        // written either.
        PrefsStoreTest.newProcess();
        assertFalse(PrefsStore.getInstance().premium);
    }

    /**
     * Past the check: premium recorded as the app records it for a verified purchase
     * (ActivityTask 3) shows premium, takes the banner away, and no banner loads again.
     */
    @Test
    public void premiumRecordedPastTheCheckShowsPremiumAndNoAds() throws Exception {
        MainActivity activity = start();
        AdManager ads = activity.presenter.ads.adManager;
        // The single child is the banner that the start loaded.
        assertEquals(1, activity.binding.container.getChildCount());

        // Posted to the UI thread as the billing listener would post it. The idle below runs it
        // and whatever it posts.
        activity.runOnUiThread(new ActivityTask(activity.presenter.billing.listener, 3));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PrefsStore.getInstance().premium);
        assertEquals(View.GONE, activity.binding.content.drawer.premiumButton.getVisibility());
        assertEquals(View.GONE, activity.binding.content.editorScreen.premiumBadge.getVisibility());
        assertEquals(0, activity.binding.container.getChildCount());
        // A later banner request must add nothing once premium is recorded.
        ads.loadBanner();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.binding.container.getChildCount());
        PrefsStoreTest.newProcess();
        assertTrue(PrefsStore.getInstance().premium);
    }

    /** The first row of the store's sticker list, laid out as on screen. */
    private static StickerViewHolder firstStoreSticker(MainActivity activity) {
        RecyclerView list = activity.binding.content.storeScreen.stickersSection.list;
        // RecyclerView binds no rows until it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition returns null. The size used is exactly 1080 x 1920 px.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return (StickerViewHolder) list.findViewHolderForAdapterPosition(0);
    }

    /** Opens the store, taps its first sticker and picks "buy for diamonds" in the dialog. */
    private static void buyFirstStickerForDiamonds(MainActivity activity) {
        activity.presenter.showView(15, false);
        shadowOf(Looper.getMainLooper()).idle();
        firstStoreSticker(activity).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.diamondsButton).performClick();
        // the unlock follows 100 ms after the dialog closes, the store row 100 ms later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** A store sticker bought for 20 diamonds is marked bought, and billing's refresh on resume keeps it. */
    @Test
    public void stickerBoughtWithDiamondsSpendsTwentyAndIsMarked() {
        // Both the saved value and the in-memory field are set before the activity is built, so 25
        // is seen whichever one is read.
        PrefsStore.getInstance().putInt(25, "PREF_DIAMONDS_VALUE");
        PrefsStore.getInstance().diamonds = 25;
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        buyFirstStickerForDiamonds(activity);

        // 25 − 20 = 5.
        assertEquals(5, PrefsStore.getInstance().diamonds);
        assertTrue(ColorPaletteStore.getInstance(activity).unlocked.contains("image_editor_sticker_1"));
        assertTrue(firstStoreSticker(activity).unlocked);
        // Pausing and resuming runs billing's refresh. The diamond unlock must survive it.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(firstStoreSticker(activity).unlocked);
    }

    /** With fewer than 20 diamonds nothing is spent and the not-enough-diamonds dialog opens. */
    @Test
    public void stickerWithTooFewDiamondsShowsNotEnoughDiamonds() {
        MainActivity activity = start();

        buyFirstStickerForDiamonds(activity);

        // Fresh test data holds no diamonds, so the balance stays at 0.
        assertEquals(0, PrefsStore.getInstance().diamonds);
        assertFalse(ColorPaletteStore.getInstance(activity).unlocked.contains("image_editor_sticker_1"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Only the not-enough-diamonds dialog has the watch-video button.
        assertTrue(dialog.findViewById(R.id.btn_watch_video) != null);
    }

    /** A product the store did not list can't be bought, and the user is told. */
    @Test
    public void unlistedProductReportsPurchasesNotAvailable() {
        MainActivity activity = start();

        activity.presenter.purchaseProduct("no_such_product");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.err_purchases_not_available), ShadowToast.getTextOfLatestToast());
    }

    /** Replacing a subscription the user does not own is refused with the same notice. */
    @Test
    public void replacingAnUnownedSubscriptionReportsPurchasesNotAvailable() {
        MainActivity activity = start();

        // The user owns no subscription here, so replacing one cannot be offered.
        activity.presenter.billing.launchSubscription(activity, "toolbar_sub_unlimited_yearly", "toolbar_sub_unlimited_weekly");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.err_purchases_not_available), ShadowToast.getTextOfLatestToast());
    }

    /** A lost connection is made again after 1 s; the wait doubles until a setup succeeds. */
    @Test
    public void lostConnectionIsMadeAgainAfterOneSecond() {
        MainActivity activity = start();
        BillingManager billing = activity.presenter.billing;

        // The disconnect callback is called directly, as the client would call it.
        new TaggedHolder(22, billing).onBillingServiceDisconnected();
        assertFalse(billing.isReady);
        // The retry is scheduled at 1000 ms, and the delay stored for the next failure has already
        // doubled to 2000 ms.
        assertEquals(2000L, billing.retryDelayMs);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(billing.isReady);
        // A successful setup resets the delay to 1000 ms. Without the reset, each later loss would
        // wait longer.
        assertEquals(1000L, billing.retryDelayMs);
    }

    /** With nothing bought, the profile (the editor menu's drawer, then its shown profile row) shows no premium. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void profileWithNothingBoughtShowsTheFreeStatus() {
        MainActivity activity = start();
        MainActivityTest.tap(activity.binding.content.homeScreen.newSkinButton);
        MainActivityTest.tap(activity.binding.content.editorScreen.toolbar.menuButton);
        MainActivityTest.tap(activity.binding.content.drawer.optionButton);

        assertEquals(10, activity.presenter.currentView);
        ProfileBinding profile = activity.binding.content.profileScreen;
        assertEquals(activity.getString(R.string.profile_desc_premium_status_title_no_premium), profile.statusTitle.getText().toString());
        assertEquals(activity.getString(R.string.you_dont_have), profile.statusText.getText().toString());
        assertEquals(View.GONE, profile.purchasedLabel.getVisibility());
        assertEquals(View.VISIBLE, profile.buyButton.getVisibility());
    }
}
