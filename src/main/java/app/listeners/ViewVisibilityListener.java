/*
 * Animation callback with two behaviours picked by kind. Kind 0 treats the stored object as the
 * main activity and shows its promo banner when the animation starts. Any other kind treats it as
 * a View that becomes visible at the start and GONE at the end.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;

import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity;

public final class ViewVisibilityListener implements Animation.AnimationListener {
    public final int kind;
    /**
     * Held as KeyEvent.Callback, which both Activity and View implement, so one field fits both
     * kinds.
     */
    public final KeyEvent.Callback view;

    public ViewVisibilityListener(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.view = callback;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Kind 0 does nothing at the end, so the banner stays visible.
        int i = this.kind;
        switch (i) {
            case 0:
                break;
            default:
                ((View) this.view).setVisibility(8);
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        int i = this.kind;
        switch (i) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.view;
                // The banner is shown only if the binding exists and the activity is not
                // finishing.
                if (mainActivity.binding != null && !mainActivity.isFinishing()) {
                    mainActivity.binding.content.promo.banner.setVisibility(0);
                    return;
                }
                return;
            default:
                ((View) this.view).setVisibility(0);
                return;
        }
    }
}
