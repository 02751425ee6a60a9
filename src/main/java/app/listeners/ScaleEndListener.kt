package app.listeners

import android.animation.ValueAnimator
import android.view.animation.Animation

import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity

/**
 * Kind 0: when the flash of the "reward available" promo ends (AdLoadCallbacks), starts the
 * icon's colour animator and its pulse.
 */
class ScaleEndListener(
    val activity: MainActivity,
    val iconAnimator: ValueAnimator,
    val pulse: Animation,
    val kind: Int
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        // The flash can end after the activity started finishing. In that case neither animation
        // is started.
        if (activity.isFinishing) {
            return
        }
        // Both start only once the flash is over, the colour animator first and then the pulse.
        iconAnimator.start()
        activity.binding.content.promo.rewardView.rewardIcon.startAnimation(pulse)
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
