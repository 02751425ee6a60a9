/*
 * Builds the row list once, at construction, from the asset folder listing. It then decodes each
 * row's thumbnail directly inside onBindViewHolder, and the lock badge and click gate both depend
 * on the single public unlocked field. A caller that changes that field can refresh only the
 * badges through the payload bind, which skips the thumbnail decode.
 */
package backgroundpicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.BitmapUtils;
import prefs.ColorPaletteStore;
import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.databinding.ItemImageEditorBackgroundBinding;

/**
 * Rows of the background picker: the asset files under image_editor_backgrounds/. They are
 * locked until the backgrounds are bought (unlocked, refreshed with the "UPDATE_BOUGHT" payload);
 * a tap on an unlocked row tells the listener the file name.
 */
public final class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.Holder> {
    public static final String FOLDER = "image_editor_backgrounds";

    public final BackgroundListener listener;
    public final List<String> items = new ArrayList<>();
    public boolean unlocked;

    public BackgroundAdapter(Context context, BackgroundListener listener) {
        this.listener = listener;
        ColorPaletteStore store = ColorPaletteStore.getInstance(context);
        // Either store flag is enough to unlock. The flag is read only here, so a later change in
        // the store reaches the rows only if the caller sets unlocked again and notifies the
        // adapter.
        unlocked = store.hasBackgrounds || store.hasAllBackgrounds;
        try {
            String[] names = context.getAssets().list(FOLDER);
            if (names != null) {
                // The names are sorted by character, not by number, so bg_10 comes before bg_2.
                Arrays.sort(names);
                items.addAll(Arrays.asList(names));
            }
        } catch (IOException e) {
            // No backgrounds folder: the list stays empty.
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout root = (FrameLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_image_editor_background, parent, false);
        return new Holder(new ItemImageEditorBackgroundBinding(root,
                (AppCompatImageView) root.findViewById(R.id.iv_background),
                (AppCompatImageView) root.findViewById(R.id.iv_background_lock)));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String name = items.get(position);
        // The target is 64 dp square. sampleSize keeps halving the image while both sides stay at
        // least this size, so a 512 px asset with a 168 px target (density 2.625) decodes at
        // sample 2, giving 256 px. An unreadable asset yields null, which clears the image.
        int size = app.util.ActivityHelper.dpToPx(64);
        holder.binding.imageView.setImageBitmap(BitmapUtils.decodeAsset(
                holder.itemView.getContext().getAssets(), FOLDER + "/" + name, size, size));
        holder.binding.ivLock.setVisibility(unlocked ? View.GONE : View.VISIBLE);
        // The click reads unlocked when the row is tapped, not when it is bound. A row bound while
        // locked therefore works as soon as the field flips, even before the payload refresh.
        holder.itemView.setOnClickListener(v -> {
            if (unlocked) listener.onBackgroundSelected(name);
        });
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position, @NonNull List<Object> payloads) {
        // Any other payload, including the empty list of a full bind, falls back to the full bind
        // with a fresh decode.
        if (payloads.contains("UPDATE_BOUGHT")) {
            holder.binding.ivLock.setVisibility(unlocked ? View.GONE : View.VISIBLE);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Row of the background list. */
    public static final class Holder extends RecyclerView.ViewHolder {
        public final ItemImageEditorBackgroundBinding binding;

        public Holder(ItemImageEditorBackgroundBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }
}
