/*
 * Holds the view binding of one skin gallery row, with its root as the item view, plus a public
 * ThumbnailLoad slot that this class never sets itself.
 */
package app.ui.list;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import imageloader.ThumbnailLoad;

import ru.quavilio.skin_maker_for_mcpe.databinding.RvSkinGalleryBinding;

public final class SkinGalleryViewHolder extends RecyclerView.ViewHolder {
    public final RvSkinGalleryBinding binding;
    public ThumbnailLoad loadTask;

    public SkinGalleryViewHolder(RvSkinGalleryBinding binding) {
        super((ConstraintLayout) binding.root);
        this.binding = binding;
    }
}
