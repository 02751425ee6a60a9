/*
 * Keeps the views of a store sticker cell: the preview image, the bought and lock images with the
 * lock's backing image, and a progress bar. All are final and set by the single constructor.
 * getRoot hands out the ConstraintLayout root, so the holder attaches the cell and reaches every
 * child through these fields instead of by id lookups.
 */
package ru.quavilio.skin_maker_for_mcpe.databinding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/** View binding of the layout item_store_sticker: its root and the child views the code uses. */
public final class ItemStoreStickerBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView ivStoreStickersBought;
    public final AppCompatImageView ivStoreStickersLock;
    public final AppCompatImageView ivStoreStickersLockBackground;
    public final AppCompatImageView ivStoreStoreStickersPreview;
    public final ProgressBar progressStoreStickersLoading;

    /**
     * Arguments follow the field order, with the preview and progress bar last. The four image
     * parameters share one type, so passing two of them in swapped order still compiles but binds
     * the wrong views.
     */
    public ItemStoreStickerBinding(ConstraintLayout root, AppCompatImageView ivStoreStickersBought, AppCompatImageView ivStoreStickersLock, AppCompatImageView ivStoreStickersLockBackground, AppCompatImageView ivStoreStoreStickersPreview, ProgressBar progressStoreStickersLoading) {
        this.root = root;
        this.ivStoreStickersBought = ivStoreStickersBought;
        this.ivStoreStickersLock = ivStoreStickersLock;
        this.ivStoreStickersLockBackground = ivStoreStickersLockBackground;
        this.ivStoreStoreStickersPreview = ivStoreStoreStickersPreview;
        this.progressStoreStickersLoading = progressStoreStickersLoading;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
