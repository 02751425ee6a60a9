package app.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper

import app.ui.wrapper.TaggedHolder

import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity

import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Base state of [AdManager]: the activity (weakly held), the SDK start state, one main-thread
 * handler with a retry per format, the pending/loading flags of each format, and the listener (a
 * [TaggedHolder] whose value is the ads holder) that ad events report to.
 */
abstract class AdLoaderBase(activity: MainActivity, listener: TaggedHolder?) {
    /**
     * The handler's retries may outlive the activity, so get() can return null.
     */
    val activityRef: WeakReference<Activity> = WeakReference(activity)

    @JvmField
    var listener: TaggedHolder? = listener

    @JvmField
    val initStarted = AtomicBoolean(false)

    /** Set by the SDK's initialization listener; loads asked for before it are only marked pending. */
    @JvmField
    var initialized = false

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    @JvmField var bannerPending = false
    @JvmField var bannerLoading = false
    @JvmField var interstitialPending = false
    @JvmField var interstitialLoading = false
    @JvmField var interstitialLoaded = false
    @JvmField var rewardedPending = false
    @JvmField var rewardedLoading = false
    @JvmField var rewardedLoaded = false
    @JvmField var nativePending = false
    @JvmField var nativeLoading = false

    /** A reward was granted by the shown rewarded ad; its task runs when the ad is closed. */
    @JvmField
    var rewardEarned = false

    /** Starts the SDK again after a failed start. */
    @JvmField
    val initRetry = Runnable {
        initStarted.set(false)
        initializeAds()
    }

    /**
     * Each format has one fixed Runnable, so handler.removeCallbacks can drop a queued retry by
     * passing this same instance.
     */
    @JvmField val bannerRetry = Runnable { loadBanner() }
    @JvmField val interstitialRetry = Runnable { loadInterstitial() }
    @JvmField val rewardedRetry = Runnable { loadRewarded() }
    @JvmField val nativeRetry = Runnable { loadNative() }

    abstract fun initializeAds()

    abstract fun loadBanner()

    abstract fun loadInterstitial()

    abstract fun loadRewarded()

    abstract fun loadNative()

    abstract fun destroyBanner()

    /** Loads the full-screen formats (an interstitial and a rewarded ad) and the native ad. */
    fun loadAds() {
        // The banner is not loaded here; only loadBanner loads it.
        loadInterstitial()
        loadRewarded()
        loadNative()
    }

    /** Drops the ad views (the banner) when the activity goes. */
    fun destroyViews() {
        destroyBanner()
    }

    /** Runs the loads that were asked for before the SDK was ready. */
    fun onInitialized() {
        // initialized is set before the pending loads run. Each pending flag is cleared before its
        // load, so a load that sets the flag again keeps it set.
        initialized = true
        if (bannerPending) {
            bannerPending = false
            loadBanner()
        }
        if (interstitialPending) {
            interstitialPending = false
            loadInterstitial()
        }
        if (rewardedPending) {
            rewardedPending = false
            loadRewarded()
        }
        if (nativePending) {
            nativePending = false
            loadNative()
        }
    }
}
