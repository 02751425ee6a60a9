/*
 * Handles a click in the background-related dialog. Action 0 only closes the dialog through
 * Dialog.dismiss, so the dismiss listener does the cleanup. Any other action closes it through the
 * controller, then either runs MainPresenter.toggle, when the debugPurchases switch is on, or
 * starts the store purchase of the backgrounds product.
 */
package app.dialog.ui;

import android.app.Dialog;
import android.view.View;

import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter;
import prefs.PrefsStore;

public final class BackgroundClickListener implements View.OnClickListener {

    public final DialogController controller;
    public final int action;

    public BackgroundClickListener(DialogController controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                Dialog dialog = controller.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            }
            default: {
                DialogController ctrl = controller;
                ctrl.dismissDialog();
                MainPresenter presenter = ctrl.holder.presenter;
                // Past this point nothing happens without an activity, but the dialog is already
                // closed.
                if (presenter.activity == null) return;
                boolean isPremium = PrefsStore.getInstance().debugPurchases;
                if (isPremium) {
                    MainPresenter.toggle(presenter, true);
                } else {
                    presenter.billing.launchPurchase(presenter.activity, "image_editor_backgrounds");
                }
                break;
            }
        }
    }
}
