package com.yandex.mobile.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdError;

/**
 * Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads), whose ad server can't be had here: a loaded interstitial. show() plays no ad: on the main looper it reports shown,
 * impression and dismissed (the user closed it), or failed-to-show for a finishing activity or a
 * second show.
 */
public final class InterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private InterstitialAdEventListener listener;
    private boolean shown;

    InterstitialAd() {
    }

    public void setAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        boolean canShow = !shown && !activity.isFinishing();
        shown = true;
        main.post(() -> {
            InterstitialAdEventListener l = listener;
            if (l == null) {
                return;
            }
            if (!canShow) {
                l.onAdFailedToShow(new AdError("Ad can't be shown"));
                return;
            }
            l.onAdShown();
            l.onAdImpression(() -> "{}");
            l.onAdDismissed();
        });
    }
}
