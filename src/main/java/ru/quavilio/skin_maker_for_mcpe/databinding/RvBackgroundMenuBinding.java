package ru.quavilio.skin_maker_for_mcpe.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/** View binding of the layout rv_background_menu: its root and the child views the code uses. */
public final class RvBackgroundMenuBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView ivBackgroundMenuItem;

    /**
     * Views are stored exactly as given, without null checks; the root is a ConstraintLayout
     * holding the single menu image.
     */
    public RvBackgroundMenuBinding(ConstraintLayout root, ImageView ivBackgroundMenuItem) {
        this.root = root;
        this.ivBackgroundMenuItem = ivBackgroundMenuItem;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
