package app.ui.list;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ru.quavilio.skin_maker_for_mcpe.databinding.ItemImageEditorGalleryBinding;
import tasks.RegistryLoadTask;

/**
 * Holder of an image-editor gallery row: the row binding and the row's pending load.
 */
public final class ActionViewHolder extends RecyclerView.ViewHolder {
    public RegistryLoadTask loadTask;
    public final ItemImageEditorGalleryBinding binding;

    public ActionViewHolder(ItemImageEditorGalleryBinding binding) {
        super((ConstraintLayout) binding.root);
        this.binding = binding;
    }
}
