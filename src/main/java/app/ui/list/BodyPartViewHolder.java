/*
 * Binds one body-part row. A full bind resets the image view, sets its selected state and starts a
 * new BitmapLoadTask for the part, while a bind carrying the "UPDATE_SELECTED" payload only
 * recomputes the selected state.
 */
package app.ui.list;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ru.quavilio.skin_maker_for_mcpe.databinding.ItemBodyPartBinding;

import java.util.List;

import app.dialogs.PresenterOwner;
import render.BitmapLoadTask;
import render.EditorOptions;

import ru.quavilio.skin_maker_for_mcpe.App;
import ru.quavilio.skin_maker_for_mcpe.model.BodyPart;

public final class BodyPartViewHolder extends RecyclerView.ViewHolder {
    public BitmapLoadTask renderer;
    public final ItemBodyPartBinding binding;

    public BodyPartViewHolder(ItemBodyPartBinding binding) {
        super((ConstraintLayout) binding.root);
        this.binding = binding;
    }

    public final void bind(BodyPart part, PresenterOwner listener, EditorOptions options, int selectedPosition, List payloads) {
        ItemBodyPartBinding binding = this.binding;
        if (payloads == null || payloads.isEmpty()) {
            app.util.ActivityHelper.resetRowView(binding.ivBodyPart);
            // Selection is compared with the binding adapter position, while the renderer below
            // receives the absolute adapter position.
            binding.ivBodyPart.setSelected(selectedPosition == getBindingAdapterPosition());
            this.renderer = new BitmapLoadTask(App.sharedHelper);
            this.renderer.load(binding.ivBodyPart, binding.bodyPartContainer, options, part, getAbsoluteAdapterPosition(), listener, false);
            return;
        }
        // Payloads other than the selection string are ignored, and the running renderer and the
        // image already shown are left as they are.
        for (Object obj : payloads) {
            if ((obj instanceof String) && "UPDATE_SELECTED".equals(obj)) {
                binding.ivBodyPart.setSelected(selectedPosition == getBindingAdapterPosition());
            }
        }
    }
}
