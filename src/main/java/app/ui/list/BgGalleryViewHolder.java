package app.ui.list;

import holders.AdHolder;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.Es;

/**
 * Holds the background gallery row binding and its pending image load.
 */
public final class BgGalleryViewHolder extends RecyclerView.ViewHolder
{
                  public final AdHolder binding;

                /**
                 * Set on bind and cleared on recycle so an old load cannot reach a reused row.
                 */
                public Es imageTask;

     public BgGalleryViewHolder(AdHolder binding)
    {
        super((ConstraintLayout) binding.root);

this.binding = binding;

    }
}
