/*
 * Binds one sticker id to a grid cell: it looks the sticker up, works out whether it is available,
 * and starts an off-thread thumbnail load whose result comes back through a HandlerHolder to this
 * holder. An UPDATE_BOUGHT payload only refreshes the lock and leaves the image, the load and the
 * click listener as they were.
 */
package picker;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.core.HandlerHolder;
import app.core.StickerRepository;
import app.loader.LoadRunnable;
import app.loader.StickerLoadTask;
import app.ui.list.ClickHandler;
import app.util.BitmapUtils;
import binding.StickerPickerHolder;
import executors.ExecutorHolder;
import prefs.ColorPaletteStore;
import prefs.PrefsStore;
import ru.quavilio.skin_maker_for_mcpe.App;
import ru.quavilio.skin_maker_for_mcpe.databinding.ItemImageEditorStickerBinding;
import ru.quavilio.skin_maker_for_mcpe.image_editor.model.Sticker;

/**
 * Cell of the editor's sticker grid. A sticker is available when bought, unlocked or with
 * premium; otherwise a lock shows and a tap asks for the purchase (ClickHandler kind 6).
 */
public final class StickerPickerItem extends RecyclerView.ViewHolder {
    public final ItemImageEditorStickerBinding binding;
    public StickerLoadTask loadTask;
    public boolean available;

    public StickerPickerItem(ItemImageEditorStickerBinding binding) {
        super(binding.root);
        this.binding = binding;
    }

    public void bind(String stickerId, StickerPickerHolder owner, List<Object> payloads) {
        Sticker sticker = StickerRepository.getInstance().findSticker(stickerId);
        // An unknown id returns early and leaves the cell showing whatever it was bound to before.
        if (sticker == null) return;
        available = isAvailable(itemView.getContext(), stickerId);
        // Availability is computed before the payload check, so a purchase-only refresh shows the
        // current bought, unlocked or premium state.
        if (payloads != null && payloads.contains("UPDATE_BOUGHT")) {
            updateControls();
            return;
        }
        // Cuts the previous load off from this cell by dropping its listener and its context
        // reference before a new load starts.
        if (loadTask != null) {
            loadTask.listener = null;
            loadTask.contextRef.clear();
        }
        loadTask = new StickerLoadTask(itemView.getContext(), App.sharedHelper);
        loadTask.listener = new HandlerHolder(6, this);
        // The thumbnail target is a quarter of the screen in each direction, so a 1080x2400 screen
        // gives 270x600.
        loadTask.width = BitmapUtils.getScreenWidth() / 4;
        loadTask.height = BitmapUtils.getScreenHeight() / 4;
        loadTask.path = sticker.getStickerPath();
        ((ExecutorHolder) loadTask.components.executors).executor.execute(new LoadRunnable(loadTask, 1));
        updateControls();
        itemView.setOnClickListener(new ClickHandler(this, owner, sticker, 6));
    }

    public static boolean isAvailable(Context context, String stickerId) {
        ColorPaletteStore store = ColorPaletteStore.getInstance(context);
        return store.stickers.contains(stickerId) || store.unlocked.contains(stickerId)
                || PrefsStore.getInstance().premium;
    }

    /** Shows the lock on stickers that are not available. */
    public void updateControls() {
        binding.ivLock.setVisibility(available ? View.GONE : View.VISIBLE);
    }
}
