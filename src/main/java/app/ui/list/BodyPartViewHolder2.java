/*
 * Binds one BodyPart row. A full bind resets the row view, marks it selected when selectedIndex
 * equals its binding position, and starts a new BitmapLoadTask that renders the item into the
 * row's views. A bind with payloads skips all of that and only re-checks selection when a payload
 * is "UPDATE_SELECTED".
 */
package app.ui.list;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.Pi;

import java.util.List;

import app.dialogs.PresenterOwner;
import app.render.BitmapLoadTask;
import app.render.EditorOptions;
import ru.quavilio.skin_maker_for_mcpe.App;
import ru.quavilio.skin_maker_for_mcpe.model.BodyPart;

public final class BodyPartViewHolder2 extends RecyclerView.ViewHolder {
    public final Pi binding;
    /**
     * A full bind sets this and the adapter nulls it on recycle; payload binds leave it as it is.
     */
    public BitmapLoadTask renderer;


    public BodyPartViewHolder2(Pi binding) {
        super((ConstraintLayout) binding.c);
        this.binding = binding;
    }

    public final void bind(BodyPart item, PresenterOwner listener, EditorOptions renderOptions,int selectedIndex, List payloads) {

        // частичное обновление
        if (payloads != null && !payloads.isEmpty()) {

            for (Object payload : payloads) {

                if (payload instanceof String && "UPDATE_SELECTED".equals(payload)) {

                    ((AppCompatImageView) binding.e).setSelected(selectedIndex ==
                                    getBindingAdapterPosition());
                }
            }

            return;
        }

        app.util.ActivityHelper.resetRowView(
            (AppCompatImageView) binding.e
        );

        ((AppCompatImageView) binding.e).setSelected(
                selectedIndex == getBindingAdapterPosition()
        );

        renderer = new BitmapLoadTask(App.sharedHelper);

        renderer.render(
                (AppCompatImageView) binding.e,
                (ConstraintLayout) binding.d,
                renderOptions,
                item,
                getAbsoluteAdapterPosition(),
                listener,
                true
        );
    }
}
