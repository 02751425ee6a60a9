/*
 * Custom FrameLayout that inflates the sticker picker layout into itself and attaches a
 * StickerAdapter to the layout's RecyclerView. The adapter is built around a StickerPickerHolder
 * that is given this view, so it is ready as soon as the constructor returns. The listener is
 * stored on its own through setListener and stays null until then.
 */
package ru.quavilio.skin_maker_for_mcpe.image_editor.widget.sticker_picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import binding.StickerPickerHolder;

import ru.quavilio.skin_maker_for_mcpe.R;

import androidx.viewbinding.ViewBindings;

import sticker.StickerPickerListener;

import stickerlist.StickerAdapter;

public class StickerPicker extends FrameLayout {

    public final StickerAdapter adapter;
    /**
     * Public and null until setListener is called or it is assigned directly.
     */
    public StickerPickerListener listener;

    public StickerPicker(
            final Context context,
            final AttributeSet attrs
    ) {
        super(context, attrs, -1);

        // Inflating with attachToRoot false and then calling addView makes the inflated layout
        // root the single child of this FrameLayout.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.image_editor_sticker_picker, this, false);
        addView(root);

        RecyclerView rvStickers = (RecyclerView) ViewBindings.findChildViewById(root, R.id.rv_picker);
        // Fails fast in the constructor, with the resource name of the missing ID in the message,
        // instead of failing later when the adapter is set.
        if (rvStickers == null) {
            String resourceName = root.getResources().getResourceName(R.id.rv_picker);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The layout root is expected to be a LinearLayout
        LinearLayout pickerRoot = (LinearLayout) root;

        // Created once per view and final, so every later use of the picker goes through this same
        // adapter instance.
        adapter = new StickerAdapter(new StickerPickerHolder(this));
        rvStickers.setAdapter(adapter);

    }

    public void setListener(
            StickerPickerListener listener
    ) {
        this.listener = listener;
    }

}
