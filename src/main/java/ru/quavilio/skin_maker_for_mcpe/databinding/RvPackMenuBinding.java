/*
 * Keeps the two views of a pack menu row, its lock image and its picture, as final fields set by
 * the constructor. getRoot returns the row's ConstraintLayout for the list to attach.
 */
package ru.quavilio.skin_maker_for_mcpe.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/** View binding of the layout rv_pack_menu: its root and the child views the code uses. */
public final class RvPackMenuBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView ivPackLocked;
    public final ImageView ivPackMenuBg;

    /**
     * The lock comes before the picture here, the reverse of RvPackGalleryBinding's argument
     * order.
     */
    public RvPackMenuBinding(ConstraintLayout root, AppCompatImageView ivPackLocked, ImageView ivPackMenuBg) {
        this.root = root;
        this.ivPackLocked = ivPackLocked;
        this.ivPackMenuBg = ivPackMenuBg;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
