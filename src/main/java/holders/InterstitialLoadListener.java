package holders;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;

import app.ads.AdManager;

/**
 * Kind 24: the interstitial load listener of {@link AdManager#loadInterstitial()}. A loaded ad is
 * kept with the manager's interstitial listener set; a failed load with code 3 (no fill) is tried
 * again after 10 seconds.
 */
public final class InterstitialLoadListener implements InterstitialAdLoadListener {
    public final int kind;
    public final AdManager manager;

    public InterstitialLoadListener(int kind, AdManager manager) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // Both callbacks clear the loading flag; the loaded flag tells which way the load went.
        manager.interstitialLoading = false;
        manager.interstitialLoaded = true;
        manager.setInterstitialAd(interstitialAd);
        // From here on the ad reports its show and close events to the manager's listener.
        interstitialAd.setAdEventListener(manager.getInterstitialListener());
    }

    @Override
    public void onAdFailedToLoad(AdRequestError error) {
        manager.interstitialLoading = false;
        manager.interstitialLoaded = false;
        // Only code 3 is retried, after 10_000 ms; any other error leaves the interstitial
        // unloaded until a load is started again.
        if (error.getCode() == 3) {
            manager.handler.postDelayed(manager.interstitialRetry, 10_000);
        }
    }
}
