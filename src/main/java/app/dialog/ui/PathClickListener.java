package app.dialog.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import tasks.DispatchRunnable;
import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter;
import app.dialogs.MainUiDelegate;
import prefs.PrefsStore;

/**
 * Handles a store sticker's buy buttons; path is the sticker id. Action 0 pays 20 diamonds and, on
 * success, posts DispatchRunnable action 23 with the id after 100 ms. Other actions either unlock
 * directly, when the debugPurchases switch is on, or start a billing purchase with the id as
 * product. The dialog is closed first either way.
 */
public final class PathClickListener implements View.OnClickListener {

    public final DialogController controller;
    public final String path;
    public final int action;

    public PathClickListener(DialogController controller, String path, int action) {
        this.action = action;
        this.controller = controller;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                DialogController ctrl = controller;
                ctrl.dismissDialog();
                MainUiDelegate ui = ctrl.holder;
                MainPresenter presenter = ui.presenter;
                if (presenter.activity == null) return;
                // Nothing is posted when trySpendDiamonds returns false.
                if (MainPresenter.trySpendDiamonds(presenter, 20)) {
                    new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(ui, 23, path), 100L);
                }
                break;
            }
            default: {
                DialogController ctrl = controller;
                ctrl.dismissDialog();
                MainPresenter presenter = ctrl.holder.presenter;
                if (presenter.activity == null) return;
                boolean isPremium = PrefsStore.getInstance().debugPurchases;
                String packId = path;
                if (isPremium) {
                    // With the debug switch on, the id is unlocked without billing.
                    MainPresenter.unlockPack(presenter, packId, true);
                } else {
                    presenter.billing.launchPurchase(presenter.activity, packId);
                }
                break;
            }
        }
    }
}
