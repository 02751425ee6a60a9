/*
 * Holds the view binding for one background gallery tile and the thumbnail load started for it,
 * which the adapter clears when the holder is recycled.
 */
package app.ui.list;

import ru.quavilio.skin_maker_for_mcpe.databinding.RvBackgroundGalleryBinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import imageloader.ThumbnailLoad;

public final class BgGalleryViewHolder extends RecyclerView.ViewHolder
{
                  public final RvBackgroundGalleryBinding binding;

                public ThumbnailLoad imageTask;

     public BgGalleryViewHolder(RvBackgroundGalleryBinding binding)
    {
        super((ConstraintLayout) binding.root);

this.binding = binding;

    }
}
