/*
 * Drives AdMob banner, interstitial and rewarded ads for one lifecycle owner and hands results to
 * an attached AdsListener. Load methods are gated in order by the premium preference, by
 * adsInitialized and by the matching loading flag or filled ad slot, then start an SDK request
 * whose callbacks fill or clear the slot. Any callback that finds adListener null records a
 * pending flag instead, and onResume replays those flags once a listener is present. Network
 * failures and failed initialization are retried through the main-thread handler, and onDestroy
 * tears down the banner, drops the ads and removes the banner and interstitial retries.
 */
package ru.quavilio.skin_maker_for_mcpe.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import adcallbacks.AdsInitListener;
import adcallbacks.AdsListener;

import eventlog.EventLog;

import logevent.LogEvent;

import prefs.AppPreferences;

import java.util.ArrayList;

public class AdmobAds implements DefaultLifecycleObserver {
    /**
     * A non-null slot holds a loaded ad that has not yet been dismissed or failed to show; the
     * load callbacks set it and the full-screen callbacks clear it.
     */
    public RewardedAd rewardedAd;
    public InterstitialAd interstitialAd;
    public AdView banner;

    // Events that arrived while no listener was attached; delivered in onResume
    public boolean pendingBannerAttach = false;
    public boolean pendingAdClosed = false;
    public boolean pendingInterstitialFailed = false;
    public boolean pendingInterstitialLoaded = false;
    public boolean pendingInterstitialClosed = false;
    public boolean pendingRewardedFailed = false;
    public boolean pendingRewardedLoaded = false;
    public boolean pendingResumeCallback = false;
    public boolean pendingInitAds = false;
    public boolean pendingLoadInterstitial = false;

    /**
     * These flags stop a second request of the same kind while one is in flight; load callbacks
     * and destroyAds reset them.
     */
    public boolean interstitialLoading = false;
    public boolean bannerLoading = false;
    public boolean rewardedLoading = false;
    /**
     * Read by all three load methods; while false they record a pending load and return instead of
     * requesting.
     */
    public boolean adsInitialized = false;
    // Load requests made before MobileAds finished initializing
    public boolean pendingBannerLoad = false;
    public boolean pendingInterstitialLoad = false;
    public boolean pendingRewardedLoad = false;

    /**
     * When null, every event below is stored in a pending flag rather than lost.
     */
    public AdsListener adListener = null;

    /**
     * Bound to the main looper, so the delayed retry runnables run on the UI thread.
     */
    public final Handler handler;

    /**
     * Registering here is what makes onResume, onPause and onDestroy below run with the owner's
     * lifecycle.
     */
    public AdmobAds(Lifecycle lifecycle) {
        handler = new Handler(Looper.getMainLooper());
        lifecycle.addObserver(this);
    }

    /**
     * Appends under the events list's lock, so callers on other threads can log; nothing is
     * recorded while the log is disabled.
     */
    public static void log(String msg) {
        EventLog eventLog = EventLog.getInstance();
        if (eventLog.enabled) {
            synchronized (eventLog.events) {
                eventLog.events.add(new LogEvent(1, msg));
            }
        }
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        log("onResume");

        // The banner listener is set again on each resume, so a banner assigned from outside gets
        // load callbacks once the owner resumes.
        if (banner != null) {
            banner.resume();
            banner.setAdListener(bannerListener);
        }

        // Replay happens only with a listener attached; otherwise every flag stays set for a later
        // resume. Initialization and load requests are replayed before load and close events, and
        // each flag is cleared right after its call so it fires once.
        if (adListener != null) {
            if (pendingResumeCallback) {
                adListener.onAdsInitialized();
                pendingResumeCallback = false;
            }
            if (pendingInitAds) {
                adListener.requestInitAds();
                pendingInitAds = false;
            }
            if (pendingLoadInterstitial) {
                adListener.requestInterstitial();
                pendingLoadInterstitial = false;
            }

            // A pending attach is kept until a banner exists as well as a listener.
            if (banner != null && pendingBannerAttach) {
                adListener.addBanner(banner);
                pendingBannerAttach = false;
            }

            if (pendingAdClosed) {
                adListener.onAdClosed();
                pendingAdClosed = false;
            }

            if (pendingInterstitialFailed) {
                adListener.onInterstitialFailedToLoad();
                pendingInterstitialFailed = false;
            }

            if (pendingInterstitialLoaded) {
                adListener.onInterstitialLoaded();
                pendingInterstitialLoaded = false;
            }

            if (pendingInterstitialClosed) {
                adListener.onInterstitialClosed();
                pendingInterstitialClosed = false;
            }

            if (pendingRewardedFailed) {
                adListener.onRewardedFailedToLoad();
                pendingRewardedFailed = false;
            }

            if (pendingRewardedLoaded) {
                adListener.onRewardedLoaded();
                pendingRewardedLoaded = false;
            }
        }
    }

    @Override
    public void onStart(LifecycleOwner owner) {
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        log("onPause");
        if (banner != null) banner.pause();
    }

    @Override
    public void onStop(LifecycleOwner owner) {
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // Lifecycle destruction is the only shown caller of destroyAds.
        destroyAds();
    }

    public void initAds(final Activity activity) {
        // Both flags are cleared first so an earlier deferred retry is not replayed on top of this
        // attempt.
        pendingResumeCallback = false;
        pendingInitAds = false;
        try {
            // Completion is reported to AdsInitListener, which receives this object.
            MobileAds.initialize(activity, new AdsInitListener(this));

            ArrayList<String> testDeviceIds = new ArrayList<>();
            RequestConfiguration configuration = new RequestConfiguration.Builder()
                    .setTestDeviceIds(testDeviceIds)
                    .build();
            MobileAds.setRequestConfiguration(configuration);
        } catch (Exception e) {
            adsInitialized = false;
            log("MobileAds not initialized | error: " + e.getMessage());
            // A synchronous failure schedules one retry after 3000 ms; initRetryRunnable asks the
            // listener to call initAds again or defers that to onResume.
            handler.postDelayed(initRetryRunnable, 3000);
        }
    }

    /**
     * Loading flags are reset so later load calls are not blocked by requests whose results no
     * longer matter.
     */
    public void destroyAds() {
        log("onDestroy");
        interstitialLoading = false;
        rewardedLoading = false;
        bannerLoading = false;
        if (banner != null) {
            banner.pause();
            banner.destroy();
            banner.removeAllViews();
            banner = null;
        }
        if (interstitialAd != null) {
            interstitialAd = null;
        }
        if (rewardedAd != null) {
            rewardedAd = null;
        }
        // Removing these stops a pending network retry from reloading after teardown.
        handler.removeCallbacks(bannerRetryRunnable);
        handler.removeCallbacks(interstitialRetryRunnable);
    }

    /**
     * Does nothing without a banner view or with premium active; before initialization it only
     * records a pending banner load.
     */
    public void loadBanner() {
        if (banner == null) return;
        if (AppPreferences.getInstance().getBoolean("PREF_PREMIUM_ACTIVE", false)) return;

        if (!adsInitialized) {
            pendingBannerLoad = true;
            return;
        }

        // Results arrive through bannerListener, attached to the banner in onResume.
        if (bannerLoading) return;
        log("Banner loading");
        AdRequest request = new AdRequest.Builder().build();
        banner.loadAd(request);
    }

    /**
     * Passes the same gates as loadBanner, plus the loaded-slot check, and marks
     * interstitialLoading before requesting so a second call before the callback returns early.
     */
    public void loadInterstitial(final Activity activity) {
        if (AppPreferences.getInstance().getBoolean("PREF_PREMIUM_ACTIVE", false)) return;

        if (!adsInitialized) {
            pendingInterstitialLoad = true;
            return;
        }

        if (interstitialLoading) return;
        // An interstitial already loaded but not shown blocks new loads until it is dismissed or
        // fails to show.
        if (interstitialAd != null) return;
        log("Interstitial loading");
        interstitialLoading = true;

        AdRequest request = new AdRequest.Builder().build();
        InterstitialAd.load(activity, "YOUR_INTERSTITIAL_AD_UNIT_ID", request, interstitialCallback);
    }

    /**
     * Same gate sequence as loadInterstitial; a filled rewardedAd slot blocks new loads until the
     * ad is dismissed or fails to show.
     */
    public void loadRewarded(final Activity activity) {
        if (AppPreferences.getInstance().getBoolean("PREF_PREMIUM_ACTIVE", false)) return;

        if (!adsInitialized) {
            pendingRewardedLoad = true;
            return;
        }

        if (rewardedLoading) return;
        if (rewardedAd != null) return;
        log("Rewarded loading");
        rewardedLoading = true;

        RewardedAd.load(activity, "YOUR_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build(), rewardedCallback);
    }

    /**
     * Premium users and an empty slot make this a no-op; the slot is cleared later by the
     * full-screen callback, not here.
     */
    public void showInterstitial(final Activity activity) {
        if (AppPreferences.getInstance().getBoolean("PREF_PREMIUM_ACTIVE", false)) return;
        if (interstitialAd == null) return;
        log("Interstitial showed");
        interstitialAd.show(activity);
    }

    public void showRewarded(final Activity activity) {
        if (AppPreferences.getInstance().getBoolean("PREF_PREMIUM_ACTIVE", false)) return;
        if (rewardedAd == null) return;
        log("Rewarded showed");
        rewardedAd.show(activity, rewardItem -> {
        });
    }

    /**
     * Returns false with premium active even if an ad is loaded, matching showInterstitial, which
     * would not show it.
     */
    public boolean isInterstitialReady() {
        if (AppPreferences.getInstance().getBoolean("PREF_PREMIUM_ACTIVE", false)) return false;
        return interstitialAd != null;
    }

    /**
     * Success stores the ad and installs its full-screen callback before notifying, so a listener
     * that shows the ad at once already has the slot clearing in place.
     */
    public final RewardedAdLoadCallback rewardedCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdLoaded(RewardedAd ad) {
            rewardedLoading = false;
            log("Rewarded loaded");
            rewardedAd = ad;
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    rewardedAd = null;
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Clearing the slot on dismissal is what lets loadRewarded request the next
                    // ad.
                    rewardedAd = null;
                }
            });

            if (adListener != null)
                adListener.onRewardedLoaded();
            else
                pendingRewardedLoaded = true;
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            super.onAdFailedToLoad(error);
            rewardedLoading = false;
            log("Rewarded failed to load, error - " + error.getMessage());
            rewardedAd = null;

            if (adListener != null)
                adListener.onRewardedFailedToLoad();
            else
                pendingRewardedFailed = true;
        }
    };

    /**
     * Mirrors the rewarded callback but also reports dismissal to the listener and retries after
     * network errors.
     */
    public final InterstitialAdLoadCallback interstitialCallback = new InterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(InterstitialAd ad) {
            interstitialLoading = false;
            log("Interstitial loaded");
            interstitialAd = ad;
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // An ad that failed to show is not shown again, so the slot is cleared.
                    interstitialAd = null;
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // The slot is cleared before the listener is told, so a listener that loads
                    // the next interstitial from onInterstitialClosed is not blocked by the
                    // dismissed ad.
                    interstitialAd = null;
                    if (adListener != null)
                        adListener.onInterstitialClosed();
                    else
                        pendingInterstitialClosed = true;
                }
            });

            if (adListener != null)
                adListener.onInterstitialLoaded();
            else
                pendingInterstitialLoaded = true;
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            super.onAdFailedToLoad(error);
            interstitialLoading = false;
            log("Interstitial failed to load, error - " + error.getMessage());
            interstitialAd = null;

            if (adListener != null)
                adListener.onInterstitialFailedToLoad();
            else
                pendingInterstitialFailed = true;

            // Only network errors are retried, after 30000 ms, through interstitialRetryRunnable;
            // other error codes leave reloading to the caller.
            if (error.getCode() == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                handler.postDelayed(interstitialRetryRunnable, 30000);
            }
        }
    };

    /**
     * Success makes a banner hidden with GONE visible; a failure leaves visibility unchanged.
     */
    public final AdListener bannerListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            bannerLoading = false;
            // The banner may have been destroyed while its request was in flight, so the callback
            // stops after resetting the flag.
            if (banner == null) return;
            log("Banner loaded");

            if (banner.getVisibility() == View.GONE) {
                log("Banner visible");
                banner.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            super.onAdFailedToLoad(error);
            bannerLoading = false;
            log("Banner failed to load, error - " + error.getMessage());

            // As with interstitials, only network errors schedule a retry, here after 30000 ms.
            if (error.getCode() == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                handler.postDelayed(bannerRetryRunnable, 30000);
            }
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            log("Banner clicked");
        }
    };

    /**
     * The banner retry calls loadBanner directly because banner loading needs no Activity.
     */
    public final Runnable bannerRetryRunnable = this::loadBanner;
    // Retries go through the listener, which owns the activity
    public final Runnable interstitialRetryRunnable = () -> {
        if (adListener != null) {
            adListener.requestInterstitial();
        } else {
            pendingLoadInterstitial = true;
        }
    };
    /**
     * Without a listener the request is deferred to onResume through pendingInitAds.
     */
    public final Runnable initRetryRunnable = () -> {
        if (adListener != null) {
            adListener.requestInitAds();
        } else {
            pendingInitAds = true;
        }
    };
}
