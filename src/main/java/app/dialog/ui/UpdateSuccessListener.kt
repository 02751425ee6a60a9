package app.dialog.ui

import services.AppUpdater
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import app.dialogs.MainUiDelegate
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType

class UpdateSuccessListener(
    @JvmField val host: AppUpdater,
    @JvmField val mode: Int,
) :
    OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(result: AppUpdateInfo) {
        // In mode 0 the result carries update availability; in other modes it carries an install
        // status.
        when (mode) {
            0 -> {
                // Value 2 leads to the update flow when a flexible update is offered; value 3 only
                // shows the snackbar.
                if (result.updateAvailability() == 2) {
                    val options = AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build()
                    if (result.isUpdateTypeAllowed(options)) {
                        val delegate = host.delegate as MainUiDelegate? ?: return
                        val activity = delegate.presenter.activity
                        val launcher: ActivityResultLauncher<IntentSenderRequest>?
                        if (activity == null) {
                            launcher = null
                        } else {
                            launcher = activity.purchaseLauncher
                        }
                        // Without an activity or its launcher, nothing happens.
                        if (launcher == null) {
                            return
                        }
                        val updateManager = host.updateManager
                        // The manager launches the flow of this result only once.
                        updateManager.startUpdateFlowForResult(result, launcher, options)
                        // A mode-1 listener watches the follow-up task and shows the snackbar when
                        // its status is 11.
                        updateManager.appUpdateInfo.addOnSuccessListener(UpdateSuccessListener(host, 1))
                        return
                    }
                }
                if (result.updateAvailability() == 3) {
                    val delegate = host.delegate as MainUiDelegate?
                    if (delegate != null) {
                        delegate.showSnackbarAnimated()
                    } else {
                        // With no delegate attached, the snackbar is recorded as pending so it can
                        // be shown later.
                        host.pendingSnackbar = true
                    }
                }
            }

            else -> {
                if (result.installStatus() == 11) {
                    val delegate = host.delegate as MainUiDelegate?
                    if (delegate != null) {
                        delegate.showSnackbarAnimated()
                    } else {
                        host.pendingSnackbar = true
                    }
                }
            }
        }
    }
}
