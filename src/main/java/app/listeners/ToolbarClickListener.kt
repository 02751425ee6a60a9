package app.listeners

import android.view.View
import app.dialogs.MainClickListener
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity

/**
 * Click listener of the editor toolbar, the premium screen, the drawer's last row and the back and
 * record icons of the recent, more-apps and gallery screens; the kind picks the action. The editor
 * toolbar kinds (14..29) follow the names of the buttons they are wired to: the skin actions reuse
 * the skin popup's actions (MainClickListener), undo and redo the editor's own.
 */
class ToolbarClickListener(
    val activity: MainActivity,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        val presenter = activity.presenter
        when (kind) {
            // Any kind not matched below, 29 included, falls to the else branch and opens more
            // apps.
            0 -> presenter.showView(10, false)
            1, 2, 10, 13, 24 -> presenter.handleBack()
            // Premium plan rows: 3 weekly, 4 yearly, 5 one-time.
            3, 4, 5 -> {
                // Stored before the row is highlighted. Kinds 6..9 read it to choose the product
                // to buy.
                presenter.premiumVariant = kind - 3
                activity.selectSubscriptionPlan(kind - 3)
            }
            // The other premium rows buy the selected plan.
            6, 7, 8, 9 -> when (presenter.premiumVariant) {
                0 -> presenter.purchaseProduct("toolbar_sub_unlimited_weekly")
                1 -> presenter.purchaseProduct("toolbar_sub_unlimited_yearly")
                2 -> presenter.purchaseProduct("toolbar_unlimited_one_time")
            }
            11, 12 -> presenter.toggleScreenRecord()
            14 -> presenter.showView(8, false)
            15 -> presenter.showView(6, false)
            // Each skin action builds a new MainClickListener with the popup's kind, so it behaves
            // exactly as it does from the popup.
            16 -> MainClickListener(presenter, 1).onClick(v)
            17 -> presenter.showView(15, false)
            18 -> presenter.showView(3, false)
            19 -> MainClickListener(presenter, 4).onClick(v)
            20 -> MainClickListener(presenter, 0).onClick(v)
            21 -> MainClickListener(presenter, 3).onClick(v)
            22 -> presenter.showView(11, false)
            23 -> presenter.showWatchAdsDialog()
            25 -> EditorActionListener(activity, 6).onClick(v)
            26 -> MenuClickListener(activity, 24).onClick(v)
            27 -> MainClickListener(presenter, 2).onClick(v)
            28 -> presenter.showView(7, false)
            else -> presenter.openMoreApps()
        }
    }
}
