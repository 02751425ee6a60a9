package presenter;

import android.os.CountDownTimer;

import holders.AdHolder;

/**
 * The pause between interstitials: once it ends, the next back step shows one first
 * (MainPresenter.handleBack posts the holder's {@link timers.AdTimer}) and the next interstitial
 * is loaded; cancel() stops it (a new start, teardown).
 */
public final class AdScheduler extends CountDownTimer {
    /** The pause before an interstitial is shown: one minute. */
    public static final long INTERVAL_MS = 60_000L;

    public final AdHolder holder;

    /** The pause has ended: the next back step waits behind an interstitial. */
    public boolean due;

    public AdScheduler(AdHolder holder) {
        // The tick interval equals the whole pause, so ticks carry nothing and onTick is left
        // empty; only onFinish acts, one minute after start().
        super(INTERVAL_MS, INTERVAL_MS);
        this.holder = holder;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Only the end of the pause matters.
    }

    @Override
    public void onFinish() {
        // This timer only ever sets the flag; it stays true until something outside this class
        // clears it.
        due = true;
        holder.adManager.loadInterstitial();
    }
}
