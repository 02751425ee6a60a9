package app.ui.list;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ui.PackMenuRegistry;

/**
 * Holder whose root view is the data view of the given PackMenuRegistry.
 */
public final class ActionViewHolder extends RecyclerView.ViewHolder {
    public static final int TYPE_DEFAULT = 0;
    public PackMenuRegistry state;
    public final PackMenuRegistry binding;

    public ActionViewHolder(PackMenuRegistry binding) {
        super((ConstraintLayout) binding.data);
        this.binding = binding;
    }
}
