package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.interstitial.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.dialogs.MainUiDelegate;
import prefs.PrefsStore;
import prefs.PrefsStoreTest;
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity;

/** Ads through the app as it starts them: the stand-in SDK loads at once, or fails as the test says. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Before
    public void setUp() throws Exception {
        PrefsStoreTest.newProcess();
        MobileAds.testLoadErrorCode = 0;
    }

    @After
    public void tearDown() {
        MobileAds.testLoadErrorCode = 0;
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** B8 and B9: once the SDK is ready, the banner asked for on start is loaded into the bottom container. */
    @Test
    public void bannerIsAddedOnceTheSdkIsReady() {
        MainActivity activity = start();

        assertEquals(1, activity.binding.container.getChildCount());
        assertTrue(activity.binding.container.getChildAt(0) instanceof BannerAdView);
    }

    /** B9 error path: no fill (code 3) leaves the container empty and tries again 10 s later. */
    @Test
    public void bannerWithoutFillIsRetriedAfterTenSeconds() {
        MobileAds.testLoadErrorCode = 3;
        MainActivity activity = start();
        assertEquals(0, activity.binding.container.getChildCount());

        MobileAds.testLoadErrorCode = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertEquals(1, activity.binding.container.getChildCount());
    }

    /** B5: with ads removed no banner is loaded. */
    @Test
    public void adsRemovedShowsNoBanner() {
        PrefsStore.getInstance().adsRemoved = true;
        MainActivity activity = start();

        assertEquals(0, activity.binding.container.getChildCount());
    }

    /** B11: watching the rewarded ad to its end adds 30 diamonds once it is closed, and only once. */
    @Test
    public void watchedRewardedAdGivesThirtyDiamonds() {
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(before + 30, PrefsStore.getInstance().diamonds);
    }

    /** S3: an interstitial that fails to show is dropped, so the next one can load. */
    @Test
    public void interstitialThatFailsToShowIsReplaced() {
        MainActivity activity = start();
        AdManager manager = activity.presenter.ads.adManager;
        InterstitialAd first = manager.getInterstitialAd();
        assertNotNull(first);

        activity.finish();
        first.show(activity);
        idle();
        assertNull(manager.getInterstitialAd());

        manager.loadInterstitial();
        idle();
        assertNotNull(manager.getInterstitialAd());
        assertNotSame(first, manager.getInterstitialAd());
    }
}
