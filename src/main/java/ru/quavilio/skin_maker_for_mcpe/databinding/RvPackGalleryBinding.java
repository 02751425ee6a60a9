/*
 * Keeps the views of a pack gallery row: the pack picture, a lock image and the name text. All are
 * final and set by the constructor. getRoot returns the ConstraintLayout root that the list
 * attaches.
 */
package ru.quavilio.skin_maker_for_mcpe.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/** View binding of the layout rv_pack_gallery: its root and the child views the code uses. */
public final class RvPackGalleryBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView ivPackGalleryItem;
    public final AppCompatImageView ivPackLocked;
    /**
     * Name label of the row, the only text view among these fields.
     */
    public final AppCompatTextView tvPackGalleryName;

    public RvPackGalleryBinding(ConstraintLayout root, ImageView ivPackGalleryItem, AppCompatImageView ivPackLocked, AppCompatTextView tvPackGalleryName) {
        this.root = root;
        this.ivPackGalleryItem = ivPackGalleryItem;
        this.ivPackLocked = ivPackLocked;
        this.tvPackGalleryName = tvPackGalleryName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
