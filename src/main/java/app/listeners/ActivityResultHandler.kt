/*
 * Routes the results of activity launches and permission requests back into the main screen's
 * presenter, choosing the branch by the callbackId fixed at construction. The AndroidX callback
 * and the ResultListener entry both funnel into one onResult. That method casts the untyped result
 * to the type each branch expects, so pairing an id with the wrong launcher throws
 * ClassCastException. Permission answers go through a private Boolean overload, which reads
 * presenter.permissionRequestCode to pick the pending action and then resets it to -1. Several
 * branches act only while presenter.activity is non-null.
 */
package app.listeners

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.util.ToastHelper
import alarms.AlarmScheduler
import app.dialog.ui.PackMenuRegistry
import app.dialogs.ScreenRecordCallback
import prefs.PrefsStore
import ru.quavilio.skin_maker_for_mcpe.videorecord.ScreenRecorderService
import ru.quavilio.skin_maker_for_mcpe.R
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity
import ru.quavilio.skin_maker_for_mcpe.model.BgGalleryItem

/**
 * callbackId values 1 to 6 have their own handling; any other value is treated as an app update
 * prompt result.
 */
class ActivityResultHandler(
    @JvmField val activity: MainActivity,
    @JvmField val callbackId: Int
) : ResultListener, ActivityResultCallback<Any?> {
    /**
     * Delegates so both callback interfaces share a single dispatch.
     */
    override fun onActivityResult(result: Any?) = onResult(result)

    override fun onResult(result: Any?) {
        when (callbackId) {
            // The update snackbar's "restart": installs the downloaded update and hides the bar.
            1 -> {
                activity.presenter.appUpdater.updateManager.completeUpdate()
                val hide = ObjectAnimator.ofPropertyValuesHolder(
                    activity.binding.snackbar,
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0f),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 0f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f)
                )
                // Alpha and both scales go to zero together over 300 ms, with SnackbarHideListener
                // attached to the animation.
                hide.duration = 300L
                hide.addListener(SnackbarHideListener(activity))
                hide.start()
            }
            2 -> {
                // A permission result arrives as a Boolean and is resolved by the private
                // overload, which resumes the action recorded in permissionRequestCode.
                onResult((result as Boolean))
            }
            3, 4 -> {
                // Both ids pass a nullable Uri straight to the presenter's import.
                activity.presenter.handleImportedUri((result as Uri?))
            }
            5 -> {
                // A false capture result shows the error toast and leaves captureMode unchanged;
                // the reset to -1 happens only on success.
                val success = result as Boolean
                val presenter = activity.presenter
                val mainActivity = presenter.activity
                if (mainActivity != null) {
                    if (!success) {
                        ToastHelper.showToast(mainActivity, R.string.err_take_photo, 1)
                    } else {
                        // Only captureMode 0 turns the captured file into a background item; any
                        // other mode shows the error toast, and captureMode is reset to -1 either
                        // way.
                        if (presenter.captureMode == 0) {
                            val photoPath = presenter.photoPath
                            if (photoPath != null) {
                                val item = BgGalleryItem(photoPath, false)
                                // The recent panel list is updated and scrolled only while
                                // currentView is 5; the gallery adapter below is updated
                                // regardless of the view.
                                if (presenter.currentView == 5) {
                                    val bgAdapter = presenter.bgListAdapter
                                    val bgItems = bgAdapter.items
                                    // notifyItemInserted is sent only when add returns true;
                                    // indexOf finds the first match if the item was already
                                    // present.
                                    if (bgItems.add(item)) {
                                        bgAdapter.notifyItemInserted(bgItems.indexOf(item))
                                    }
                                    // Scrolls to the last row even when add returned false, so the
                                    // panel always ends up at its end.
                                    val lastPosition = presenter.bgListAdapter.items.size - 1
                                    presenter.activity.binding.content.recentPanel
                                        .list.scrollToPosition(lastPosition)
                                }
                                val galleryAdapter = presenter.bgGalleryAdapter
                                val galleryItems = galleryAdapter.items
                                if (galleryItems.add(item)) {
                                    galleryAdapter.notifyItemInserted(galleryItems.indexOf(item))
                                }
                                // Clearing photoPath means a later success with captureMode 0 adds
                                // nothing until a new path is set.
                                presenter.photoPath = null
                                val savedItems = PackMenuRegistry.getInstance().backgrounds
                                // The contains check keeps the shared backgrounds registry free of
                                // duplicates, relying on BgGalleryItem equality.
                                if (!savedItems.contains(item)) {
                                    savedItems.add(item)
                                }
                            }
                        } else {
                            ToastHelper.showToast(mainActivity, R.string.err_take_photo, 1)
                        }
                        presenter.captureMode = -1
                    }
                }
            }
            6 -> {
                val activityResult = result as ActivityResult
                val resultCode = activityResult.resultCode
                // -1 is Activity.RESULT_OK; any other code from the capture prompt does nothing
                // here.
                if (resultCode == -1) {
                    val presenter = activity.presenter
                    if (presenter.activity != null) {
                        // Starts the recorder service with the granted capture permission
                        val screenRecorder = presenter.screenRecorder
                        val data = activityResult.data
                        val context = screenRecorder.context
                        try {
                            val intent = Intent(context, ScreenRecorderService::class.java)
                            // The result code, the permission data and the receiver travel to the
                            // service as extras under these keys.
                            intent.putExtra("EXTRA_RESULT_CODE_KEY", resultCode)
                            intent.putExtra("EXTRA_RESULT_DATA_KEY", data)
                            intent.putExtra("EXTRA_BUNDLED_LISTENER", screenRecorder.receiver as Parcelable?)
                            context.startService(intent)
                        } catch (e: Exception) {
                            // Any exception while building or starting the service is reported
                            // through the recorder's listener, cast to ScreenRecordCallback.
                            val callback = screenRecorder.listener as ScreenRecordCallback?
                            callback?.onScreenRecordFailed()
                        }
                    }
                }

            }
            else -> {
                // Reached for every id other than 1 to 6; the result must be an ActivityResult.
                val activityResult = result as ActivityResult
                val presenter = activity.presenter
                val resultCode = activityResult.resultCode
                val mainActivity = presenter.activity
                if (mainActivity != null) {
                    // Both prefs are written before the result code is checked, so they persist
                    // even when no toast follows.
                    PrefsStore.getInstance().put("PREF_ASK_UPDATE_APP", false)
                    PrefsStore.getInstance().putInt(51, "PREF_LAST_UPDATE_VERSION")
                    // -1 shows the started toast, 0 and 1 show the failure toast, and any other
                    // code returns without feedback.
                    if (resultCode != -1) {
                        if (resultCode != 0 && resultCode != 1) {
                            return
                        }
                        ToastHelper.showToast(mainActivity, R.string.update_is_failed, 1)
                    } else {
                        ToastHelper.showToast(mainActivity, R.string.update_is_started, 1)
                    }
                }
            }
        }
    }
    
    /**
     * Handles a grant (true) or denial (false) for the request held in permissionRequestCode,
     * which is reset to -1 in both cases whenever presenter.activity is non-null.
     */
    private fun onResult(result: Boolean) {
        val presenter = activity.presenter
        val activity = presenter.activity
        if (activity != null) {
            if (!result) {
                // Denying request 109 rolls back the notifications setting, the mirror of the
                // grant branch: toggle off, stored flags false, alarms cancelled.
                if (presenter.permissionRequestCode == 109) {
                    activity.binding.content.settingsScreen.notificationToggle.setSelected(
                        false
                    )
                    val prefsStore = PrefsStore.getInstance()
                    prefsStore.notificationsEnabled = false
                    prefsStore.put("PREF_SHOW_NOTIFICATIONS", false)
                    AlarmScheduler.cancelAlarms(activity)
                }
                ToastHelper.showToast(presenter.activity, R.string.err_permission_granted, 1)
                presenter.permissionRequestCode = -1
            } else {
                // Each code maps to one deferred action; 103, 104 and 106 differ only in the
                // pickMode set before pickImage.
                when (presenter.permissionRequestCode) {
                    101 -> {
                        activity.savePaperCraft()
                    }
                    102 -> {
                        presenter.exportSkin()
                    }
                    103 -> {
                        presenter.pickMode = 1
                        activity.pickImage()
                    }
                    104 -> {
                        presenter.pickMode = 2
                        activity.pickImage()
                    }
                    105 -> {
                        presenter.capturePhoto()
                    }
                    106 -> {
                        presenter.pickMode = 0
                        activity.pickImage()
                    }
                    107 -> {
                        presenter.saveSkinToGallery()
                    }
                    108 -> {
                        // Without a recorded videoPath there is nothing to save, so the error
                        // toast is shown instead.
                        val videoPath = presenter.videoPath
                        if (videoPath != null) {
                            app.util.FileSaver.saveVideoToMovies(activity, videoPath)
                        } else {
                            ToastHelper.showToast(activity, R.string.err_save, 1)
                        }
                    }
                    109 -> {
                        activity.binding.content.settingsScreen.notificationToggle.setSelected(
                            true
                        )
                        val prefsStore = PrefsStore.getInstance()
                        prefsStore.notificationsEnabled = true
                        prefsStore.put("PREF_SHOW_NOTIFICATIONS", true)
                        // Alarms are scheduled only after the stored flags are set to true.
                        AlarmScheduler.scheduleAlarms(activity)
                    }
                    110 -> {
                        presenter.startScreenCapture()
                    }
                    else -> {
                        // An unknown code shows the same toast as a denial.
                        ToastHelper.showToast(activity, R.string.err_permission_granted, 1)
                    }
                }
                presenter.permissionRequestCode = -1
            }
        }
    }
}
