package app.dialogs;

import android.app.Activity;

import callbacks.BillingListener;

/**
 * Forwards billing events to the presenter on the UI thread.
 */
public final class MainCallback implements BillingListener {
    public final MainPresenter presenter;

    public MainCallback(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSetupFinished() {
        MainPresenter presenter = this.presenter;
        Activity activity = presenter.activity;
        if (activity != null && !activity.isFinishing()) {
            Activity activityRef = presenter.activity;
            activityRef.getClass();
            activityRef.runOnUiThread(new ActivityTask(this, 2));
        }
    }
}
