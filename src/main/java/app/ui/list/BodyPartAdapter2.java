/*
 * Feeds a RecyclerView with the BodyPart entries in items, creating BodyPartViewHolder2 rows and
 * passing each one the shared listener, render options and current selectedIndex. Binds that carry
 * payloads go straight to the holder, so it can update only its selected state instead of
 * rendering again. When a row is recycled, onViewRecycled empties its renderer and drops it.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.Pi;

import java.util.ArrayList;
import java.util.List;

import app.dialogs.PresenterOwner;
import app.render.EditorOptions;
import ru.quavilio.skin_maker_for_mcpe.model.BodyPart;

public final class BodyPartAdapter2 extends RecyclerView.Adapter<BodyPartViewHolder2> {
    /**
     * Positions index straight into this list, so any change to it must be followed by an adapter
     * notification with matching positions.
     */
    public final ArrayList<BodyPart> items = new ArrayList<>();

    public final PresenterOwner listener;
    public final EditorOptions renderOptions;
    /**
     * Holders compare this value with their binding position during bind, so changing it alone
     * redraws no row.
     */
    public int selectedIndex;

    public BodyPartAdapter2(PresenterOwner listener, EditorOptions editorOptions) {
        this.listener = listener;
        this.renderOptions = editorOptions;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BodyPartViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BodyPartViewHolder2(
                Pi.d(
                        LayoutInflater.from(parent.getContext()),
                        parent
                )
        );
    }

    @Override
    public void onBindViewHolder(BodyPartViewHolder2 holder, int position) {

        holder.bind(
                items.get(position),
                listener,
                renderOptions,
                selectedIndex,
                null
        );
    }

    @Override
    public void onBindViewHolder(BodyPartViewHolder2 holder, int position, List<Object> payloads) {
        holder.bind(
                items.get(position),
                listener,
                renderOptions,
                selectedIndex,
                payloads
        );


    }

    @Override
    public void onViewRecycled(BodyPartViewHolder2 holder) {
        // Clearing the images, containers and callbacks before nulling the field leaves the reused
        // row holding none of them until its next full bind creates a new renderer.
        if (holder.renderer != null) {
            holder.renderer.images.clear();
            holder.renderer.containers.clear();
            holder.renderer.callbacks.clear();
            holder.renderer = null;
        }
        super.onViewRecycled(holder);
    }
}
