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

    constructor(activity: MainActivity, animation: AlphaAnimation, mode: Int) :
            this(mode, animation, activity)

    override fun onAnimationStart(animation: Animation) {
        when (mode) {
            // Mode 0 shows fadeView when its own animation starts. On end it hands the stored
            // animation to backgroundView.
            0 -> {
                val sa = owner as MainActivity
                // Callbacks can arrive after the activity is finishing or has lost its binding.
                // The promo views are left alone then.
                if (sa.binding != null && !sa.isFinishing) {
                    sa.binding.content.promo.fadeView.visibility = View.VISIBLE
                }
            }
            // Mode 1 starts the stored animation on fadeView and shows frameView. On end it swaps
            // frameView out for contentView.
            else -> {
                val sa = owner as MainActivity
                if (sa.binding != null && !sa.isFinishing) {
                    sa.binding.content.promo.fadeView
                        .startAnimation(animationOrView as AlphaAnimation)
                    sa.binding.content.promo.frameView.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onAnimationEnd(animation: Animation) {
        when (mode) {
            0 -> {
                val sa = owner as MainActivity
                if (sa.binding != null && !sa.isFinishing) {
                    val a2 = animationOrView as AlphaAnimation
                    sa.binding.content.promo.backgroundView.startAnimation(a2)
                }
            }
            else -> {
                val sa = owner as MainActivity
                if (sa.binding != null && !sa.isFinishing) {
                    sa.binding.content.promo.frameView.visibility = View.INVISIBLE
                    sa.binding.content.promo.contentView.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Repeats need no handling in any mode.
     */
    override fun onAnimationRepeat(animation: Animation) {}
}
