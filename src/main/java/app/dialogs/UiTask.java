/*
 * Runnable of small presenter-side UI steps chosen by kind: back handling, premium and
 * out-of-memory toasts, list rebinds, currency refresh, the not-enough-diamonds dialog, and a hop
 * to the UI thread. Most kinds act only while the presenter's activity exists and is not
 * finishing. Kind 2 checks only for null, and the default branch checks nothing.
 */
package app.dialogs;

import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter;
import android.app.Activity;

import app.util.ToastHelper;

import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity;

public final class UiTask implements Runnable {
    public final int kind;
    public final MainPresenter presenter;

    public UiTask(MainPresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        // Kinds above 6 share the default branch.
        switch (kind) {
            case 0:
                {
                    MainPresenter presenter = this.presenter;
                    Activity activity = presenter.activity;
                    if (activity != null && !activity.isFinishing()) {
                        presenter.handleBack();
                    }
                    return;
                }
            case 1:
                {
                    MainPresenter presenter = this.presenter;
                    Activity activity = presenter.activity;
                    if (activity != null && !activity.isFinishing()) {
                        ToastHelper.showToast(presenter.activity, R.string.premium_activated, 1);
                    }
                    return;
                }
            case 2:
                {
                    MainActivity activity = this.presenter.activity;
                    if (activity != null) {
                        // The out-of-memory toast uses the activity even while it is finishing, as
                        // long as it is not null.
                        ToastHelper.showToast(activity, R.string.image_editor_err_oom, 0);
                    }
                    return;
                }
            case 3:
                {
                    MainPresenter presenter = this.presenter;
                    Activity activity = presenter.activity;
                    if (activity != null && !activity.isFinishing()) {
                        // All three lists are fully rebound, so every visible row reflects the
                        // current state.
                        presenter.packGalleryAdapter.notifyDataSetChanged();
                        presenter.homeSkinAdapter.notifyDataSetChanged();
                        presenter.bgListAdapter.notifyDataSetChanged();
                    }
                    return;
                }
            case 4:
                {
                    MainPresenter presenter = this.presenter;
                    Activity activity = presenter.activity;
                    if (activity != null && !activity.isFinishing()) {
                        presenter.activity.updateCurrencyIcon();
                        presenter.activity.updateBoughtBackgroundIds();
                    }
                    return;
                }
            case 5:
                {
                    MainPresenter presenter = this.presenter;
                    Activity activity = presenter.activity;
                    if (activity != null && !activity.isFinishing()) {
                        presenter.dialogFactory.showNotEnoughDiamondsDialog(presenter.ads);
                    }
                    return;
                }
            case 6:
                {
                    MainPresenter presenter = this.presenter;
                    Activity activity = presenter.activity;
                    if (activity != null && !activity.isFinishing()) {
                        // Kind 6 hops to the UI thread and runs kind 7, which falls to the default
                        // branch.
                        activity.runOnUiThread(new UiTask(presenter, 7));
                    }
                    return;
                }
            default:
                // With no activity check, this reads bgListAdapter directly and rebinds only its
                // first item. The kind 6 route has already checked the activity before posting.
                this.presenter.bgListAdapter.notifyItemChanged(0);
                return;
        }
    }
}
