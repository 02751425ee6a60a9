/*
 * Chains the promo animations of MainActivity by reacting to the start and end of an animation.
 * Mode 0 shows the fade view when the animation starts and, when it ends, plays the held
 * AlphaAnimation on the background view. Any other mode plays the held animation on the fade view
 * and shows the frame view at start, then hides the frame view and shows the content at end. Every
 * callback does nothing once the binding is null or the activity is finishing, so late callbacks
 * touch no views.
 */
package app.listeners

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity

/**
 * Generic [Animation.AnimationListener] used across multiple call-sites:
 *
 * - Mode 0 and 1: promo animations of [MainActivity]
 */
class FragmentAnimationListener private constructor(
    val mode: Int,
    val animationOrView: Any,
    val owner: Any
) : Animation.AnimationListener {

    /**
     * Reorders the arguments for the private constructor, so the held AlphaAnimation becomes
     * animationOrView and the activity becomes the owner.
     */
    constructor(activity: MainActivity, animation: AlphaAnimation, mode: Int) :
            this(mode, animation, activity)

    override fun onAnimationStart(animation: Animation) {
        when (mode) {
            0 -> {
                val activity = owner as MainActivity
                if (activity.binding != null && !activity.isFinishing) {
                    activity.binding.content.promo.fadeView.visibility = View.VISIBLE
                }
            }
            else -> {
                val activity = owner as MainActivity
                if (activity.binding != null && !activity.isFinishing) {
                    activity.binding.content.promo.fadeView
                        .startAnimation(animationOrView as AlphaAnimation)
                    activity.binding.content.promo.frameView.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onAnimationEnd(animation: Animation) {
        when (mode) {
            0 -> {
                val activity = owner as MainActivity
                if (activity.binding != null && !activity.isFinishing) {
                    val fade = animationOrView as AlphaAnimation
                    activity.binding.content.promo.backgroundView.startAnimation(fade)
                }
            }
            else -> {
                val activity = owner as MainActivity
                if (activity.binding != null && !activity.isFinishing) {
                    // INVISIBLE, unlike GONE, keeps the frame view's space in the layout while it
                    // is hidden.
                    activity.binding.content.promo.frameView.visibility = View.INVISIBLE
                    activity.binding.content.promo.contentView.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
