package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.nativeads.template.NativeBannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.dialogs.MainUiDelegate;
import prefs.PrefsStore;
import prefs.PrefsStoreTest;
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity;
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivityTest;

/** Ads through the app as it starts them: the stand-in SDK loads at once, or fails as the test says. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Before
    public void setUp() throws Exception {
        PrefsStoreTest.newProcess();
        // Zero lets every load succeed; tests that set a failure code rely on starting from it.
        MobileAds.testLoadErrorCode = 0;
    }

    @After
    public void tearDown() {
        // The code is static, so it is reset here as well to keep a failure from reaching the next
        // test.
        MobileAds.testLoadErrorCode = 0;
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Runs the main-thread tasks that are due now, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Once the SDK is ready, the banner asked for on start is loaded into the bottom container. */
    @Test
    public void bannerIsAddedOnceTheSdkIsReady() {
        MainActivity activity = start();

        assertEquals(1, activity.binding.container.getChildCount());
        assertTrue(activity.binding.container.getChildAt(0) instanceof BannerAdView);
    }

    /** No fill (code 3) leaves the container empty and tries again 10 s later. */
    @Test
    public void bannerWithoutFillIsRetriedAfterTenSeconds() {
        MobileAds.testLoadErrorCode = 3;
        MainActivity activity = start();
        assertEquals(0, activity.binding.container.getChildCount());

        // Cleared before the wait so the retry itself succeeds; ten seconds reaches the retry's
        // delay.
        MobileAds.testLoadErrorCode = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertEquals(1, activity.binding.container.getChildCount());
    }

    /** With ads removed no banner is loaded. */
    @Test
    public void adsRemovedShowsNoBanner() {
        // Set before start, since the ads are set up while the activity starts.
        PrefsStore.getInstance().adsRemoved = true;
        MainActivity activity = start();

        assertEquals(0, activity.binding.container.getChildCount());
    }

    /** Watching the rewarded ad to its end adds 30 diamonds once it is closed, and only once. */
    @Test
    public void watchedRewardedAdGivesThirtyDiamonds() {
        // Kept as a controller so the same activity can be paused and resumed later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        idle();
        AdManager manager = activity.presenter.ads.adManager;
        assertNotNull(manager.getRewardedAd());
        int before = PrefsStore.getInstance().diamonds;

        ((MainUiDelegate) activity.presenter.skinListener).showRewardedAd();
        idle();

        assertEquals(before + 30, PrefsStore.getInstance().diamonds);
        // the reward is not applied again by the resume path or the reload after the close
        controller.pause().resume();
        // One second lets the reload after the close run; the balance must not change again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(before + 30, PrefsStore.getInstance().diamonds);
    }

    /** An interstitial that fails to show is dropped, so the next one can load. */
    @Test
    public void interstitialThatFailsToShowIsReplaced() {
        MainActivity activity = start();
        AdManager manager = activity.presenter.ads.adManager;
        InterstitialAd first = manager.getInterstitialAd();
        assertNotNull(first);

        // A finishing activity makes show() fail, which should clear the ad from the manager.
        activity.finish();
        first.show(activity);
        idle();
        assertNull(manager.getInterstitialAd());

        manager.loadInterstitial();
        idle();
        assertNotNull(manager.getInterstitialAd());
        // A fresh ad is loaded, not the one that failed kept.
        assertNotSame(first, manager.getInterstitialAd());
    }

    /** The native ad loaded with the other ads is a row of the more-apps screen, opened from home. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void nativeAdIsARowOfMoreApps() {
        MainActivity activity = start();

        MainActivityTest.tap(activity.binding.content.homeScreen.moreAppsButton);
        assertEquals(12, activity.presenter.currentView);
        assertEquals(1, activity.binding.content.moreAppsScreen.body.getChildCount());
        View row = activity.binding.content.moreAppsScreen.body.getChildAt(0);
        assertTrue(row instanceof NativeBannerView);
        assertTrue(row.isShown() && row.getHeight() > 0);
    }

    /** Past the pause, back from a screen shows the interstitial first and goes back once it closes. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void interstitialShowsAtBackAndTheBackStepFollows() {
        MainActivity activity = start();
        MainActivityTest.tap(activity.binding.content.homeScreen.newSkinButton);
        MainActivityTest.tap(activity.binding.content.editorScreen.toolbar.settingsButton);
        assertEquals(7, activity.presenter.currentView);
        // A minute of idling gets past the pause between interstitials and lets one load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        AdManager manager = activity.presenter.ads.adManager;
        assertNotNull(manager.getInterstitialAd());

        // the settings screen's back button (bound as aboutButton); the ad closes on the next idle
        View back = activity.binding.content.settingsScreen.aboutButton;
        assertTrue(back.isShown() && back.getWidth() > 0);
        back.performClick();
        // The back step waits for the ad: the screen is still 7 until it closes.
        assertEquals(7, activity.presenter.currentView);
        idle();
        assertNull(manager.getInterstitialAd());
        // Only after the close does back take effect, leading to screen 1.
        assertEquals(1, activity.presenter.currentView);
    }
}
