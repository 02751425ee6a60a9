package holders;

import android.os.Handler;
import android.os.Looper;

import app.ads.AdManager;
import app.dialogs.ContainerHolder;
import app.dialogs.UiTask;
import presenter.AdScheduler;
import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter;
import timers.AdTimer;

/**
 * The presenter's ads holder: the ad manager, the container the banner goes into, and the tasks an
 * ad runs when it closes (the action waiting behind an interstitial, the reward of a rewarded ad),
 * with the timing of interstitials (a scheduler and the timer it posts on the handler).
 */
public final class AdHolder {
    /** Set by the presenter once the manager exists (the manager reports back to this holder). */
    public AdManager adManager;

    public final ContainerHolder container;

    /** Runs when the shown interstitial closes, or fails to show. */
    public UiTask interstitialTask;

    /** Runs when a rewarded ad that granted its reward closes (MainUiDelegate.showRewardedAd). */
    public Runnable rewardTask;

    /**
     * Main-looper handler, so anything the timer posts on it runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Field initializers run before the constructor body, so container is still null while AdTimer
     * and AdScheduler are built with this holder.
     */
    public final AdTimer timer = new AdTimer(this);

    public final AdScheduler scheduler = new AdScheduler(this);

    public AdHolder(MainPresenter presenter) {
        this.container = new ContainerHolder(presenter);
    }
}
