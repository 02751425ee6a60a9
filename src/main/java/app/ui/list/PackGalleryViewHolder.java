/*
 * Binds one pack tile. A full bind computes the lock state, sets the name, starts an
 * ImageLoadTarget on the shared executor to load the pack image into the tile, and attaches a
 * kind-0 ClickHandler. An "UPDATE_STATE" payload only recomputes the lock state. The locked field,
 * which ClickHandler reads, is true when the pack's id appears in PrefsStore's purchasedPacks.
 */
package app.ui.list;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

import components.AppComponents;
import executors.ExecutorHolder;
import loaders.ImageLoadTarget;
import app.dialogs.MainUiDelegate;
import prefs.PrefsStore;
import ru.quavilio.skin_maker_for_mcpe.databinding.RvPackGalleryBinding;
import app.runner.TaskRunner;

import ru.quavilio.skin_maker_for_mcpe.App;
import ru.quavilio.skin_maker_for_mcpe.model.PackGalleryItem;

public final class PackGalleryViewHolder extends RecyclerView.ViewHolder {
    public ImageLoadTarget imageTask;
    /**
     * True when the bound pack's id is in purchasedPacks. ClickHandler kind 0 opens a subscription
     * pack for a non-premium user only when this is true.
     */
    public boolean locked = false;
    public final RvPackGalleryBinding binding;

    public PackGalleryViewHolder(RvPackGalleryBinding binding) {
        super((ConstraintLayout) binding.root);
        this.binding = binding;
    }

    public final void bind(PackGalleryItem item, MainUiDelegate callback, List payloads) {
        if (payloads == null || payloads.isEmpty()) {
            this.locked = false;
            updateLock(item);
            RvPackGalleryBinding binding = this.binding;
            binding.tvPackGalleryName.setText(item.name());
            AppComponents components = App.sharedHelper;
            ImageLoadTarget task = new ImageLoadTarget(4, components);
            this.imageTask = task;
            // The task holds the image view only through this weak reference, which
            // PackGalleryAdapter.onViewRecycled clears.
            task.viewRef = new WeakReference<>(binding.ivPackGalleryItem);
            task.item = item;
            TaskRunner runner = new TaskRunner(4, task);
            ((ExecutorService) ((ExecutorHolder) components.executors).executor).execute(runner);
            ((ConstraintLayout) binding.root).setOnClickListener(new ClickHandler(this, item, callback, 0));
            return;
        }
        // Only "UPDATE_STATE" is acted on; the image, name and click listener from the last full
        // bind are kept.
        for (Object payload : payloads) {
            if ("UPDATE_STATE".equals(payload)) {
                updateLock(item);
            }
        }
    }

    /**
     * Scans purchasedPacks linearly and stops at the first matching id. The lock icon is shown
     * only for a subscription pack when the user is not premium and the pack is not purchased. For
     * example, pack id 7 with purchasedPacks [3, 7] sets locked to true and hides the icon.
     */
    public final void updateLock(PackGalleryItem item) {
        PrefsStore prefsStore = PrefsStore.getInstance();
        int packId = item.id();
        Iterator iterator = prefsStore.purchasedPacks.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                this.locked = false;
                break;
            } else if (((Integer) iterator.next()).intValue() == packId) {
                this.locked = true;
                break;
            }
        }
        RvPackGalleryBinding binding = this.binding;
        if (item.isSub() && !PrefsStore.getInstance().premium && !this.locked) {
            ((AppCompatImageView) binding.ivPackLocked).setVisibility(View.VISIBLE);
        } else {
            ((AppCompatImageView) binding.ivPackLocked).setVisibility(View.GONE);
        }
    }
}
