// The merged library roles of the first commit's src/main/java/app/listeners/FragmentAnimationListener.kt, cut from the build copy:
// its lines that the build copy no longer holds, in their order, with their first-commit line numbers.
// Not compiled (see README).
// ---- line 3
import android.util.Log
// ---- line 5
import android.view.ViewGroup
// ---- line 8
import androidx.fragment.app.V_2
import androidx.fragment.app.c_2
import databinding.MainBinding
import databinding.PromoBinding
// ---- line 13
import tasks.DispatchRunnable
// ---- line 19
 * - Mode 2: fragment animation, posts a [DispatchRunnable] to the container when it ends
// ---- line 31
     * Mode is fixed at 2. The container is kept as animationOrView and the effect as owner.
// ---- line 33
    constructor(controller: V_2, container: ViewGroup, effect: c_2) :
            this(2, container, effect)
// ---- line 45
                    ((sa.binding.viewBinding as MainBinding).promo as PromoBinding).fadeView.visibility = View.VISIBLE
// ---- line 50
            1 -> {
// ---- line 53
                    ((sa.binding.viewBinding as MainBinding).promo as PromoBinding).fadeView
// ---- line 55
                    ((sa.binding.viewBinding as MainBinding).promo as PromoBinding).frameView.visibility = View.VISIBLE
// ---- line 59
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "Animation from operation null has reached onAnimationStart.")
// ---- line 72
                    ((sa.binding.viewBinding as MainBinding).promo as PromoBinding).backgroundView.startAnimation(a2)
// ---- line 75
            1 -> {
// ---- line 78
                    ((sa.binding.viewBinding as MainBinding).promo as PromoBinding).frameView.visibility = View.INVISIBLE
                    ((sa.binding.viewBinding as MainBinding).promo as PromoBinding).contentView.visibility = View.VISIBLE
// ---- line 83
                val fragmentTransaction = owner as c_2
                val view = animationOrView as ViewGroup
                // Posting defers the dispatch until after this callback returns instead of running
                // it inside the animation callback.
                view.post(DispatchRunnable(view, 11, fragmentTransaction))
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "Animation from operation null has ended.")
// ---- line 91
            }
        }
    }
// ---- line 95
    /**
// ---- line 97
     */
// ---- line 99
}
