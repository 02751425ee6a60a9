/*
 * Keeps the root frame of a sticker cell together with its image, its progress bar and its lock
 * image as final fields set by the constructor. getRoot returns the frame, which callers of the
 * ViewBinding type attach to the grid.
 */
package ru.quavilio.skin_maker_for_mcpe.databinding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/** View binding of the layout item_image_editor_sticker: a sticker cell of the editor's grid. */
public final class ItemImageEditorStickerBinding implements ViewBinding {
    public final FrameLayout root;
    public final AppCompatImageView imageView;
    public final ProgressBar progressView;
    public final AppCompatImageView ivLock;

    public ItemImageEditorStickerBinding(FrameLayout root, AppCompatImageView imageView, ProgressBar progressView,
            AppCompatImageView ivLock) {
        this.root = root;
        this.imageView = imageView;
        this.progressView = progressView;
        this.ivLock = ivLock;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
