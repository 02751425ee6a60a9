package app.listeners

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.fragment.app.V_2
import androidx.fragment.app.c_2
import databinding.MainBinding
import databinding.PromoBinding
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity
import tasks.DispatchRunnable

/**
 * Generic [Animation.AnimationListener] used across multiple call-sites:
 *
 * - Mode 0 and 1: promo animations of [MainActivity]
 * - Mode 2: fragment animation, posts a [DispatchRunnable] to the container when it ends
 */
class FragmentAnimationListener private constructor(
    val mode: Int,
    val animationOrView: Any,
    val owner: Any
) : Animation.AnimationListener {

    constructor(activity: MainActivity, animation: AlphaAnimation, mode: Int) :
            this(mode, animation, activity)

    /**
     * Mode is fixed at 2. The container is kept as animationOrView and the effect as owner.
     */
    constructor(controller: V_2, container: ViewGroup, effect: c_2) :
            this(2, container, effect)

    override fun onAnimationStart(animation: Animation) {
        when (mode) {
            // Mode 0 shows fadeView when its own animation starts. On end it hands the stored
            // animation to backgroundView.
            0 -> {
                val sa = owner as MainActivity
                // Callbacks can arrive after the activity is finishing or has lost its binding.
                // The promo views are left alone then.
                if (sa.binding != null && !sa.isFinishing) {
                    ((sa.binding.viewBinding as MainBinding).promo as PromoBinding).fadeView.visibility = View.VISIBLE
                }
            }
            // Mode 1 starts the stored animation on fadeView and shows frameView. On end it swaps
            // frameView out for contentView.
            1 -> {
                val sa = owner as MainActivity
                if (sa.binding != null && !sa.isFinishing) {
                    ((sa.binding.viewBinding as MainBinding).promo as PromoBinding).fadeView
                        .startAnimation(animationOrView as AlphaAnimation)
                    ((sa.binding.viewBinding as MainBinding).promo as PromoBinding).frameView.visibility = View.VISIBLE
                }
            }
            else -> {
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "Animation from operation null has reached onAnimationStart.")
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
                    ((sa.binding.viewBinding as MainBinding).promo as PromoBinding).backgroundView.startAnimation(a2)
                }
            }
            1 -> {
                val sa = owner as MainActivity
                if (sa.binding != null && !sa.isFinishing) {
                    ((sa.binding.viewBinding as MainBinding).promo as PromoBinding).frameView.visibility = View.INVISIBLE
                    ((sa.binding.viewBinding as MainBinding).promo as PromoBinding).contentView.visibility = View.VISIBLE
                }
            }
            else -> {
                val fragmentTransaction = owner as c_2
                val view = animationOrView as ViewGroup
                // Posting defers the dispatch until after this callback returns instead of running
                // it inside the animation callback.
                view.post(DispatchRunnable(view, 11, fragmentTransaction))
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "Animation from operation null has ended.")
                }
            }
        }
    }

    /**
     * Repeats need no handling in any mode.
     */
    override fun onAnimationRepeat(animation: Animation) {}
}
