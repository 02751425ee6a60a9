package app.listeners

import android.animation.ValueAnimator

import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity

/**
 * Kind 0: drives the "reward available" icon of the promo panel (AdLoadCallbacks): its colour
 * saturation follows the animator's value, from grey (0) to full colour (1).
 */
class AnimatorUpdateListener(val activity: MainActivity, val kind: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        // Updates can still arrive while the activity is finishing; the views are left alone then.
        if (activity.isFinishing) {
            return
        }
        // The cast needs a float animator, such as one from ValueAnimator.ofFloat. An int animator
        // would throw ClassCastException here.
        activity.binding.content.promo.rewardView.rewardIcon.saturation = animator.animatedValue as Float
    }
}
