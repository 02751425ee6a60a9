/*
 * Backs a pack list in one of two layouts, fixed by type: 0 creates PackGalleryViewHolder tiles
 * from rv_pack_gallery, and any other value creates PackMenuViewHolder rows from rv_pack_menu.
 * Both modes show a snapshot of PackMenuRegistry's packs taken in the constructor, give each row
 * the MainUiDelegate for its clicks, and refresh one row's purchase state through the
 * "UPDATE_STATE" payload. Holders are built by looking up their child views by hand, and recycling
 * clears each holder's pending image-load reference.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.dialog.ui.PackMenuRegistry;
import androidx.viewbinding.ViewBindings;
import ru.quavilio.skin_maker_for_mcpe.databinding.RvPackGalleryBinding;
import ru.quavilio.skin_maker_for_mcpe.databinding.RvPackMenuBinding;
import loaders.ImageLoadTarget;
import app.dialogs.MainUiDelegate;

import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.model.PackGalleryItem;

/**
 * Adapter over a copy of the pack list; type 0 uses PackGalleryViewHolder tiles and any other type
 * uses PackMenuViewHolder menu rows.
 */
public final class PackGalleryAdapter extends RecyclerView.Adapter {
    /**
     * Set once at construction. Every adapter method switches on it and casts the holder to the
     * matching class, so created and bound holders always agree.
     */
    public final int type;
    public final MainUiDelegate callback;
    /**
     * Snapshot of PackMenuRegistry's packs; later changes to the registry list are not seen here
     * until a new adapter is built.
     */
    public final ArrayList items;

    /**
     * Both branches build the same copy; packType matters only to the other methods.
     */
    public PackGalleryAdapter(MainUiDelegate delegate, int packType) {
        this.type = packType;
        switch (packType) {
            case 1 -> {
                callback = delegate;
                items = new ArrayList<>(PackMenuRegistry.getInstance().packs);
            }
            default -> {
                callback = delegate;
                items = new ArrayList<>(PackMenuRegistry.getInstance().packs);
            }
        }
    }

    /**
     * Finds the first item whose id equals packId and notifies only that position with the
     * payload, so the holder reruns its lock check without reloading its image. An unknown id
     * notifies nothing. For example, with ids [3, 7, 9] and packId 7, position 1 is notified.
     */
    public final void refreshPackState(int packId) {
        switch (type) {
            case 0 -> {
                for (int i = 0; i < items.size(); i++) {
                    if (((PackGalleryItem) items.get(i)).id() == packId) {
                        notifyItemChanged(i, "UPDATE_STATE");
                        return;
                    }
                }
            }
            default -> {
                for (int i = 0; i < items.size(); i++) {
                    if (((PackGalleryItem) items.get(i)).id() == packId) {
                        notifyItemChanged(i, "UPDATE_STATE");
                        return;
                    }
                }
            }
        }
    }

    @Override
    public final int getItemCount() {
        // Both layouts show every item in the snapshot.
        return switch (this.type) {
            case 0 -> this.items.size();
            default -> this.items.size();
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // A full bind passes null payloads, which both holders treat as a complete rebind.
        switch (type) {
            case 0 -> ((PackGalleryViewHolder) viewHolder).bind((PackGalleryItem) items.get(position), callback, null);
            default ->
                    ((PackMenuViewHolder) viewHolder).bind((PackGalleryItem) items.get(position), callback, null);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Child views are found by id and the binding is built from them directly; a missing view
        // aborts holder creation with a NullPointerException.
        switch (type) {
            case 0 -> {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_pack_gallery, parent, false);
                int missingId = R.id.ivPackGalleryItem;
                // Each lookup sets missingId first so the exception names the view that is missing.
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ivPackGalleryItem);
                if (imageView != null) {
                    missingId = R.id.ivPackLocked;
                    AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivPackLocked);
                    if (appCompatImageView != null) {
                        ConstraintLayout constraintLayout = (ConstraintLayout) view;
                        missingId = R.id.tvPackGalleryName;
                        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvPackGalleryName);
                        if (appCompatTextView != null) {
                            return new PackGalleryViewHolder(new RvPackGalleryBinding(constraintLayout, imageView, appCompatImageView, appCompatTextView));
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
            default -> {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_pack_menu, parent, false);
                // The menu row needs only two views: the lock icon and the background image.
                int missingId = R.id.ivPackLocked;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivPackLocked);
                if (appCompatImageView != null) {
                    missingId = R.id.ivPackMenuBg;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ivPackMenuBg);
                    if (imageView != null) {
                        ConstraintLayout constraintLayout = (ConstraintLayout) view;
                        return new PackMenuViewHolder(new RvPackMenuBinding(constraintLayout, appCompatImageView, imageView));
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
        }
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        // Clearing the WeakReference makes its get() return null, so a load still running for the
        // previous item can no longer reach the reused view. The holder also drops its task before
        // the superclass call.
        switch (type) {
            case 0 -> {
                PackGalleryViewHolder holder = (PackGalleryViewHolder) viewHolder;
                ImageLoadTarget task = holder.imageTask;
                if (task != null) {
                    ((WeakReference) task.viewRef).clear();
                    holder.imageTask = null;
                }
                super.onViewRecycled(holder);
            }
            default -> {
                PackMenuViewHolder holder = (PackMenuViewHolder) viewHolder;
                ImageLoadTarget task = holder.loadTask;
                if (task != null) {
                    ((WeakReference) task.viewRef).clear();
                    holder.loadTask = null;
                }
                super.onViewRecycled(holder);
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        // Payload binds let the holders apply only the "UPDATE_STATE" refresh instead of a full
        // rebind.
        switch (type) {
            case 0 -> ((PackGalleryViewHolder) viewHolder).bind((PackGalleryItem) items.get(position), callback, payloads);
            default ->
                    ((PackMenuViewHolder) viewHolder).bind((PackGalleryItem) items.get(position), callback, payloads);
        }
    }
}
