/*
 * Keeps the views of a background gallery row: the picture plus its add, delete and lock images,
 * each set once by the constructor. getRoot returns the row's ConstraintLayout for the list to
 * attach.
 */
package ru.quavilio.skin_maker_for_mcpe.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/** View binding of the layout rv_background_gallery: its root and the child views the code uses. */
public final class RvBackgroundGalleryBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView ivBgGalleryAdd;
    public final AppCompatImageView ivBgGalleryDelete;
    public final ImageView ivBgGalleryItem;
    public final AppCompatImageView ivBgLocked;

    /**
     * Add, delete and lock are all AppCompatImageView, so only the argument order ties each one to
     * its field; a swap still compiles and binds the wrong image.
     */
    public RvBackgroundGalleryBinding(ConstraintLayout root, AppCompatImageView ivBgGalleryAdd, AppCompatImageView ivBgGalleryDelete, ImageView ivBgGalleryItem, AppCompatImageView ivBgLocked) {
        this.root = root;
        this.ivBgGalleryAdd = ivBgGalleryAdd;
        this.ivBgGalleryDelete = ivBgGalleryDelete;
        this.ivBgGalleryItem = ivBgGalleryItem;
        this.ivBgLocked = ivBgLocked;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
