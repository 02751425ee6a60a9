/*
 * Holds the image editor's root FrameLayout, which lets its children sit over one another,
 * together with the background image, the touch-zoomable main image, the image and text sticker
 * layers and the info panel. The constructor only stores views that the caller has already found.
 */
package ru.quavilio.skin_maker_for_mcpe.databinding;

import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import ru.quavilio.skin_maker_for_mcpe.customview.InfoPanel;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.ImageStickerView;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.ImageViewTouch;
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.TextStickerView;

/** View binding of the layout image_editor: its root and the child views the code uses. */
public final class ImageEditorBinding implements ViewBinding {
    public final FrameLayout root;
    public final ImageStickerView imageStickerView;
    public final ImageViewTouch mainImage;
    public final TextStickerView textStickerView;
    public final InfoPanel infoPanel;
    public final AppCompatImageView backgroundImage;

    public ImageEditorBinding(FrameLayout root, ImageStickerView imageStickerView, ImageViewTouch mainImage,
            TextStickerView textStickerView, InfoPanel infoPanel, AppCompatImageView backgroundImage) {
        this.root = root;
        this.imageStickerView = imageStickerView;
        this.mainImage = mainImage;
        this.textStickerView = textStickerView;
        this.infoPanel = infoPanel;
        this.backgroundImage = backgroundImage;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
