package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequestError;

/** Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads), whose ad server can't be had here: loads a native ad, or fails as the test switch of MobileAds says, on the main looper. */
public final class NativeAdLoader {
    private final Handler main = new Handler(Looper.getMainLooper());
    private NativeAdLoadListener listener;

    public NativeAdLoader(Context context) {
    }

    public void setNativeAdLoadListener(NativeAdLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the configuration's ad unit id, which the SDK's load asks for.
     */
    public void loadAd(NativeAdRequestConfiguration configuration) {
        AdRequestError error = AdRequestError.fromTestSwitch();
        main.post(() -> {
            if (listener == null) {
                return;
            }
            if (error == null) {
                listener.onAdLoaded(new NativeAd());
            } else {
                listener.onAdFailedToLoad(error);
            }
        });
    }
}
