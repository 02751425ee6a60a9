/*
 * Binds one row of the font list: a label drawn in that row's font, marked selected when the row
 * is the selected position, and a click listener that applies the font. A full bind, with no
 * payloads, sets the selection, typeface and listener. A partial bind with "ITEM_SELECT" or
 * "ITEM_UNSELECT" payloads, as sent by TextStyleClickListener, only flips the label's selected
 * state, so the typeface and listener stay as the last full bind left them.
 */
package app.text.style;

import android.graphics.Typeface;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.core.HandlerHolder;

import adapters.AdapterHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import bindings.ItemImageEditorListFontBinding;

public final class FontItemViewHolder extends RecyclerView.ViewHolder {
    public final ItemImageEditorListFontBinding views;

    /**
     * The binding's root, an AppCompatTextView, is the row's view.
     */
    public FontItemViewHolder(ItemImageEditorListFontBinding binding) {
        super(binding.root);
        this.views = binding;
    }

    public final void bind(int srcId, List<String> payloads, int index, AdapterHolder holder) {
        ItemImageEditorListFontBinding binding = this.views;
        if (payloads == null || payloads.isEmpty()) {
            boolean isSelected = true;
            // index is the selected position, so row 3 bound with index 3 is selected and every
            // other row is not.
            int absoluteAdapterPosition = getAbsoluteAdapterPosition();
            AppCompatTextView appCompatTextView = binding.label;
            if (absoluteAdapterPosition != index) {
                isSelected = false;
            }
            appCompatTextView.setSelected(isSelected);
            // Typefaces are looked up by srcId in the shared map; when none is stored, the label
            // keeps its current typeface.
            Typeface typeface = (Typeface) ((HashMap) HandlerHolder
                    .getInstance().value).get(srcId);
            if (typeface != null) {
                binding.label.setTypeface(typeface);
            }
            this.itemView.setOnClickListener(new TextStyleClickListener(srcId, 0, holder));
            return;
        }
        Iterator<String> it = payloads.iterator();
        while (it.hasNext()) {
            String next = it.next();
            // A null payload throws NullPointerException here, before any comparison.
            next.getClass();
            if (next.equals("ITEM_SELECT")) {
                binding.label.setSelected(true);
            } else if (next.equals("ITEM_UNSELECT")) {
                binding.label.setSelected(false);
            }
        }
    }
}
