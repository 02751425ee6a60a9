package com.yandex.mobile.ads.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;

/** Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads), whose ad server can't be had here: loads a rewarded ad, or fails as the test switch of MobileAds says, on the main looper. */
public final class RewardedAdLoader {
    private final Handler main = new Handler(Looper.getMainLooper());
    private RewardedAdLoadListener listener;

    public RewardedAdLoader(Context context) {
    }

    public void setAdLoadListener(RewardedAdLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the configuration's ad unit id, which the SDK's load asks for.
     */
    public void loadAd(AdRequestConfiguration configuration) {
        AdRequestError error = AdRequestError.fromTestSwitch();
        main.post(() -> {
            if (listener == null) {
                return;
            }
            if (error == null) {
                listener.onAdLoaded(new RewardedAd());
            } else {
                listener.onAdFailedToLoad(error);
            }
        });
    }
}
