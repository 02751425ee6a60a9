package app.listeners

import android.view.View
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity

/**
 * Click listener of the skins and packs panels, the tutorial and one donate button; the kind picks
 * the action: back (0, 2, 7), record (1), tutorial page 0..3 (3..6), donation of 50 dollars (8).
 */
class ListPanelClickListener(
    val activity: MainActivity,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        val presenter = activity.presenter
        when (kind) {
            1 -> presenter.toggleScreenRecord()
            // The kind minus 3 is the page index: kind 3 opens page 0 and kind 6 opens page 3.
            // Unlisted kinds go back.
            3, 4, 5, 6 -> activity.binding.content.tutorialScreen.pager.currentItem = kind - 3
            8 -> presenter.purchaseProduct("donate_50_dollars")
            else -> presenter.handleBack()
        }
    }
}
