package app.dialog.ui

import services.ServiceContainer
import tasks.TaskSuccessListener
import tasks.TaskExecutors
import tasks.TaskListenerWrapper
import androidx.activity.result.IntentSenderRequest
import app.dialogs.MainUiDelegate
import app.result.RegisteredLauncher

class UpdateSuccessListener(
    @JvmField val host: ServiceContainer,
    @JvmField val mode: Int,
) :
    TaskSuccessListener {
    override fun onSuccess(result: Any?) {
        // In mode 0 the result carries update availability in field a; in other modes it carries
        // an install status in field b.
        val taskResult = result as com.google.android.play.core.appupdate.a_2
        when (mode) {
            0 -> {
                // Value 2 leads to the update flow when an update intent is present; value 3 only
                // shows the snackbar.
                if (taskResult.a == 2) {
                    // Required-properties check of the update options; both flags are always set here
                    val setProperties = (0 or 1 or 2).toByte()
                    if (setProperties.toInt() != 3) {
                        val missing = StringBuilder()
                        if ((setProperties.toInt() and 1) == 0) {
                            missing.append(" appUpdateType")
                        }
                        if ((setProperties.toInt() and 2) == 0) {
                            missing.append(" allowAssetPackDeletion")
                        }
                        throw IllegalStateException("Missing required properties:" + missing.toString())
                    }
                    val update = taskResult.c
                    if (update != null) {
                        val delegate = host.delegate as MainUiDelegate? ?: return
                        val activity = delegate.presenter.activity
                        val launcher: RegisteredLauncher?
                        if (activity == null) {
                            launcher = null
                        } else {
                            launcher = activity.purchaseLauncher
                        }
                        // Without an activity or its launcher, nothing happens.
                        if (launcher == null) {
                            return
                        }
                        val checkedProperties = (0 or 1 or 2).toByte()
                        if (checkedProperties.toInt() != 3) {
                            val missing = StringBuilder()
                            if ((checkedProperties.toInt() and 1) == 0) {
                                missing.append(" appUpdateType")
                            }
                            if ((checkedProperties.toInt() and 2) == 0) {
                                missing.append(" allowAssetPackDeletion")
                            }
                            throw IllegalStateException("Missing required properties:" + missing.toString())
                        }
                        val updateManager =
                            host.updateManager as com.google.android.play.core.appupdate.e_2
                        // The flag makes sure the update intent is launched only once for this
                        // result.
                        if (!taskResult.d) {
                            taskResult.d = true
                            launcher.launch(IntentSenderRequest(update.intentSender, null, 0, 0))
                        }
                        val updateJob = updateManager.a()
                        // A mode-1 listener on the main thread watches the follow-up task and
                        // shows the snackbar when its status is 11.
                        updateJob.listeners.add(TaskListenerWrapper(TaskExecutors.mainThread,
                            UpdateSuccessListener(host, 1)))
                        updateJob.flushListeners()
                        return
                    }
                }
                if (taskResult.a == 3) {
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
                if (taskResult.b == 11) {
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
