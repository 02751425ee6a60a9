/*
 * Runnable that unlocks one pack in the UI in two hops. Kinds 0 and 2 check that the activity is
 * alive and not finishing, then run kind 1 or kind 3 on the UI thread. Kinds 1 and 3 refresh the
 * pack's state in both adapters, enable and select the pack, show the character view and toast.
 * Only kind 3 also records the diamond unlock prompt.
 */
package app.dialogs;

import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter;
import android.app.Activity;

import app.util.ToastHelper;

import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.model.PackGalleryItem;

import app.dialog.ui.DiamondPrompt;
import app.ui.list.PackGalleryAdapter;

public final class PackUnlockTask implements Runnable {
    public final int kind;
    public final MainPresenter presenter;
    public final PackGalleryItem item;

    public PackUnlockTask(MainPresenter presenter, PackGalleryItem item, int kind) {
        this.kind = kind;
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final void run() {
        // Kind 0 leads to kind 1 and kind 2 leads to kind 3. The default branch catches 3 and any
        // larger kind.
        switch (kind) {
            case 0:
                {
                    MainPresenter presenter = this.presenter;
                    Activity activity = presenter.activity;
                    if (activity != null && !activity.isFinishing()) {
                        // runOnUiThread runs the task at once when already on the UI thread;
                        // otherwise it is posted to the UI queue.
                        activity.runOnUiThread(new PackUnlockTask(presenter, this.item, 1));
                    }
                    return;
                }
            case 1:
                {
                    MainPresenter presenter = this.presenter;
                    // The UI-thread steps only test for a null activity, not for isFinishing.
                    if (presenter.activity != null) {
                        PackGalleryAdapter packAdapter = presenter.packGalleryAdapter;
                        PackGalleryItem item = this.item;
                        // The pack gallery and the home skin list are both refreshed by the same
                        // id, so they show the same unlocked state.
                        packAdapter.refreshPackState(item.id());
                        presenter.homeSkinAdapter.refreshPackState(item.id());
                        if (presenter.activity != null) {
                            presenter.packEnabled = true;
                            presenter.packActive = true;
                            presenter.showCharacterView();
                            presenter.selectPack(item);
                        }
                        ToastHelper.showToast(presenter.activity, R.string.pack_unlocked, 1);
                    }
                    return;
                }
            case 2:
                {
                    MainPresenter presenter = this.presenter;
                    Activity activity = presenter.activity;
                    if (activity != null && !activity.isFinishing()) {
                        activity.runOnUiThread(new PackUnlockTask(presenter, this.item, 3));
                    }
                    return;
                }
            default:
                {
                    MainPresenter presenter = this.presenter;
                    if (presenter.activity != null) {
                        PackGalleryAdapter packAdapter = presenter.packGalleryAdapter;
                        PackGalleryItem item = this.item;
                        packAdapter.refreshPackState(item.id());
                        presenter.homeSkinAdapter.refreshPackState(item.id());
                        if (presenter.activity != null) {
                            presenter.packEnabled = true;
                            presenter.packActive = true;
                            presenter.showCharacterView();
                            presenter.selectPack(item);
                        }
                        DiamondPrompt promptType = DiamondPrompt.UNLOCK_PACK;
                        // Only this path reports UNLOCK_PACK to the diamond tracker; kind 1
                        // unlocks without it.
                        presenter.diamondTracker.track(promptType);
                        ToastHelper.showToast(presenter.activity, R.string.pack_unlocked, 1);
                    }
                    return;
                }
        }
    }
}
