/*
 * An overlay for image stickers whose sticker bank is the map held by an ImageStickerViewModel
 * scoped to the hosting activity. Removing a sticker deletes its id from that map, and refreshing
 * does nothing.
 */
package ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import java.util.LinkedHashMap;

import stickers.StickerItem;

import app.imageeditor.StickerOverlay;
import app.imageeditor.ImageStickerViewModel;

public class ImageStickerView extends StickerOverlay {
    public ImageStickerViewModel viewModel;
    public ImageStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void init() {
        // The context must be an AppCompatActivity, or the cast fails. Until init runs, viewModel
        // is null and getBank or removeSticker cannot reach the map.
        viewModel = new ViewModelProvider((AppCompatActivity) getContext())
                .get(ImageStickerViewModel.class);
    }

    @Override
    public final void removeSticker(int stickerId) {
        viewModel.stickers.remove(stickerId);
    }

    @Override
    public final void refreshStickers() {}

    @Override
    public LinkedHashMap<Integer, StickerItem> getBank() {
        return viewModel.stickers;
    }
}
