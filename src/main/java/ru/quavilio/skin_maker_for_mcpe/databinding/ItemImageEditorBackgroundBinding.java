/*
 * Holds the root frame of a background-picker row together with its picture and its lock image,
 * all final and set once by the constructor. getRoot returns the frame for the list to attach.
 */
package ru.quavilio.skin_maker_for_mcpe.databinding;

import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/** View binding of the layout item_image_editor_background: a row of the background picker. */
public final class ItemImageEditorBackgroundBinding implements ViewBinding {
    public final FrameLayout root;
    public final AppCompatImageView imageView;
    public final AppCompatImageView ivLock;

    public ItemImageEditorBackgroundBinding(FrameLayout root, AppCompatImageView imageView, AppCompatImageView ivLock) {
        this.root = root;
        this.imageView = imageView;
        this.ivLock = ivLock;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
