/*
 * Keeps every view of the got-diamonds screen that code touches. These are a background view, the
 * dialog box with its take button, close image and description text, and eleven diamond images.
 * All fields are final and set by the one constructor, and getRoot returns the ConstraintLayout
 * root. MainPresenter.animateBounce takes one such AppCompatImageView and a duration and starts an
 * endless bounce on it.
 */
package ru.quavilio.skin_maker_for_mcpe.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/** View binding of the layout screen_got_diamonds: its root and the child views the code uses. */
public final class ScreenGotDiamondsBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * Typed as plain View rather than a layout, so only View methods such as visibility and
     * animation apply to it.
     */
    public final View background;
    public final LinearLayout btnTakeDiamonds;
    public final LinearLayout dialog;
    /**
     * The eleven diamond images are declared in the order 1, 10, 11, 2 through 9, which is sorted
     * as text rather than by number. Code that walks them in numeric order must list them by name
     * and not rely on this order.
     */
    public final AppCompatImageView ivAnimDiamond1;
    public final AppCompatImageView ivAnimDiamond10;
    public final AppCompatImageView ivAnimDiamond11;
    public final AppCompatImageView ivAnimDiamond2;
    public final AppCompatImageView ivAnimDiamond3;
    public final AppCompatImageView ivAnimDiamond4;
    public final AppCompatImageView ivAnimDiamond5;
    public final AppCompatImageView ivAnimDiamond6;
    public final AppCompatImageView ivAnimDiamond7;
    public final AppCompatImageView ivAnimDiamond8;
    public final AppCompatImageView ivAnimDiamond9;
    public final AppCompatImageView ivClose;
    public final AppCompatTextView tvGotDiamondsDesc;

    /**
     * Parameters follow the same text-sorted order as the fields, so ivAnimDiamond10 is the sixth
     * argument, right after ivAnimDiamond1. A mix-up still compiles because every diamond has the
     * same type.
     */
    public ScreenGotDiamondsBinding(ConstraintLayout root, View background, LinearLayout btnTakeDiamonds, LinearLayout dialog, AppCompatImageView ivAnimDiamond1, AppCompatImageView ivAnimDiamond10, AppCompatImageView ivAnimDiamond11, AppCompatImageView ivAnimDiamond2, AppCompatImageView ivAnimDiamond3, AppCompatImageView ivAnimDiamond4, AppCompatImageView ivAnimDiamond5, AppCompatImageView ivAnimDiamond6, AppCompatImageView ivAnimDiamond7, AppCompatImageView ivAnimDiamond8, AppCompatImageView ivAnimDiamond9, AppCompatImageView ivClose, AppCompatTextView tvGotDiamondsDesc) {
        this.root = root;
        this.background = background;
        this.btnTakeDiamonds = btnTakeDiamonds;
        this.dialog = dialog;
        this.ivAnimDiamond1 = ivAnimDiamond1;
        this.ivAnimDiamond10 = ivAnimDiamond10;
        this.ivAnimDiamond11 = ivAnimDiamond11;
        this.ivAnimDiamond2 = ivAnimDiamond2;
        this.ivAnimDiamond3 = ivAnimDiamond3;
        this.ivAnimDiamond4 = ivAnimDiamond4;
        this.ivAnimDiamond5 = ivAnimDiamond5;
        this.ivAnimDiamond6 = ivAnimDiamond6;
        this.ivAnimDiamond7 = ivAnimDiamond7;
        this.ivAnimDiamond8 = ivAnimDiamond8;
        this.ivAnimDiamond9 = ivAnimDiamond9;
        this.ivClose = ivClose;
        this.tvGotDiamondsDesc = tvGotDiamondsDesc;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
