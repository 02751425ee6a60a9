package com.yandex.mobile.ads.nativeads;

/** Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads), whose ad server can't be had here: a loaded native ad (no assets in the stand-in). */
public final class NativeAd {
    private NativeAdEventListener listener;

    NativeAd() {
    }

    /**
     * Kept but never called here; the SDK reports the ad's events to it.
     */
    public void setNativeAdEventListener(NativeAdEventListener listener) {
        this.listener = listener;
    }
}
