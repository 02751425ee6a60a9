package app.timers;

import app.dialog.ui.DialogController;
import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter;

/**
 * The end of the wait for a rewarded video (kind 25, posted 5 s after "watch video" found no ad):
 * the dialog closes, and the video is shown if it has loaded meanwhile, else the "video not
 * ready" dialog.
 */
public final class DialogTimeoutTask implements Runnable {
    public final int kind;
    public final DialogController controller;

    public DialogTimeoutTask(int kind, DialogController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public void run() {
        // The dialog is dismissed first, whatever follows.
        controller.dismissDialog();
        MainPresenter presenter = controller.holder.presenter;
        // Without an activity the run stops after the dismiss; neither the ad nor the other dialog
        // is shown.
        if (presenter.activity == null) return;
        // Checked when the wait ends, so an ad that loaded during the 5 s is shown.
        if (presenter.ads.adManager.getRewardedAd() != null) {
            controller.holder.showRewardedAd();
        } else {
            controller.showVideoNotReadyDialog();
        }
    }
}
