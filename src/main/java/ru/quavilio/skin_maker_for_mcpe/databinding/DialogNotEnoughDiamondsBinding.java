/*
 * Holds the not-enough-diamonds dialog's root, balance text, close icon and the watch-video button
 * with its progress bar and inner frame. The constructor only stores the given views, and getRoot
 * returns the FrameLayout root for use as the dialog's content.
 */
package ru.quavilio.skin_maker_for_mcpe.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

/** View binding of the layout dialog_not_enough_diamonds: its root and the child views the code uses. */
public final class DialogNotEnoughDiamondsBinding implements ViewBinding {
    public final FrameLayout root;
    public final FrameLayout btnWatchVideo;
    public final AppCompatImageView ivDialogClose;
    public final ProgressBar progressWatchVideo;
    public final AppCompatTextView tvBalance;
    public final FrameLayout watchVideoMain;

    public DialogNotEnoughDiamondsBinding(FrameLayout root, FrameLayout btnWatchVideo, AppCompatImageView ivDialogClose, ProgressBar progressWatchVideo, AppCompatTextView tvBalance, FrameLayout watchVideoMain) {
        this.root = root;
        this.btnWatchVideo = btnWatchVideo;
        this.ivDialogClose = ivDialogClose;
        this.progressWatchVideo = progressWatchVideo;
        this.tvBalance = tvBalance;
        this.watchVideoMain = watchVideoMain;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
