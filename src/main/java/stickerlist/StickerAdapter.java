/*
 * Shows one grid cell per sticker name and leaves all per-cell work to StickerPickerItem.bind,
 * which gets the name, the owning picker holder and the payloads. The name list is copied once
 * from the keys of StickerRepository's map, in that map's iteration order, so later changes to the
 * repository do not show until a new adapter is built.
 */
package stickerlist;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.core.StickerRepository;
import binding.StickerPickerHolder;
import picker.StickerPickerItem;
import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.databinding.ItemImageEditorStickerBinding;

/** Grid of the editor's sticker picker: every sticker of StickerRepository, in its order. */
public final class StickerAdapter extends RecyclerView.Adapter<StickerPickerItem> {
    public final StickerPickerHolder owner;
    public final ArrayList<String> items;

    public StickerAdapter(StickerPickerHolder owner) {
        this.owner = owner;
        this.items = new ArrayList<>(StickerRepository.getInstance().stickers.keySet());
    }

    @NonNull
    @Override
    public StickerPickerItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout's root must be a FrameLayout or this cast throws; attachToRoot is false
        // because RecyclerView adds the view itself.
        FrameLayout root = (FrameLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_image_editor_sticker, parent, false);
        return new StickerPickerItem(new ItemImageEditorStickerBinding(root,
                (AppCompatImageView) root.findViewById(R.id.iv_sticker),
                (ProgressBar) root.findViewById(R.id.progress_sticker),
                (AppCompatImageView) root.findViewById(R.id.iv_sticker_lock)));
    }

    @Override
    public void onBindViewHolder(@NonNull StickerPickerItem holder, int position) {
        // A plain full bind passes null as the payloads, so bind can tell it apart from a list
        // from the overload below.
        holder.bind(items.get(position), owner, null);
    }

    @Override
    public void onBindViewHolder(@NonNull StickerPickerItem holder, int position, @NonNull List<Object> payloads) {
        // RecyclerView calls this overload for every bind, and an empty payload list means a full
        // rebind, so both paths reach the same bind.
        holder.bind(items.get(position), owner, payloads);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
