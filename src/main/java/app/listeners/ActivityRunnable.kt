package app.listeners

import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity

/**
 * Posted by the editor's retry button (EditorActionListener 12) after it has put the content view
 * back: kind 0 draws the editor again from the presenter's state.
 */
class ActivityRunnable(
    val activity: MainActivity,
    val kind: Int
) : Runnable {

    override fun run() {
        // Skipped while the activity is finishing, since the post can run after it started to
        // close. Every other kind does nothing.
        if (kind == 0 && !activity.isFinishing) {
            activity.presenter.refreshEditor()
        }
    }
}
