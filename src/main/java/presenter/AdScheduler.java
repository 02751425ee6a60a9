package presenter;

import android.os.CountDownTimer;

import holders.AdHolder;

/**
 * The pause between interstitials: once started, it posts the holder's {@link timers.AdTimer}
 * when the pause ends; cancel() stops it (a new screen, ads removed, teardown).
 */
public final class AdScheduler extends CountDownTimer {
    /** The pause before an interstitial is shown (inferred: one minute). */
    public static final long INTERVAL_MS = 60_000L;

    public final AdHolder holder;

    public AdScheduler(AdHolder holder) {
        super(INTERVAL_MS, INTERVAL_MS);
        this.holder = holder;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Only the end of the pause matters.
    }

    @Override
    public void onFinish() {
        holder.handler.post(holder.timer);
    }
}
