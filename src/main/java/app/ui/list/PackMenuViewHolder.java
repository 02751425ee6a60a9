/*
 * Binds one pack tile. A full bind recomputes the lock icon, queues a background image load for
 * the tile's background view on the shared executor, and sets a click handler for the item. A bind
 * whose payloads include "UPDATE_STATE" only recomputes the lock icon and keeps the image and
 * click handler as they were.
 */
package app.ui.list;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ExecutorService;

import components.AppComponents;
import executors.ExecutorHolder;
import app.dialogs.MainUiDelegate;
import prefs.PrefsStore;
import app.runner.TaskRunner;
import loaders.ImageLoadTarget;
import ru.quavilio.skin_maker_for_mcpe.databinding.RvPackMenuBinding;
import ru.quavilio.skin_maker_for_mcpe.App;
import ru.quavilio.skin_maker_for_mcpe.model.PackGalleryItem;

public final class PackMenuViewHolder extends RecyclerView.ViewHolder {
    public final RvPackMenuBinding binding;
    public ImageLoadTarget loadTask;
    /**
     * Result of the last updateSubIcon call: true when the item's id is in the stored purchased
     * packs.
     */
    public boolean isBought = false;

    public PackMenuViewHolder(RvPackMenuBinding binding) {
        super((ConstraintLayout) binding.root);
        this.binding = binding;
    }

    public final void bind(PackGalleryItem item, MainUiDelegate mainUiDelegate, List payloads) {
        if (payloads == null || payloads.isEmpty()) {
            isBought = false;
            updateSubIcon(item);

            //Загрузка картинки
            AppComponents components = App.sharedHelper;
            loadTask = new ImageLoadTarget(4, components);
            // Through the weak reference the loader can finish without keeping the image view
            // alive after the row is gone.
            loadTask.viewRef = new WeakReference<>(binding.ivPackMenuBg);
            loadTask.item = item;
            final TaskRunner runner = new TaskRunner(4, loadTask);
            ((ExecutorService) ((ExecutorHolder) components.executors).executor).execute(runner);

            View.OnClickListener listener = new ClickHandler(this, item, mainUiDelegate, 1);
            ((ConstraintLayout) binding.root).setOnClickListener(listener);

        } else {
            for (Object payload : payloads) {
                if ("UPDATE_STATE".equals(payload)) { updateSubIcon(item); }
            }
        }
    }

    public final void updateSubIcon(PackGalleryItem item) {
        isBought = PrefsStore.getInstance().purchasedPacks.contains(item.id());
        // The lock shows only when all three hold: item.isSub() is true, premium is off and the
        // pack is not purchased. A purchased pack therefore shows no lock, even without premium.
        if (item.isSub() && !PrefsStore.getInstance().premium && !isBought) {
            ((AppCompatImageView) binding.ivPackLocked).setVisibility(View.VISIBLE);
        } else {
            ((AppCompatImageView) binding.ivPackLocked).setVisibility(View.GONE);
        }
    }
}
