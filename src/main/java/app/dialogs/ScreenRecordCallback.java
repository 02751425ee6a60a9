/*
 * Listener bound to one presenter that reacts to a failed screen recording. If the activity exists
 * and is not finishing, it clears its animations and shows an error toast.
 */
package app.dialogs;

import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter;
import android.app.Activity;

import app.util.ToastHelper;

import callbacks.ScreenRecordListener;

import ru.quavilio.skin_maker_for_mcpe.R;

public final class ScreenRecordCallback implements ScreenRecordListener, listeners.PaperCraftListener {
    public final MainPresenter presenter;

    public ScreenRecordCallback(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onScreenRecordFailed() {
        MainPresenter presenter = this.presenter;
        Activity activity = presenter.activity;
        // Nothing happens once the activity is null or finishing.
        if (activity != null && !activity.isFinishing()) {
            presenter.activity.clearAnimations();
            ToastHelper.showToast(presenter.activity, R.string.err_screen_record, 0);
        }
    }
}
