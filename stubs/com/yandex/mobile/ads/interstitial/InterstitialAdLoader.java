package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;

/** Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads), whose ad server can't be had here: loads an interstitial, or fails as the test switch of MobileAds says, on the main looper. */
public final class InterstitialAdLoader {
    private final Handler main = new Handler(Looper.getMainLooper());
    private InterstitialAdLoadListener listener;

    public InterstitialAdLoader(Context context) {
    }

    public void setAdLoadListener(InterstitialAdLoadListener listener) {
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
                listener.onAdLoaded(new InterstitialAd());
            } else {
                listener.onAdFailedToLoad(error);
            }
        });
    }
}
