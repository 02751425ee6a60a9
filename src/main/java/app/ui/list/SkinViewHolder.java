/*
 * Row holder whose binding is a CacheWriteTask; that binding's root becomes the item view, and
 * this class never sets the public loadTask slot itself.
 */
package app.ui.list;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import imageloader.ThumbnailLoad;

import app.tasks.CacheWriteTask;

public final class SkinViewHolder extends RecyclerView.ViewHolder {
    public final CacheWriteTask binding;
    public ThumbnailLoad loadTask;

    public SkinViewHolder(CacheWriteTask binding) {
        super((ConstraintLayout) binding.root);
        this.binding = binding;
    }
}
