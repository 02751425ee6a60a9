package com.yandex.mobile.ads.rewarded;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdError;

/**
 * Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads), whose ad server can't be had here: a loaded rewarded ad. show() plays no video: on the main looper it reports shown,
 * impression, onRewarded (watched to the end) and dismissed, or failed-to-show for a finishing
 * activity or a second show.
 */
public final class RewardedAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private RewardedAdEventListener listener;
    private boolean shown;

    RewardedAd() {
    }

    public void setAdEventListener(RewardedAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        boolean canShow = !shown && !activity.isFinishing();
        shown = true;
        main.post(() -> {
            RewardedAdEventListener l = listener;
            if (l == null) {
                return;
            }
            if (!canShow) {
                l.onAdFailedToShow(new AdError("Ad can't be shown"));
                return;
            }
            l.onAdShown();
            l.onAdImpression(() -> "{}");
            // A fixed reward of 1 "reward"; the SDK gives the amount and type set for the ad unit.
            l.onRewarded(new Reward() {
                @Override
                public int getAmount() {
                    return 1;
                }

                @Override
                public String getType() {
                    return "reward";
                }
            });
            // The app may drop its listener on the reward; the close still reaches the one set.
            l.onAdDismissed();
        });
    }
}
