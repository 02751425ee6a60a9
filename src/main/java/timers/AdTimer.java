package timers;

import android.app.Activity;

import com.yandex.mobile.ads.interstitial.InterstitialAd;

import app.ads.AdManager;
import holders.AdHolder;

/**
 * Posted on the ads holder's handler when an interstitial is due: shows the loaded interstitial;
 * without one (not loaded, ads off) the action waiting behind it runs at once.
 */
public final class AdTimer implements Runnable {
    public final AdHolder holder;

    public AdTimer(AdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        AdManager manager = holder.adManager;
        Activity activity = manager.getActivityRef().get();
        InterstitialAd ad = manager.getInterstitialAd();
        // A finishing activity cannot host the ad, so that case counts as having no ad.
        if (ad != null && activity != null && !activity.isFinishing()) {
            ad.show(activity);
        } else if (holder.interstitialTask != null) {
            holder.interstitialTask.run();
        }
    }
}
