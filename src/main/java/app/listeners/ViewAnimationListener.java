/*
 * Swaps two panels around a view animation in the main activity. showView appears when the
 * animation starts. When it ends, hideView is removed, and the mode decides whether the editor
 * panel and the main container are shown. Touch input is then given back to the window.
 */
package app.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity;

public final class ViewAnimationListener implements Animation.AnimationListener {
    public final MainActivity activity;
    public final ViewGroup showView;
    public final ViewGroup hideView;
    public final int mode;

    public ViewAnimationListener(MainActivity activity, ViewGroup showView, ViewGroup hideView, int mode) {
        this.activity = activity;
        this.showView = showView;
        this.hideView = hideView;
        this.mode = mode;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        boolean overlayVisible = false;
        this.hideView.setVisibility(8);
        View view = this.activity.binding.content.editorScreen.panel;
        if (this.mode == 1) {
            overlayVisible = true;
        }
        // Only mode 1 shows the editor panel (0 is VISIBLE); any other mode sets it to 4,
        // INVISIBLE, which keeps its layout space.
        view.setVisibility(overlayVisible ? 0 : 4);
        LinearLayout linearLayout = this.activity.binding.container;
        int i = this.mode;
        int containerVisibility = 8;
        // Modes 9, 10 and 11 set the container to GONE; every other mode shows it.
        if (!(i == 11 || i == 9 || i == 10)) {
            containerVisibility = 0;
        }
        linearLayout.setVisibility(containerVisibility);
        // 16 is FLAG_NOT_TOUCHABLE, so clearing it lets the window receive touches again.
        this.activity.getWindow().clearFlags(16);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.showView.setVisibility(0);
    }
}
