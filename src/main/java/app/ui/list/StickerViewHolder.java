/*
 * Binds one sticker store row. It looks up the Sticker for the id, reads stored lists to decide
 * whether the sticker is bought or unlocked, and shows either the lock icons or an ownership
 * badge. A full bind also replaces any pending image load with a new one sized to a quarter of the
 * screen and runs it on the shared executor. A bind with the "UPDATE_BOUGHT" payload only
 * refreshes ownership and icons. Both paths end by setting the row's click handler.
 */
package app.ui.list;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.concurrent.ExecutorService;

import executors.ExecutorHolder;
import app.core.HandlerHolder;
import app.core.StickerRepository;
import ru.quavilio.skin_maker_for_mcpe.databinding.ItemStoreStickerBinding;
import app.listeners.ActivityResultHandler;
import app.loader.LoadRunnable;
import app.loader.StickerLoadTask;
import prefs.ColorPaletteStore;
import app.util.BitmapUtils;
import ru.quavilio.skin_maker_for_mcpe.App;
import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.image_editor.model.Sticker;

public final class StickerViewHolder extends RecyclerView.ViewHolder {
    public final ItemStoreStickerBinding binding;
    public StickerLoadTask loadTask;

    public boolean bought = false;
    public boolean unlocked = false;


    public StickerViewHolder(ItemStoreStickerBinding binding) {
        super((ConstraintLayout) binding.root);
        this.binding = binding;
    }

    public final void bind(String stickerId, ActivityResultHandler listener, List payloads) {

        Sticker sticker = StickerRepository.getInstance().findSticker(stickerId);
        // An unknown id returns before any view or click handler is touched, so a reused row keeps
        // whatever it showed before.
        if (sticker == null) {
            return;
        }

        if (payloads != null && !payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload.equals("UPDATE_BOUGHT")) {
                    refreshOwnership(stickerId);
                    updateLockIcons();
                }
            }
        } else {
            refreshOwnership(stickerId);
            updateLockIcons();
            String url = sticker.getStickerPath();

            // Отмена предыдущей загрузки
            if (loadTask != null) {
                loadTask.listener = null;
                loadTask.contextRef.clear();
                loadTask = null;
            }

            Context context = itemView.getContext();
            loadTask = new StickerLoadTask(context, App.sharedHelper);

            // The target size is a quarter of each screen dimension: on a 1080 by 1920 screen that
            // is 270 by 480.
            int width = BitmapUtils.getScreenWidth() / 4;
            int height = BitmapUtils.getScreenHeight() / 4;

            loadTask.listener = new HandlerHolder(19, this);
            loadTask.width = width;
            loadTask.height = height;
            loadTask.path = url;

            final LoadRunnable loadRunnable = new LoadRunnable(loadTask, 1);
            ((ExecutorService) ((ExecutorHolder) loadTask.components.executors).executor)
                    .execute(loadRunnable);
        }

        View.OnClickListener clickListener = new ClickHandler(this, listener, stickerId, 3);
        itemView.setOnClickListener(clickListener);
    }

    /**
     * Exact, case-sensitive matches against the store's stickers list set bought, and matches
     * against its unlocked list set unlocked. Both start false, so an id found in neither list
     * clears both flags.
     */
    public final void refreshOwnership(String stickerId) {
        final Context context = itemView.getContext();

        boolean localBought = false;
        for (String b : ColorPaletteStore.getInstance(context).stickers) {
            if (stickerId.equals(b)) {
                localBought = true;
                break;
            }
        }
        bought = localBought;

        boolean localUnlocked = false;
        for (String u : ColorPaletteStore.getInstance(context).unlocked) {
            if (stickerId.equals(u)) {
                localUnlocked = true;
                break;
            }
        }
        unlocked = localUnlocked;
    }

    public final void updateLockIcons() {

        // Bought wins over unlocked when the badge is chosen: bought shows the coin, unlocked
        // alone shows the diamond, and neither shows the lock and its background instead.
        if (bought || unlocked) {
            ((AppCompatImageView) binding.ivStoreStickersLockBackground).setVisibility(View.GONE);
            ((AppCompatImageView) binding.ivStoreStickersLock).setVisibility(View.GONE);
            ((AppCompatImageView) binding.ivStoreStickersBought).setVisibility(View.VISIBLE);

            if (bought) {
                ((AppCompatImageView) binding.ivStoreStickersBought).setImageResource(R.drawable.ic_store_coin);
            } else {
                ((AppCompatImageView) binding.ivStoreStickersBought).setImageResource(R.drawable.ic_store_diamond);
            }
        } else {
            ((AppCompatImageView) binding.ivStoreStickersLockBackground).setVisibility(View.VISIBLE);
            ((AppCompatImageView) binding.ivStoreStickersLock).setVisibility(View.VISIBLE);
            ((AppCompatImageView) binding.ivStoreStickersBought).setVisibility(View.GONE);
        }
    }
}
