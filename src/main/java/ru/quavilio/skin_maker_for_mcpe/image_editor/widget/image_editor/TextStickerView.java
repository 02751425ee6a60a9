/*
 * An overlay for text stickers whose bank is the map in an activity-scoped TextStickerViewModel.
 * Each setter acts only when the selected sticker is a TextItem: it changes that item and calls
 * invalidate to redraw. With no selection or a non-text selection, the setters do nothing.
 * refreshStickers sends the selected item's font id and frame flag to the host SelectionUpdater
 * reached through the listener.
 */
package ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.core.HandlerHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;

import stickers.StickerItem;
import stickers.TextItem;

import ru.quavilio.skin_maker_for_mcpe.activity.SelectionUpdater;
import ru.quavilio.skin_maker_for_mcpe.image_editor.repository.Font;

import app.imageeditor.StickerOverlay;
import app.imageeditor.BitmapObserver;
import app.imageeditor.TextStickerListener;
import app.imageeditor.TextStickerViewModel;

public class TextStickerView extends StickerOverlay {
    public TextStickerViewModel viewModel;
    public TextStickerListener listener;
    public TextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void init() {
        viewModel = new ViewModelProvider((AppCompatActivity) getContext())
                .get(TextStickerViewModel.class);
    }

    @Override
    public final void removeSticker(int stickerId) {
        viewModel.stickers.remove(stickerId);
    }

    @Override
    public final void refreshStickers() {
        // The field is read once into a local, so the null check and the use below see the same
        // listener.
        TextStickerListener listener = this.listener;
        if (listener != null) {
            TextItem selected = (TextItem) this.selectedSticker;
            // Assumes the listener is a BitmapObserver; any other implementation fails this
            // cast.
            SelectionUpdater updater = ((BitmapObserver) listener).editor.host;
            // The update is skipped when the editor has no host or nothing is selected.
            if (updater != null && selected != null) {
                updater.updateSelection(selected.fontId, selected.frame);
            }
        }
    }

    @Override
    public LinkedHashMap<Integer, StickerItem> getBank() {
        return viewModel.stickers;
    }

    /**
     * This returns null both when nothing is selected and when the selection is not text.
     */
    public TextItem getSelectedText() {
        return selectedSticker instanceof TextItem ?
                (TextItem) selectedSticker : null;
    }

    public void setFont(final int fontId) {
        StickerItem sticker = selectedSticker;
        if (sticker == null) return;
        if (sticker instanceof TextItem) {
            TextItem textInfo = (TextItem) sticker;
            textInfo.fontId = fontId;
            // The typeface is looked up by font id in the map held by the HandlerHolder singleton,
            // with the int boxed as an Integer key.
            Typeface typeface = (Typeface) ((HashMap) HandlerHolder.getInstance().value).get(fontId);
            // Font.NONE, or an id missing from the map, sets a null typeface, which resets the
            // paint to its default. The id is stored in either case.
            textInfo.paint.setTypeface(fontId == Font.NONE || typeface == null ? null : typeface);
            invalidate();
        }
    }

    public void setFrame(boolean frame) {
        StickerItem sticker = selectedSticker;
        if (sticker == null) return;
        if (sticker instanceof TextItem) {
            TextItem textInfo = (TextItem) sticker;
            textInfo.frame = frame;
            invalidate();
        }
    }

    public void setFrameColor(int color) {
        StickerItem sticker = selectedSticker;
        if (sticker == null) return;
        if (sticker instanceof TextItem) {
            TextItem textInfo = (TextItem) sticker;
            textInfo.frameColor = color;
            // Setting a frame colour also turns the frame on. This method never turns it off.
            if (!textInfo.frame) {
                textInfo.frame = true;
            }
            invalidate();
        }
    }

    public void setListener(TextStickerListener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        StickerItem sticker = selectedSticker;
        if (sticker == null) return;
        if (sticker instanceof TextItem) {
            final TextItem textInfo = (TextItem) sticker;
            textInfo.text = text;
            // Null or empty text updates text but leaves lines unchanged, so the previous lines
            // are kept. "Hi\nthere" becomes ["Hi", "there"], and split drops trailing empties, so
            // "Hi\n" gives ["Hi"].
            if (!TextUtils.isEmpty(textInfo.text)) {
                final ArrayList<String> arrayList = textInfo.lines;
                arrayList.clear();
                arrayList.addAll(
                        Arrays.asList(
                                textInfo.text
                                        .split("\n")
                        )
                );
            }
            invalidate();
        }
    }

    public void setTextColor(int color) {
        StickerItem sticker = this.selectedSticker;
        if (sticker == null) return;
        if (sticker instanceof TextItem) {
            TextItem textInfo = (TextItem) sticker;
            textInfo.textColor = color;
            // The colour is stored on the item and applied to its paint, so drawing picks it up
            // without a separate sync step.
            textInfo.paint.setColor(color);
            invalidate();
        }
    }
}
