/*
 * Hides the main activity's snackbar after its animation finishes; the other animation callbacks
 * do nothing.
 */
package app.listeners;

import android.animation.Animator;

import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity;

public final class SnackbarHideListener implements Animator.AnimatorListener {
    public final MainActivity activity;

    public SnackbarHideListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // 8 is View.GONE, so the snackbar also stops taking space in the layout.
        this.activity.binding.snackbar.setVisibility(8);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
