/*
 * Loads banner, interstitial, native and rewarded ads through the Yandex Mobile Ads SDK. It holds
 * the current ad objects and one shared callback object per kind. Each load method that finds the
 * SDK uninitialized only sets a pending flag. Each one also skips when a load is already running,
 * and all but loadRewarded stop when ads are removed or premium is set. The callback classes write
 * back into this manager's flags and ad fields and post retries on handler, so an ad field left
 * non-null blocks the next interstitial or rewarded load.
 */
package app.ads

import adapters.AdapterHolder

import android.content.res.Resources
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout

import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.MobileAds
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdLoader

import app.ui.wrapper.TaggedHolder

import prefs.PrefsStore

import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity

import holders.InterstitialLoadListener

class AdManager(activity: MainActivity, listener: TaggedHolder) : AdLoaderBase(
    activity, listener
) {
    override fun initializeAds() {
        // getAndSet(true) lets only the first caller go past this point. The catch below does not
        // clear the flag.
        if (initStarted.getAndSet(true)) return
        val activity = activityRef.get() ?: return
        try {
            MobileAds.initialize(activity, AdapterHolder(15, this))
        } catch (exception: Exception) {
            initialized = false
            // If initialize throws, initialized is set false and initRetry is posted 3000 ms
            // later.
            handler.postDelayed(initRetry, 3000)
        }
    }

    var bannerView: BannerAdView? = null
    var interstitialAd: InterstitialAd? = null
    var rewardedAd: RewardedAd? = null


    /**
     * One listener object per kind is shared across loads. It holds no ad of its own and reads and
     * writes only this manager's fields.
     */
    val bannerListener: AdLoadCallbacks = AdLoadCallbacks(this, 0)

    val interstitialListener: AdEventCallbacks = AdEventCallbacks(this, 0)

    val rewardedListener: AdEventCallbacks = AdEventCallbacks(this, 1)


    val nativeListener: AdLoadCallbacks = AdLoadCallbacks(this, 2)

    override fun destroyBanner() {
        // The reference is dropped last, so a later AdLoadCallbacks.onAdLoaded finds null and
        // returns without adding a stale view.
        bannerView?.destroy()
        bannerView?.removeAllViews()
        bannerView = null
    }

    override fun loadBanner() {
        val ps = PrefsStore.getInstance()
        if (ps.adsRemoved || ps.premium) return
        // Before initialization the request is only noted in bannerPending.
        if (!initialized) { bannerPending = true; return }
        if (bannerLoading) return

        destroyBanner()

        val activity = activityRef.get() ?: return
        if (PrefsStore.getInstance().adsRemoved || PrefsStore.getInstance().premium) return

        run {
            val currentActivity = activityRef.get()
            val adSize = currentActivity?.let { activity ->
                val displayMetrics = Resources.getSystem().displayMetrics
                // The width in dp is whole-screen pixels divided by density: 1080 px at density
                // 2.75 gives 392.7, truncated to 392.
                val dpWidth = (displayMetrics.widthPixels / displayMetrics.density).toInt()
                BannerAdSize.stickySize(activity, dpWidth)
            }
            adSize?.let { size ->
                BannerAdView(activity).apply {
                    this.setAdSize(size)
                    this.setAdUnitId("R-M-2278220-1")
                    this.setBannerAdEventListener(bannerListener)
                    // This stops the banner's child views from taking focus.
                    this.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params.gravity = Gravity.CENTER
                    this.layoutParams = params
                }.also { bannerView = it }
            }
        }

        // With no activity there is no ad size and no view, so the method returns without setting
        // bannerLoading.
        val view = bannerView ?: return
        view.loadAd(AdRequest.Builder().build())
        // bannerLoading is cleared again in AdLoadCallbacks on load or failure.
        bannerLoading = true
    }

    override fun loadInterstitial() {
        val activity = activityRef.get() ?: return
        val ps = PrefsStore.getInstance()
        if (ps.adsRemoved || ps.premium) return
        if (!initialized) { interstitialPending = true; return }
        // Only one interstitial is held at a time. AdEventCallbacks clears it on dismissal or a
        // failed show.
        if (interstitialLoading || interstitialAd != null) return

        interstitialLoading = true
        val loader = InterstitialAdLoader(activity)
        loader.setAdLoadListener(InterstitialLoadListener(24, this))
        loader.loadAd(AdRequestConfiguration.Builder("R-M-2278220-2").build())
    }

    override fun loadNative() {
        val activity = activityRef.get() ?: return
        val ps = PrefsStore.getInstance()
        if (ps.adsRemoved || ps.premium) return
        if (!initialized) { nativePending = true; return }
        if (nativeLoading) return

        nativeLoading = true
        val loader = NativeAdLoader(activity)
        loader.setNativeAdLoadListener(TaggedHolder(21, this))
        loader.loadAd(NativeAdRequestConfiguration.Builder("").build())
    }

    override fun loadRewarded() {
        val activity = activityRef.get() ?: return
        if (!initialized) { rewardedPending = true; return }
        // Unlike the other load methods, this one has no adsRemoved or premium check.
        if (rewardedLoading || rewardedAd != null) return

        rewardedLoading = true
        // The reward flag is reset at the start of each load, so a reward from an earlier ad
        // cannot run the reward task when the next one closes.
        rewardEarned = false
        val loader = RewardedAdLoader(activity)
        // A new kind 1 callback object is made for each load. Its onAdLoaded stores the ad and
        // attaches rewardedListener.
        loader.setAdLoadListener(AdLoadCallbacks(this, 1))
        loader.loadAd(AdRequestConfiguration.Builder("R-M-2278220-3").build())
    }

}
