/*
 * Handles the buttons of a pack dialog. Action 0 unlocks the pack for 50 diamonds, or opens
 * another prompt when the balance is too low. Any other action records the pack as pending a
 * rating and opens the app's store page. Both actions close the dialog with Dialog.dismiss, even
 * without an activity, so DialogDismissListener does the cleanup.
 */
package app.dialog.ui;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.dialogs.DialogTask;
import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter;
import app.dialogs.MainUiDelegate;
import app.dialogs.PackUnlockTask;
import ru.quavilio.skin_maker_for_mcpe.model.PackGalleryItem;
import prefs.PrefsStore;

public final class PackClickListener implements View.OnClickListener {

    public final DialogController controller;
    public final PackGalleryItem pack;
    public final int action;

    public PackClickListener(DialogController controller, PackGalleryItem pack, int action) {
        this.action = action;
        this.controller = controller;
        this.pack = pack;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                DialogController ctrl = controller;
                MainUiDelegate ui = ctrl.holder;
                MainPresenter presenter = ui.presenter;
                if (presenter.activity != null) {
                    // Example: 49 diamonds gives -1, which posts DialogTask action 3 after 100 ms;
                    // 50 gives 0 and unlocks.
                    if (PrefsStore.getInstance().diamonds - 50 < 0) {
                        new Handler(Looper.getMainLooper()).postDelayed(new DialogTask(ui, 3), 100L);
                    } else {
                        PackGalleryItem pack = this.pack;
                        // selectedPack is set even when pack is null, and then nothing is
                        // unlocked.
                        presenter.selectedPack = pack;
                        if (pack != null && presenter.activity != null) {
                            // The pack is unlocked before the diamonds are spent. PackUnlockTask
                            // action 2 follows 500 ms later with the same pack.
                            PrefsStore.getInstance().addUnlockedPack(presenter.selectedPack.id());
                            presenter.spendDiamonds(50);
                            PackGalleryItem selectedPack = presenter.selectedPack;
                            new Handler(Looper.getMainLooper()).postDelayed(new PackUnlockTask(presenter, selectedPack, 2), 500L);
                        }
                    }
                }
                Dialog dialog = ctrl.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            }
            default: {
                DialogController ctrl = controller;
                MainPresenter presenter = ctrl.holder.presenter;
                if (presenter.activity != null) {
                    // Both values are set before leaving for the store, so the presenter can tell
                    // on return which pack was rated.
                    presenter.pendingPackRating = true;
                    presenter.ratedPack = pack;
                    if (presenter.activity != null) {
                        app.util.ActivityHelper.openStorePage(presenter.activity, "ru.quavilio.skin_maker_for_mcpe");
                    }
                }
                Dialog dialog = ctrl.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            }
        }
    }
}
