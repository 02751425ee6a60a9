/*
 * Handles load results for banner, rewarded and native ads, with kind choosing a branch in most
 * callbacks. A loaded banner is handed to the activity reached through the listener's AdHolder
 * container. On a failed load the loading flags are reset, and a retry is posted 10 000 ms later
 * only when the error code is 3. A loaded rewarded ad is stored in AdManager and wired to
 * manager.rewardedListener, so AdEventCallbacks kind 1 receives its show events. After that a
 * chain of view animations is built on MainActivity to show that a reward is available.
 */
package app.ads

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation

import app.listeners.FragmentAnimationListener
import app.listeners.AnimatorUpdateListener
import app.listeners.ScaleEndListener
import app.listeners.ViewVisibilityListener

import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.nativeads.NativeAdEventListener
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener

import holders.AdHolder

import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter

// kind 0 handles banner events, kind 1 rewarded ad loading, kind 2 native ad events
class AdLoadCallbacks(
    val manager: AdManager,
    val kind: Int
) : BannerAdEventListener, RewardedAdLoadListener, NativeAdEventListener {

    override fun onAdClicked() {
        if (kind == 0) {
            // banner
        }
    }

    override fun onAdLoaded() {
        // The flag is cleared before the early return, so loadBanner can start again even when no
        // banner view is held.
        manager.bannerLoading = false
        // The return is taken when destroyBanner has set the view to null since the load began.
        val bannerView = manager.bannerView ?: return
        val listener = manager.listener
        if (listener != null) {
            val container = (listener.value as AdHolder).container
            container.clearContainer()
            // The container's target must be a MainPresenter, or the cast throws
            // ClassCastException.
            val presenter = container.target as MainPresenter
            val activity = presenter.activity
            // If the activity is null or finishing, nothing is added, and the loaded view stays
            // only in manager.bannerView.
            if (activity != null && !activity.isFinishing) {
                activity.addBanner(bannerView)
            }
        }
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        if (kind == 0) {
            manager.bannerLoading = false
            // Any other error code leaves the banner unloaded until loadBanner is called again.
            if (error.code == 3) {
                manager.handler.postDelayed(manager.bannerRetry, 10_000)
            }
        } else {
            // Any kind other than 0 takes this path. Clearing both flags and the ad lets
            // loadRewarded, which returns while a load is running or an ad is held, start over.
            manager.rewardedLoading = false
            manager.rewardedLoaded = false
            // The event listener is detached from any held ad before the reference is dropped.
            manager.rewardedAd?.setAdEventListener(null)
            manager.rewardedAd = null
            manager.listener?.onRewardedUnavailable()
            if (error.code == 3) {
                manager.handler.postDelayed(manager.rewardedRetry, 10_000)
            }
        }
    }

    override fun onLeftApplication() {
        if (kind == 0) {
            // banner
        }
    }

    override fun onReturnedToApplication() {
        if (kind == 0) {
            // banner
        }
    }

    override fun onImpression(impressionData: ImpressionData?) {
        if (kind == 0) {
            // banner
        }
    }

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        manager.rewardedLoading = false
        // rewardedLoaded becomes true and the ad is stored before anything touches the views, so
        // the ad is kept even when no activity is available below.
        manager.rewardedLoaded = true
        manager.rewardedAd = rewardedAd
        rewardedAd.setAdEventListener(manager.rewardedListener)

        val listener = manager.listener
        if (listener != null) {
            val presenter = (listener.value as AdHolder).container.target as MainPresenter
            val activity = presenter.activity
            if (activity != null && !activity.isFinishing) {
                // This is called before any of the new animations start.
                activity.resetEffectViews()

                // Chain of animations announcing that a reward is available
                val iconAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
                iconAnimator.setInterpolator(AccelerateDecelerateInterpolator())
                iconAnimator.setDuration(1200L)
                iconAnimator.setTarget(activity.binding.content.promo.rewardView.rewardIcon)
                iconAnimator.addUpdateListener(AnimatorUpdateListener(activity, 0))

                // This scales to half size around the view's center in 600 ms. With repeatCount 1
                // in REVERSE it then grows back, 1200 ms in all.
                val pulse: Animation = ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                pulse.duration = 600L
                pulse.interpolator = AccelerateDecelerateInterpolator()
                pulse.repeatMode = Animation.REVERSE
                pulse.repeatCount = 1

                // With shareInterpolator set to true, the set's LinearInterpolator is used for
                // both children in place of their own interpolators.
                val appear = AnimationSet(true)
                appear.interpolator = LinearInterpolator()
                appear.duration = 1200L
                val appearFade: Animation = AlphaAnimation(0.0f, 1.0f)
                appearFade.duration = 1200L
                appearFade.interpolator = AccelerateDecelerateInterpolator()
                appearFade.repeatMode = Animation.REVERSE
                appearFade.repeatCount = 1
                val appearScale: Animation = ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                appearScale.duration = 1200L
                appearScale.interpolator = AccelerateDecelerateInterpolator()
                appear.addAnimation(appearFade)
                appear.addAnimation(appearScale)
                appear.setAnimationListener(ScaleEndListener(activity, iconAnimator, pulse, 0))
                // The flash fades in and scales up from nothing around its center over 1200 ms.
                activity.binding.content.promo.rewardView.rewardFlash.startAnimation(appear)

                val thirdFade = AlphaAnimation(0.0f, 1.0f)
                thirdFade.interpolator = AccelerateInterpolator()
                thirdFade.duration = 500L
                // thirdFade is the last step of the chain and ends with a ViewVisibilityListener.
                thirdFade.setAnimationListener(ViewVisibilityListener(activity, 0))

                val secondFade = AlphaAnimation(0.0f, 1.0f)
                secondFade.interpolator = AccelerateInterpolator()
                secondFade.duration = 500L
                // secondFade hands on to thirdFade through its end listener, so the fades run one
                // after another, 500 ms each.
                secondFade.setAnimationListener(FragmentAnimationListener(activity, thirdFade, 0))

                // The badge fades in and scales up from nothing over 1000 ms. Its
                // FragmentAnimationListener hands on to secondFade, so the order is badge,
                // secondFade, thirdFade.
                val badgeAppear = AnimationSet(true)
                badgeAppear.interpolator = AccelerateInterpolator()
                badgeAppear.duration = 1000L
                val badgeFade: Animation = AlphaAnimation(0.0f, 1.0f)
                badgeFade.duration = 1000L
                badgeFade.interpolator = AccelerateInterpolator()
                badgeFade.repeatMode = Animation.REVERSE
                badgeFade.repeatCount = 1
                val badgeScale: Animation = ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                badgeScale.duration = 1000L
                badgeScale.interpolator = AccelerateInterpolator()
                badgeAppear.addAnimation(badgeFade)
                badgeAppear.addAnimation(badgeScale)
                badgeAppear.setAnimationListener(FragmentAnimationListener(activity, secondFade, 1))

                // The hint and the banner bar label become visible at once, while only the reward
                // image is animated.
                activity.binding.content.editorScreen.rewardHint.visibility = View.VISIBLE
                activity.binding.content.editorScreen.rewardImage.startAnimation(badgeAppear)
                activity.binding.content.bannerBar.rewardLabel.visibility = View.VISIBLE
            }
        }
    }
}
