/*
 * Billing listener tied to one presenter. When setup finishes and the activity is alive and not
 * finishing, it queues ActivityTask kind 2, the purchases-unavailable toast, on the UI thread.
 */
package app.dialogs;

import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter;
import android.app.Activity;

import callbacks.BillingListener;

public final class MainCallback implements BillingListener, listeners.SkinEditorListener {
    public final MainPresenter presenter;

    public MainCallback(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSetupFinished() {
        MainPresenter presenter = this.presenter;
        Activity activity = presenter.activity;
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new ActivityTask(this, 2));
        }
    }
}
