/*
 * A message banner view that inflates info_panel and binds its action and description text views,
 * failing with NullPointerException if either is missing. showMessage reveals the panel with the
 * show animation when it is GONE, and only swaps the description when it is already VISIBLE or
 * INVISIBLE. The companion hidePanel starts the hide animation only from VISIBLE. Both animations
 * report to AnimationCallback. hideRunnable wraps hidePanel for the main-looper handler, and
 * showMessage cancels any copy still pending there.
 */
package ru.quavilio.skin_maker_for_mcpe.customview

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import anim.AnimationCallback
import androidx.viewbinding.ViewBindings
import ru.quavilio.skin_maker_for_mcpe.R
import ru.quavilio.skin_maker_for_mcpe.databinding.InfoPanelBinding

class InfoPanel(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs, -1) {

    val binding: InfoPanelBinding = run {
        // Passing this as parent with attachToRoot false lets the root's layout params resolve
        // against this FrameLayout before addView attaches it.
        val view = LayoutInflater.from(context).inflate(R.layout.info_panel, this, false)
        addView(view)
        val actionView = ViewBindings.findChildViewById<TextView>(view, R.id.tv_action)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_action)))
        val descriptionView = ViewBindings.findChildViewById<TextView>(view, R.id.tv_desc)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_desc)))
        InfoPanelBinding(actionView, descriptionView)
    }

    val showAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.show_info_panel).apply {
        // Show registers with AnimationCallback using 1 and hide below using 0; setting duration
        // after loading overrides whatever the XML gives, so both run 220 ms.
        setAnimationListener(AnimationCallback(this@InfoPanel, 1))
        duration = 220
    }

    val hideAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.hide_info_panel).apply {
        setAnimationListener(AnimationCallback(this@InfoPanel, 0))
        duration = 220
    }

    @JvmField
    val handler = Handler(Looper.getMainLooper())
    val hideRunnable = Runnable { hidePanel(this) }

    private fun setDescription(textRes: Int) {
        binding.descriptionView.setText(textRes)
    }

    fun showMessage(textRes: Int) {
        // INVISIBLE is the state set just before the show animation starts, so a second call
        // during that animation only replaces the text instead of restarting it.
        if (visibility == VISIBLE || visibility == INVISIBLE) {
            setDescription(textRes)
        } else {
            // Coming from GONE, leftover action text and its click listener are cleared so only
            // the new description shows.
            binding.descriptionView.text = ""
            binding.actionView.apply {
                text = ""
                setOnClickListener(null)
            }
            handler.removeCallbacks(hideRunnable)
            setDescription(textRes)
            if (visibility != VISIBLE && visibility != INVISIBLE) {
                // Drops any animation still attached, such as an unfinished hide, before the show
                // animation starts.
                clearAnimation()
                visibility = INVISIBLE
                startAnimation(showAnimation)
            }
            handler.apply {
                removeCallbacks(hideRunnable)
            }
        }
    }

    companion object {
        @JvmStatic
        fun hidePanel(panel: InfoPanel) {
            // Only a VISIBLE panel is hidden: GONE is already hidden, and an INVISIBLE panel that
            // is mid-show is left alone.
            if (panel.visibility != GONE && panel.visibility != INVISIBLE) {
                panel.apply { clearAnimation() }.let { it.startAnimation(it.hideAnimation) }
            }
        }
    }
}
