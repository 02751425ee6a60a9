package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

/**
 * Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads), whose ad server can't be had here: an empty banner view of the requested height. loadAd reports, on the main looper, a load
 * or the failure set by the test switch of MobileAds; nothing loads after destroy().
 */
public class BannerAdView extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private BannerAdSize adSize;
    private String adUnitId;
    private BannerAdEventListener listener;
    private boolean destroyed;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdSize(BannerAdSize adSize) {
        this.adSize = adSize;
        setMinimumHeight(Math.round(adSize.getHeight() * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the request and only null-checks the ad unit id, both of which the SDK's load uses.
     */
    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("Ad size and ad unit id must be set before loadAd");
        }
        AdRequestError error = AdRequestError.fromTestSwitch();
        main.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (error == null) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(error);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
