/*
 * Keeps the root of an image-editor gallery cell with its background image, its foreground image
 * and a progress bar. Each is set once by the constructor and, being final, never reassigned.
 * getRoot returns the cell's ConstraintLayout, so a holder attaches the cell and reaches each
 * child through these fields.
 */
package ru.quavilio.skin_maker_for_mcpe.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/** View binding of the layout item_image_editor_gallery: its root and the child views the code uses. */
public final class ItemImageEditorGalleryBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView ivImageEditorGalleryBackground;
    public final ImageView ivImageEditorGalleryImage;
    public final ProgressBar progressLoading;

    public ItemImageEditorGalleryBinding(ConstraintLayout root, ImageView ivImageEditorGalleryBackground, ImageView ivImageEditorGalleryImage, ProgressBar progressLoading) {
        this.root = root;
        this.ivImageEditorGalleryBackground = ivImageEditorGalleryBackground;
        this.ivImageEditorGalleryImage = ivImageEditorGalleryImage;
        this.progressLoading = progressLoading;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
