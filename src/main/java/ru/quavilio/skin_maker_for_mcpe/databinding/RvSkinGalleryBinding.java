/*
 * Keeps the views of a skin gallery row: the skin picture and its add and delete images, all final
 * and set once by the constructor. getRoot returns the row's ConstraintLayout for the list to
 * attach.
 */
package ru.quavilio.skin_maker_for_mcpe.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/** View binding of the layout rv_skin_gallery: its root and the child views the code uses. */
public final class RvSkinGalleryBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView ivSkinGalleryAdd;
    public final AppCompatImageView ivSkinGalleryDelete;
    public final ImageView ivSkinGalleryItem;

    /**
     * Add and delete share one type, so only the argument order tells them apart.
     */
    public RvSkinGalleryBinding(ConstraintLayout root, AppCompatImageView ivSkinGalleryAdd, AppCompatImageView ivSkinGalleryDelete, ImageView ivSkinGalleryItem) {
        this.root = root;
        this.ivSkinGalleryAdd = ivSkinGalleryAdd;
        this.ivSkinGalleryDelete = ivSkinGalleryDelete;
        this.ivSkinGalleryItem = ivSkinGalleryItem;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
