/*
 * Two-step Runnable that marks one sticker as bought. Kind 0 checks the activity and schedules a
 * kind 1 copy of itself on the main looper 100 ms later. Any other kind marks the sticker in the
 * store adapter and rebinds the sticker picker.
 */
package app.dialogs;

import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.ImageEditorSettings;

public final class GalleryTask implements Runnable {
    public final int kind;
    public final MainPresenter presenter;
    public final String stickerId;

    public GalleryTask(MainPresenter presenter, String stickerId, int kind) {
        this.kind = kind;
        this.presenter = presenter;
        this.stickerId = stickerId;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    MainPresenter presenter = this.presenter;
                    Activity activity = presenter.activity;
                    if (activity != null && !activity.isFinishing()) {
                        // A Handler on the main looper makes the second step run on the UI thread,
                        // whatever thread ran this one.
                        new Handler(Looper.getMainLooper()).postDelayed(new GalleryTask(presenter, this.stickerId, 1), 100L);
                    }
                    return;
                }
            default:
                {
                    MainPresenter presenter = this.presenter;
                    Activity activity = presenter.activity;
                    if (activity != null && !activity.isFinishing()) {
                        presenter.activity.storeAdapter.markBought(stickerId);
                        RecyclerView.Adapter adapter = ((ImageEditorSettings) presenter.activity.binding.content.imageEditorScreen.imageEditorSettings).stickerPicker.adapter;
                        // The range covers every picker item, e.g. positions 0 through 11 for 12
                        // items. The payload reaches onBindViewHolder, so binding can treat this
                        // as a partial update.
                        adapter.notifyItemRangeChanged(0, adapter.getItemCount(), "UPDATE_BOUGHT");
                    }
                    return;
                }
        }
    }
}
