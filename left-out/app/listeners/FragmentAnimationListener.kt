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
// ---- line 13
import tasks.DispatchRunnable
// ---- line 19
 * - Mode 2: fragment animation, posts a [DispatchRunnable] to the container when it ends
// ---- line 30
    /**
     * Mode is fixed at 2. The container is kept as animationOrView and the effect as owner.
     */
    constructor(controller: V_2, container: ViewGroup, effect: c_2) :
            this(2, container, effect)
// ---- line 59
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "Animation from operation null has reached onAnimationStart.")
                }
            }
// ---- line 83
                val fragmentTransaction = owner as c_2
                val view = animationOrView as ViewGroup
                // Posting defers the dispatch until after this callback returns instead of running
                // it inside the animation callback.
                view.post(DispatchRunnable(view, 11, fragmentTransaction))
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "Animation from operation null has ended.")
                }
            }
