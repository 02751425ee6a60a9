/*
 * Shows a fixed list of fifty sticker ids in a RecyclerView, builds each row's binding by hand,
 * and hands the sticker id and a shared ActivityResultHandler to StickerViewHolder. markBought
 * turns an id into an update of that one row with the "UPDATE_BOUGHT" payload. The holder handles
 * that payload by refreshing only its lock icons. When a row is recycled, its pending load task
 * loses its listener and context reference and is then dropped.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.quavilio.skin_maker_for_mcpe.databinding.ItemStoreStickerBinding;
import app.listeners.ActivityResultHandler;
import ru.quavilio.skin_maker_for_mcpe.R;

import androidx.viewbinding.ViewBindings;

public final class StickerAdapter extends RecyclerView.Adapter<StickerViewHolder> {
    /**
     * Position i shows stickerIds.get(i); the constructor fills the list once, so there are 50
     * rows unless other code edits this public list.
     */
    public final ArrayList<String> stickerIds = new ArrayList<>();
    public final ActivityResultHandler listener;

    public StickerAdapter(ActivityResultHandler listener) {
        this.listener = listener;

        // Ids are added in numeric order, so sticker_1 sits at position 0 and sticker_50 at
        // position 49.
        stickerIds.add("image_editor_sticker_1");
        stickerIds.add("image_editor_sticker_2");
        stickerIds.add("image_editor_sticker_3");
        stickerIds.add("image_editor_sticker_4");
        stickerIds.add("image_editor_sticker_5");
        stickerIds.add("image_editor_sticker_6");
        stickerIds.add("image_editor_sticker_7");
        stickerIds.add("image_editor_sticker_8");
        stickerIds.add("image_editor_sticker_9");
        stickerIds.add("image_editor_sticker_10");
        stickerIds.add("image_editor_sticker_11");
        stickerIds.add("image_editor_sticker_12");
        stickerIds.add("image_editor_sticker_13");
        stickerIds.add("image_editor_sticker_14");
        stickerIds.add("image_editor_sticker_15");
        stickerIds.add("image_editor_sticker_16");
        stickerIds.add("image_editor_sticker_17");
        stickerIds.add("image_editor_sticker_18");
        stickerIds.add("image_editor_sticker_19");
        stickerIds.add("image_editor_sticker_20");
        stickerIds.add("image_editor_sticker_21");
        stickerIds.add("image_editor_sticker_22");
        stickerIds.add("image_editor_sticker_23");
        stickerIds.add("image_editor_sticker_24");
        stickerIds.add("image_editor_sticker_25");
        stickerIds.add("image_editor_sticker_26");
        stickerIds.add("image_editor_sticker_27");
        stickerIds.add("image_editor_sticker_28");
        stickerIds.add("image_editor_sticker_29");
        stickerIds.add("image_editor_sticker_30");
        stickerIds.add("image_editor_sticker_31");
        stickerIds.add("image_editor_sticker_32");
        stickerIds.add("image_editor_sticker_33");
        stickerIds.add("image_editor_sticker_34");
        stickerIds.add("image_editor_sticker_35");
        stickerIds.add("image_editor_sticker_36");
        stickerIds.add("image_editor_sticker_37");
        stickerIds.add("image_editor_sticker_38");
        stickerIds.add("image_editor_sticker_39");
        stickerIds.add("image_editor_sticker_40");
        stickerIds.add("image_editor_sticker_41");
        stickerIds.add("image_editor_sticker_42");
        stickerIds.add("image_editor_sticker_43");
        stickerIds.add("image_editor_sticker_44");
        stickerIds.add("image_editor_sticker_45");
        stickerIds.add("image_editor_sticker_46");
        stickerIds.add("image_editor_sticker_47");
        stickerIds.add("image_editor_sticker_48");
        stickerIds.add("image_editor_sticker_49");
        stickerIds.add("image_editor_sticker_50");
    }

    /**
     * A linear search for the id: only the first matching row is notified, and an unknown id
     * changes nothing. For example, image_editor_sticker_7 notifies position 6.
     */
    public final void markBought(String stickerId) {
        for (int i = 0; i < stickerIds.size(); i++) {

            if (stickerIds.get(i).equals(stickerId)) {
                // With this payload the row is normally rebound through the three-argument
                // onBindViewHolder, where the holder refreshes ownership and icons and keeps its
                // loaded image.
                notifyItemChanged(i, "UPDATE_BOUGHT");
                return;
            }
        }
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(
                        R.layout.item_store_sticker,
                        parent,
                        false
                );
        // missingId is set to the next view before each lookup, so when a lookup fails the
        // exception names exactly that view. If the lock view is absent, for example, the message
        // names iv_store_stickers_lock.
        int missingId = R.id.iv_store_stickers_bought;
        AppCompatImageView boughtView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_store_stickers_bought);
        if (boughtView != null) {
            missingId = R.id.iv_store_stickers_lock;
            AppCompatImageView lockView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_store_stickers_lock);
            if (lockView != null) {
                missingId = R.id.iv_store_stickers_lock_background;
                AppCompatImageView lockBackgroundView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_store_stickers_lock_background);
                if (lockBackgroundView != null) {
                    missingId = R.id.iv_store_store_stickers_preview;
                    AppCompatImageView previewView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_store_store_stickers_preview);
                    if (previewView != null) {
                        missingId = R.id.progress_store_stickers_loading;
                        ProgressBar loadingBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress_store_stickers_loading);
                        if (loadingBar != null) {
                            // Reached only when all five child views were found.
                            return new StickerViewHolder(
                                    new ItemStoreStickerBinding((ConstraintLayout) view, boughtView, lockView, lockBackgroundView, previewView, loadingBar)
                            );
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        // The bind fails at this point, when the inflated layout lacks a required child, rather
        // than building a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public int getItemCount() {
        return stickerIds.size();
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position) {
        // A null payload list sends the holder down its full-bind path.
        holder.bind(
                stickerIds.get(position),
                listener,
                null
        );
    }

    @Override
    public void onBindViewHolder(
            StickerViewHolder holder,
            int position,
            List<Object> payloads
    ) {
        // RecyclerView calls this overload. An empty payload list means a full rebind, and a
        // non-empty one means a partial update.
        holder.bind(
                stickerIds.get(position),
                listener,
                payloads
        );
    }

    @Override
    public void onViewRecycled(StickerViewHolder holder) {


        // Once the listener and context reference are cleared, the running load no longer points
        // back at this holder or its context through those fields.
        if (holder.loadTask != null) {

            holder.loadTask.listener = null;
            holder.loadTask.contextRef.clear();
            holder.loadTask = null;
        }

        super.onViewRecycled(holder);
    }
}
