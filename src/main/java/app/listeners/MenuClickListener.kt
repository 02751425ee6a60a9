/*
 * Routes clicks from the main screen's menu, settings and editor controls to the presenter of a
 * MainActivity, picking one branch by the integer action fixed when the listener is built. Most
 * branches first read presenter.activity and do nothing when it is null, so a click that comes in
 * after the activity is gone is dropped. The shared state sits in the presenter (type, layer, pack
 * flags, histories, adapters) and in the PrefsStore singleton, which the notification, background
 * and debug branches read and write. Two branches build a dialog by hand through the presenter's
 * dialogFactory: they dismiss any open dialog, inflate and bind the layout, attach listeners, and
 * only then show it.
 */
package app.listeners

import android.app.Dialog
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.util.ActivityHelper
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBindings
import alarms.AlarmScheduler
import prefs.PrefsStore
import app.dialog.ui.DialogActionListener
import app.dialog.ui.DialogDismissListener
import app.dialog.ui.SettingsSwitchListener
import app.dialogs.SystemServices
import permissions.PermissionChecks
import ru.quavilio.skin_maker_for_mcpe.R
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity
import ru.quavilio.skin_maker_for_mcpe.databinding.DialogDebugBinding
import ru.quavilio.skin_maker_for_mcpe.model.BodyPart
import util.NotificationSettingsHelper

/**
 * One instance is made per clickable view, and the action code is the only thing that tells
 * instances apart. Several codes share a behaviour: 0 and 13 show the share dialog, 9 and 19 go
 * back, 11 and 22 toggle screen recording.
 */
class MenuClickListener(
    val activity: MainActivity,
    val action: Int
) : View.OnClickListener {

    /**
     * Runs the branch for the action code. The clicked view v is not read by any branch.
     */
    override fun onClick(v: View) {
        when (action) {
        0 -> activity.presenter.showShareAppDialog()
        1 -> {
            val presenter = activity.presenter
            // presenter.activity is read again after resetPanelVisibility rather than reused, so
            // showView(2, false) runs only if the activity is still present after the reset.
            val mainActivity = presenter.activity
            if (mainActivity != null) {
                mainActivity.resetPanelVisibility()
                val mainActivity2 = presenter.activity
                if (mainActivity2 != null) {
                    presenter.showView(2, false)
                }
            }
        }
        2 -> {
            val presenter = activity.presenter
            if (presenter.activity != null) {
                // isEnabled is the stored state before the click, and newState is its inverse.
                // Every branch below ends by writing newState, whatever dialog or settings screen
                // it opened first.
                val isEnabled = PrefsStore.getInstance().notificationsEnabled
                val newState = !isEnabled
                // Turning notifications off sends the user to the system notification settings,
                // and the flag is still stored as off below. Turning them on may first ask for the
                // runtime permission.
                if (isEnabled) {
                    NotificationSettingsHelper.openSettings(presenter.activity)
                } else {
                    val mainActivity3 = presenter.activity
                    // The permission prompt applies only on API 33 and above. There, any nonzero
                    // result from checkPermission counts as not granted. On older versions, or
                    // with the permission already held, the code goes straight to storing the
                    // flag.
                    if (mainActivity3 != null && Build.VERSION.SDK_INT >= 33 && PermissionChecks.checkPermission(
                            mainActivity3,
                            "android.permission.POST_NOTIFICATIONS"
                        ) != 0
                    ) {
                        if (SystemServices.needsNotificationRationale(presenter.activity)) {
                            val dialogManager = presenter.dialogFactory
                            // Any dialog the factory is already showing is dismissed first, so the
                            // factory holds one dialog at a time through its dialog field.
                            dialogManager.dismissDialog()
                            val dialogActivity = dialogManager.activity
                            val rootView = LayoutInflater.from(dialogActivity)
                                .inflate(R.layout.dialog_ask_notification_permission, null, false)
                            // missingId tracks the view being looked up, so the exception below
                            // names the first required view that was not found. Example: if
                            // tvCancel is missing, okView stays null and the message names
                            // tvCancel. If tvCancel is found but tvOk is not, it names tvOk.
                            var missingId = R.id.tvCancel
                            val cancelView: View? = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tvCancel)
                            var okView: View? = null
                            if (cancelView != null) {
                                missingId = R.id.tvOk
                                okView = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tvOk)
                            }
                            if (cancelView == null || okView == null) {
                                throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
                            }
                            val layout = rootView as LinearLayout
                            val dialog = Dialog(dialogActivity)
                            dialogManager.dialog = dialog
                            dialog.setContentView(layout)
                            // Both buttons send their action code to the dialog manager: 8 for
                            // cancel and 9 for ok. The dismiss listener gets code 4. The meaning
                            // of each code lives in those listener classes.
                            cancelView.setOnClickListener(DialogActionListener(dialogManager, 8))
                            okView.setOnClickListener(DialogActionListener(dialogManager, 9))
                            // The first two arguments are passed as 0.9 and 0.5. How they size the
                            // dialog is decided inside showDialog.
                            dialogManager.showDialog(0.9f, 0.5f, DialogDismissListener(dialogManager, 4))
                        } else {
                            // Code 109 is stored on the presenter before the call, so the result
                            // that comes back can be matched to this request.
                            presenter.permissionRequestCode = 109
                            presenter.activity.openUrl("android.permission.POST_NOTIFICATIONS")
                        }
                    }
                }
                // The toggle's selected state, the in-memory flag and the
                // "PREF_SHOW_NOTIFICATIONS" preference are all set to the same newState. This
                // keeps the UI and the stored setting in step even if the permission request above
                // is still pending.
                val switchNotification = presenter.activity.binding.content.settingsScreen.notificationToggle
                switchNotification.setSelected(newState)
                val prefsStore = PrefsStore.getInstance()
                prefsStore.notificationsEnabled = newState
                prefsStore.put("PREF_SHOW_NOTIFICATIONS", newState)
                // The daily reminders follow the stored flag.
                if (newState) {
                    AlarmScheduler.scheduleAlarms(presenter.activity)
                } else {
                    AlarmScheduler.cancelAlarms(presenter.activity)
                }
            }
        }
        3 -> {
            val expandableSection = activity.binding.content.settingsScreen.expandableSection
            // Visibility 0 is View.VISIBLE and 8 is View.GONE, so each click flips the section
            // between shown and removed from layout.
            val newVisibility = if (expandableSection.getVisibility() == 0) 8 else 0
            expandableSection.setVisibility(newVisibility)
        }
        4 -> {
            val mainActivity4 = activity.presenter.activity
            if (mainActivity4 != null) {
                // Each of codes 4 to 8 passes a fixed package name to ActivityHelper.openStorePage, one per code.
                ActivityHelper.openStorePage(mainActivity4, "ru.quavilio.hag_mcbox")
            }
        }
        5 -> {
            val mainActivity5 = activity.presenter.activity
            if (mainActivity5 != null) {
                ActivityHelper.openStorePage(mainActivity5, "ru.quavilio.cosmo_connect_game_star_puzzle_dots")
            }
        }
        6 -> {
            val mainActivity6 = activity.presenter.activity
            if (mainActivity6 != null) {
                ActivityHelper.openStorePage(mainActivity6, "ru.quavilio.skin_master_for_mcpe")
            }
        }
        7 -> {
            val mainActivity7 = activity.presenter.activity
            if (mainActivity7 != null) {
                ActivityHelper.openStorePage(mainActivity7, "ru.quavilio.skin_pack_for_mcpe")
            }
        }
        8 -> {
            val mainActivity8 = activity.presenter.activity
            if (mainActivity8 != null) {
                ActivityHelper.openStorePage(mainActivity8, "funcraft.live_wallpaper_minecraft")
            }
        }
        9 -> activity.presenter.handleBack()
        // Codes 10 and 21 start a purchase, each with its own fixed product id.
        10 -> activity.presenter.purchaseProduct("donate_1_5_dollar")
        11 -> activity.presenter.toggleScreenRecord()
        12 -> {
            val presenter = activity.presenter
            if (presenter.activity != null) {
                // Every tap increments the counter. The counter is reset to 0 only once the debug
                // dialog is shown, so taps before that keep adding up for as long as the presenter
                // lives.
                presenter.debugTapCount = presenter.debugTapCount + 1
                // The debug dialog opens after five taps
                if (presenter.debugTapCount >= 5) {
                    val dialogManager = presenter.dialogFactory
                    dialogManager.dismissDialog()
                    val dialogActivity = dialogManager.activity
                    val rootView = LayoutInflater.from(dialogActivity).inflate(R.layout.dialog_debug, null, false)
                    // The four required views are looked up in a fixed order. missingId is moved
                    // forward before each lookup, so the exception at the end names the first one
                    // that returned null.
                    var missingId = R.id.switch_debug_daily_diamonds
                    val dailyDiamondsSwitch = ViewBindings.findChildViewById<SwitchCompat>(rootView, R.id.switch_debug_daily_diamonds)
                    if (dailyDiamondsSwitch != null) {
                        missingId = R.id.switch_debug_logger
                        val loggerSwitch = ViewBindings.findChildViewById<SwitchCompat>(rootView, R.id.switch_debug_logger)
                        if (loggerSwitch != null) {
                            missingId = R.id.switch_debug_purchases
                            val purchasesSwitch = ViewBindings.findChildViewById<SwitchCompat>(rootView, R.id.switch_debug_purchases)
                            if (purchasesSwitch != null) {
                                missingId = R.id.tv_debug_cancel
                                val cancelView = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_debug_cancel)
                                if (cancelView != null) {
                                    val layout = rootView as LinearLayout
                                    // The binding is handed to each switch listener so that the
                                    // listener can read all three switches, not just the one that
                                    // was clicked.
                                    val debugBinding = DialogDebugBinding(layout, dailyDiamondsSwitch, loggerSwitch, purchasesSwitch, cancelView)
                                    val dialog = Dialog(dialogActivity)
                                    dialogManager.dialog = dialog
                                    dialog.setContentView(layout)
                                    // Each switch starts from its stored debug flag before any
                                    // listener is attached, so setting the initial state cannot
                                    // trigger a listener.
                                    purchasesSwitch.setChecked(PrefsStore.getInstance().debugPurchases)
                                    loggerSwitch.setChecked(PrefsStore.getInstance().debugLogger)
                                    dailyDiamondsSwitch.setChecked(PrefsStore.getInstance().debugDailyDiamonds)
                                    // Switch listener codes 0, 1 and 2 map to purchases, logger
                                    // and daily diamonds in that order. The cancel view sends code
                                    // 1 to DialogActionListener, and the dismiss listener gets
                                    // code 0.
                                    purchasesSwitch.setOnClickListener(SettingsSwitchListener(dialogManager, debugBinding, 0))
                                    loggerSwitch.setOnClickListener(SettingsSwitchListener(dialogManager, debugBinding, 1))
                                    dailyDiamondsSwitch.setOnClickListener(SettingsSwitchListener(dialogManager, debugBinding, 2))
                                    cancelView.setOnClickListener(DialogActionListener(dialogManager, 1))
                                    dialogManager.showDialog(0.9f, 0.5f, DialogDismissListener(dialogManager, 0))
                                    presenter.debugTapCount = 0
                                    // The early return skips the throw below, which is reached
                                    // only when a required view was missing.
                                    return
                                }
                            }
                        }
                    }
                    // Thrown only after five or more taps with a layout that lacks a required
                    // view. Because the counter is not reset on this path, every later tap throws
                    // again.
                    throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
                }
            }
        }
        13 -> activity.presenter.showShareAppDialog()
        14 -> {
            val presenter = activity.presenter
            // Code 14 switches the background type to 0 and code 15 switches it to 1. Each does
            // nothing if the type is already the target. Otherwise it removes
            // "PREF_CURRENT_BACKGROUND" before storing the new type, and then either picks a
            // random background (type 0) or clears it (type 1).
            var bgType = PrefsStore.getInstance().prefs.getInt("PREF_BACKGROUND_TYPE", 0)
            if (bgType != 0) {
                PrefsStore.getInstance().prefs.edit().remove("PREF_CURRENT_BACKGROUND").apply()
                PrefsStore.getInstance().putInt(0, "PREF_BACKGROUND_TYPE")
                presenter.pickRandomBackground()
            }
        }
        15 -> {
            val presenter = activity.presenter
            var bgType2 = PrefsStore.getInstance().prefs.getInt("PREF_BACKGROUND_TYPE", 0)
            if (bgType2 != 1) {
                PrefsStore.getInstance().prefs.edit().remove("PREF_CURRENT_BACKGROUND").apply()
                PrefsStore.getInstance().putInt(1, "PREF_BACKGROUND_TYPE")
                presenter.clearBackground()
            }
        }
        16 -> {
            val presenter = activity.presenter
            if (presenter.activity != null) {
                presenter.showView(5, false)
                presenter.activity.showPrimaryPanel()
            }
        }
        17 -> {
            val presenter = activity.presenter
            if (presenter.activity != null) {
                presenter.showView(8, false)
            }
        }
        18 -> activity.presenter.openSupportProject()
        19 -> activity.presenter.handleBack()
        20 -> activity.presenter.openMoreApps()
        21 -> activity.presenter.purchaseProduct("donate_3_dollars")
        22 -> activity.presenter.toggleScreenRecord()
        // Leaves pack mode and goes back to type 0 on the primary layer. The flags are reset
        // before showCharacterView and updateToolbarButtons, so both of those calls see the reset
        // state.
        23 -> {
            val presenter = activity.presenter
            if (presenter.activity != null) {
                presenter.packEnabled = false
                presenter.packActive = false
                presenter.currentType = 0
                presenter.secondaryLayer = false
                presenter.showCharacterView()
                presenter.updateToolbarButtons()
                presenter.activity.resetPanelVisibility()
            }
        }
        24 -> {
            val presenter = activity.presenter
            val undoHistory = presenter.undoHistory
            // Redo step: the newest entry in undoHistory moves to the end of characterHistory, and
            // that entry is applied to the character and redrawn. Nothing happens if the undo
            // history is empty or no character is loaded.
            if (!undoHistory.isEmpty() && presenter.character != null) {
                val characterHistory = presenter.characterHistory
                characterHistory.add(undoHistory.removeLast())
                val parametersToApply = characterHistory.last()
                presenter.character.setParameters(parametersToApply)
                presenter.redrawSkin()
            }
        }
        25 -> activity.presenter.selectType(5)
        26 -> {
            val presenter = activity.presenter
            // Codes 26 and 27 set the layer (false for primary, true for secondary) and refresh
            // the tabs. Then the part list's highlight moves to whatever the character holds for
            // the current type on that layer.
            presenter.secondaryLayer = false
            presenter.updateSelectionTabs()
            val skinAdapter = presenter.partAdapter
            if (skinAdapter != null) {
                val character = presenter.character
                if (character != null) {
                    skinAdapter.setSelectedPosition(character.getPosition(presenter.currentType, presenter.secondaryLayer))
                }
            }
        }
        27 -> {
            val presenter = activity.presenter
            presenter.secondaryLayer = true
            presenter.updateSelectionTabs()
            val skinAdapter2 = presenter.partAdapter
            if (skinAdapter2 != null) {
                val character2 = presenter.character
                if (character2 != null) {
                    skinAdapter2.setSelectedPosition(character2.getPosition(presenter.currentType, presenter.secondaryLayer))
                }
            }
        }
        28 -> {
            val presenter = activity.presenter
            val mainActivity9 = presenter.activity
            if (mainActivity9 != null) {
                // "Next" button. When the background menu is open it moves through the background
                // gallery. Otherwise it moves through the body parts, taking them from the pack
                // adapter in pack mode or from the part adapter if not.
                if (mainActivity9.isBackgroundMenuVisible()) {
                    if (presenter.activity != null) {
                        val galleryAdapter4 = presenter.bgGalleryAdapter
                        if (galleryAdapter4 != null) {
                            val position4 = galleryAdapter4.selectedPosition
                            // The last item is a hard stop, and -1 (no selection) jumps to 0.
                            // Example with 5 items: position 2 selects 3, position 4 does nothing,
                            // position -1 selects 0.
                            if (position4 < galleryAdapter4.items.size - 1) {
                                presenter.selectBackgroundAt(if (position4 == -1) 0 else if (position4 < galleryAdapter4.items.size - 1) position4 + 1 else position4)
                            }
                        }
                    }
                } else if (presenter.activity != null) {
                    val character3 = presenter.character
                    if (character3 != null) {
                        var partPosition = -1
                        var nextPart: BodyPart? = null
                        if (presenter.packActive) {
                            val packAdapter = presenter.packAdapter
                            if (packAdapter != null) {
                                val position2 = presenter.selectedPackPos
                                // Returning here skips loadBodyPart entirely when the selected
                                // pack part is already the last one.
                                if (position2 >= packAdapter.parts.size - 1) {
                                    return
                                }
                                val position3 = if (position2 == -1) 0 else if (position2 < packAdapter.parts.size - 1) position2 + 1 else position2
                                try {
                                    // If the lookup fails, the exception is only printed and
                                    // nextPart stays null. loadBodyPart is still called with the
                                    // computed position.
                                    nextPart = packAdapter.parts[position3] as BodyPart?
                                } catch (e: IndexOutOfBoundsException) {
                                    e.printStackTrace()
                                }
                                partPosition = position3
                            }
                        } else {
                            val skinAdapter3 = presenter.partAdapter
                            if (skinAdapter3 != null) {
                                // In non-pack mode, the current position comes from the character
                                // for the current type and layer, not from the adapter. Example
                                // with 6 parts: position 5 returns at once, position 2 loads part
                                // 3.
                                val position6 = character3.getPosition(presenter.currentType, presenter.secondaryLayer)
                                if (position6 >= skinAdapter3.parts.size - 1) {
                                    return
                                }
                                val position5 = if (position6 == -1) 0 else if (position6 < skinAdapter3.parts.size - 1) position6 + 1 else position6
                                try {
                                    nextPart = skinAdapter3.parts[position5] as BodyPart?
                                } catch (e: IndexOutOfBoundsException) {
                                    e.printStackTrace()
                                }
                                partPosition = position5
                            }
                        }
                        // If the needed adapter is null, partPosition stays -1 and nextPart stays
                        // null, and loadBodyPart is still called with those values.
                        presenter.loadBodyPart(partPosition, nextPart)
                    }
                }
            }
        }
        else -> {
            // "Previous" button, used for every action code without its own branch. It mirrors
            // code 28: the first item is a hard stop, -1 selects 0, and any other position steps
            // back one. Example: position 3 selects 2.
            val presenter = activity.presenter
            val mainActivity10 = presenter.activity
            if (mainActivity10 != null) {
                if (mainActivity10.isBackgroundMenuVisible()) {
                    if (presenter.activity != null) {
                        val galleryAdapter5 = presenter.bgGalleryAdapter
                        if (galleryAdapter5 != null) {
                            val position7 = galleryAdapter5.selectedPosition
                            if (position7 != 0) {
                                presenter.selectBackgroundAt(if (position7 == -1) 0 else if (position7 > 0) position7 - 1 else position7)
                            }
                        }
                    }
                } else if (presenter.activity != null) {
                    val character4 = presenter.character
                    if (character4 != null) {
                        // In pack mode the current position comes from presenter.selectedPackPos.
                        // Otherwise it is the character's position for the current type and layer.
                        val position8 = if (presenter.packActive) presenter.selectedPackPos else character4.getPosition(presenter.currentType, presenter.secondaryLayer)
                        if (position8 != 0) {
                            val position9 = if (position8 == -1) 0 else if (position8 > 0) position8 - 1 else position8
                            var prevPart: BodyPart? = null
                            if (presenter.packActive) {
                                val packAdapter2 = presenter.packAdapter
                                if (packAdapter2 != null) {
                                    try {
                                        // A failed lookup is only printed, and loadBodyPart then
                                        // gets the computed position with a null part.
                                        prevPart = packAdapter2.parts[position9] as BodyPart?
                                    } catch (e: IndexOutOfBoundsException) {
                                        e.printStackTrace()
                                    }
                                }
                            } else {
                                val skinAdapter4 = presenter.partAdapter
                                if (skinAdapter4 != null) {
                                    try {
                                        prevPart = skinAdapter4.parts[position9] as BodyPart?
                                    } catch (e: IndexOutOfBoundsException) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                            // Unlike the next branch, loadBodyPart runs even when the needed
                            // adapter is null. In that case it gets the stepped-back position with
                            // a null part.
                            presenter.loadBodyPart(position9, prevPart)
                        }
                    }
                }
            }
        }
    }
    }
}
