/*
 * Handles show-time events of full-screen ads, with kind choosing the interstitial or rewarded
 * branch. On close or failed show it clears the ad in AdManager, because the load methods there
 * return early while an ad is still held. A reward is split in two steps: onRewarded only sets
 * manager.rewardEarned, and onAdDismissed later runs the holder's reward task and clears the flag.
 */
package app.ads

import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener

import holders.AdHolder

import app.dialogs.DialogTask

// kind 0 handles interstitial events, kind 1 rewarded events
class AdEventCallbacks(
    val manager: AdManager,
    val kind: Int
) : InterstitialAdEventListener, RewardedAdEventListener {

    override fun onAdClicked() {
        if (kind == 0) {
            // interstitial click
        } else {
            // rewarded click
        }
    }

    override fun onAdDismissed() {
        if (kind == 0) {
            manager.interstitialAd = null
            // listener.value must be an AdHolder, or the cast throws ClassCastException; its
            // interstitial task runs only once the ad has closed.
            manager.listener?.let { listener ->
                (listener.value as AdHolder).interstitialTask?.run()
            }
        } else {
            manager.rewardedAd = null
            manager.listener?.onRewardedUnavailable()
            // The reward task runs only if onRewarded fired during this show. Resetting the flag
            // keeps a later close from running it a second time.
            if (manager.rewardEarned) {
                manager.listener?.let { listener ->
                    ((listener.value as AdHolder).rewardTask as DialogTask?)?.run()
                }
                manager.rewardEarned = false
            }
            // manager.rewardedRetry is posted 100 ms after the rewarded ad was cleared above.
            manager.handler.postDelayed(manager.rewardedRetry, 100)
        }
    }

    override fun onAdFailedToShow(adError: AdError) {
        if (kind == 0) {
            // As on close: the ad is dropped, so a new one can load, and the waiting action goes on.
            manager.interstitialAd = null
            manager.listener?.let { listener ->
                (listener.value as AdHolder).interstitialTask?.run()
            }
        } else {
            // Unlike dismissal, a failed show runs no reward task and posts no retry.
            manager.rewardedAd = null
            manager.listener?.onRewardedUnavailable()
        }
    }

    override fun onAdImpression(impressionData: ImpressionData?) {
    }

    override fun onAdShown() {
        if (kind == 0) {
            // interstitial shown
        } else {
            // rewarded shown
        }
    }

    override fun onRewarded(reward: Reward) {
        // The task itself waits for onAdDismissed.
        manager.rewardedAd = null
        manager.listener?.onRewardedUnavailable()
        manager.rewardEarned = true
    }
}
