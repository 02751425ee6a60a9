package anim

import android.view.View
import android.view.animation.Animation
import ru.quavilio.skin_maker_for_mcpe.customview.InfoPanel

/**
 * End of an InfoPanel animation: kind 1 (show) leaves the panel VISIBLE, kind 0 (hide) makes it
 * GONE. InfoPanel keeps the panel INVISIBLE while it is still sliding in.
 */
class AnimationCallback(val panel: InfoPanel, val kind: Int) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        // Any kind other than 1 ends with GONE, not only kind 0.
        panel.visibility = if (kind == 1) View.VISIBLE else View.GONE
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
