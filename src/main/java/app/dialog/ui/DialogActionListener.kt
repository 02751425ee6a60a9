/*
 * Carries out a dialog button's action, chosen by the integer code fixed at construction, so each
 * listener instance serves one button. Most codes only close the dialog, either through the
 * controller's dialog field or through dismissDialog. Others start a share chooser, a permission
 * request, a paywall, a view switch or a diamond purchase on the holder's presenter. Work that
 * needs a live activity is skipped when the presenter's activity is null, yet those branches still
 * close the dialog. Delayed follow-ups are posted to the main looper, so they run only after this
 * click handler has returned.
 */
package app.dialog.ui

import android.content.ActivityNotFoundException
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.core.content.FileProvider
import app.util.ToastHelper

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import ru.quavilio.skin_maker_for_mcpe.R

import androidx.core.app.ShareCompat
import permissions.PermissionChecks
import prefs.PrefsStore
import app.dialogs.DialogTask
import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter
import app.dialogs.UiTask

/**
 * controller supplies the dialog, activity and holder; action selects the branch in onClick, and
 * any value outside 0 to 27 falls to the else branch.
 */
class DialogActionListener(
    @JvmField val controller: DialogController,
    @JvmField val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (this.action) {
            0 -> {
                // A null dialog field means the click closes nothing; every code that tests the
                // field before dismiss behaves the same way.
                if (this.controller.dialog != null) {
                    this.controller.dialog!!.dismiss()
                }
            }

            1 -> {
                if (this.controller.dialog != null) {
                    this.controller.dialog!!.dismiss()
                }
            }

            2 -> this.controller.dismissDialog()
            3 -> {
                this.controller.dismissDialog()
                this.controller.holder.showRewardedAd()
            }

            4 -> if (this.controller.dialog != null) {
                this.controller.dialog!!.dismiss()
            }

            5 -> if (this.controller.dialog != null) {
                this.controller.dialog!!.dismiss()
            }

            6 -> {
                if (this.controller.dialog != null) {
                    this.controller.dialog!!.dismiss()
                }
                // The share text fills the three placeholders of share_app_two_hash_text in order:
                // a fixed hashtag, the two resource hashtags joined by one space, and the app's
                // store page address.
                val activity = this.controller.activity
                val shareIntent = ShareCompat.IntentBuilder(activity)
                val hashTags: String = activity.getString(R.string.app_hash_tag) +
                    " " +
                    activity.getString(R.string.local_hash_tag)
                val hashText = String.format(activity.getString(R.string.share_app_two_hash_text),
                    *arrayOf<Any>("#Minecraft", hashTags, "http://play.google.com/store/apps/details?id=ru.quavilio.skin_maker_for_mcpe"))
                shareIntent.setText(hashText)
                shareIntent.setType("text/plain")
                shareIntent.setChooserTitle(activity.getText(R.string.share_via))
                // When no app can receive plain text, startChooser throws
                // ActivityNotFoundException, which is shown as a toast instead of ending the click
                // with an uncaught exception.
                try {
                    shareIntent.startChooser()
                } catch (e: ActivityNotFoundException) {
                    ToastHelper.showToast(activity,
                        R.string.err_activity_not_found, 1)
                }
            }

            7 -> this.controller.dismissDialog()
            8 -> if (this.controller.dialog != null) {
                this.controller.dialog!!.dismiss()
            }

            9 -> {
                val presenter = this.controller.holder.presenter
                val activity = presenter.activity
                // The notification permission is requested only on API 33 and higher, with request
                // code 109 stored first; on older versions this branch only closes the dialog.
                if (activity != null && Build.VERSION.SDK_INT >= 33) {
                    presenter.permissionRequestCode = 109
                    activity.openUrl("android.permission.POST_NOTIFICATIONS")
                }
                if (this.controller.dialog != null) {
                    this.controller.dialog!!.dismiss()
                }
            }

            10 -> if (this.controller.dialog != null) {
                this.controller.dialog!!.dismiss()
            }

            11 -> {
                val presenter = this.controller.holder.presenter
                if (presenter.activity != null) {
                    presenter.openPaywall(false)
                }
                if (this.controller.dialog != null) {
                    this.controller.dialog!!.dismiss()
                }
            }

            12 -> {
                val holder = this.controller.holder
                val presenter = holder.presenter
                if (presenter.activity != null) {
                    // The purchase costs 30 diamonds: a balance of 45 gives 45 - 30 = 15 >= 0, so
                    // backgrounds are unlocked and 30 are spent, while a balance of 20 gives -10
                    // and the DialogTask with code 4 is posted instead.
                    val diamonds = PrefsStore.getInstance().diamonds
                    if (diamonds - 30 >= 0) {
                        if (presenter.activity != null) {
                            PrefsStore.getInstance().put("PREF_UNLOCKED_BACKGROUNDS", true)
                            presenter.spendDiamonds(30)
                            val handler = Handler(Looper.getMainLooper())
                            // The UiTask waits 1000 ms on the main thread, so it runs after the
                            // dismiss at the end of this branch.
                            handler.postDelayed(UiTask(presenter, 6), 1000)
                        }
                    } else {
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed(DialogTask(holder, 4), 100)
                    }
                }
                if (this.controller.dialog != null) {
                    this.controller.dialog!!.dismiss()
                }
            }

            13 -> {
                if (this.controller.dialog != null) {
                    this.controller.dialog!!.dismiss()
                }
                val activity = this.controller.activity
                // The bundled QR image is written into a qr_code folder under the cache directory;
                // if the folder neither exists nor can be made, the branch ends with nothing
                // shared.
                val cacheFolder = File(activity.cacheDir, "qr_code")
                if (cacheFolder.exists() || cacheFolder.mkdirs()) {
                    val imgFile = File(cacheFolder, "code.png")
                    try {
                        // use closes the stream, so the PNG is fully written before a URI is made
                        // for it; each click overwrites code.png, and the quality value is ignored
                        // for PNG.
                        FileOutputStream(imgFile).use { fs ->
                            val bm =
                                BitmapFactory.decodeResource(activity.resources, R.drawable.share_qr_code)
                            bm.compress(Bitmap.CompressFormat.PNG, 100, fs)
                        }
                        var imageUri: Uri? = null
                        try {
                            // Any exception from getUriForFile, such as the file lying outside the
                            // provider's declared paths, leaves imageUri null, and the share is
                            // skipped without a message.
                            imageUri = FileProvider.getUriForFile(activity,
                                "ru.quavilio.skin_maker_for_mcpe.fileprovider",
                                imgFile)
                        } catch (ex: Exception) {
                        }
                        if (imageUri != null) {
                            val shareIntent = ShareCompat.IntentBuilder(activity)
                            shareIntent.setStream(imageUri)
                            shareIntent.setType("image/png")
                            shareIntent.setChooserTitle(activity.getText(R.string.share_via))
                            try {
                                shareIntent.startChooser()
                            } catch (e: ActivityNotFoundException) {
                                ToastHelper.showToast(activity,
                                    R.string.err_activity_not_found, 1)
                            }
                        }
                        return
                    } catch (e: IOException) {
                        return
                    }
                }
                return
            }

            14 -> this.controller.dismissDialog()
            15 -> {
                val presenter = this.controller.holder.presenter
                val activity = presenter.activity
                if (activity != null) {
                    // A result of 0 goes straight to capturePhoto; any other result stores request
                    // code 105 and hands the camera permission name to openUrl.
                    if (PermissionChecks.checkPermission(activity,
                            "android.permission.CAMERA") == 0) {
                        presenter.capturePhoto()
                    } else {
                        presenter.permissionRequestCode = 105
                        activity.openUrl("android.permission.CAMERA")
                    }
                }
                if (this.controller.dialog != null) {
                    this.controller.dialog!!.dismiss()
                }
            }

            16 -> {
                val presenter = this.controller.holder.presenter
                val activity = presenter.activity
                if (activity != null) {
                    // When images are readable, pickMode is set to 0 before pickImage; otherwise
                    // request code 106 is stored and the permission is chosen by API level.
                    if (PermissionChecks.canReadImages(activity)) {
                        presenter.pickMode = 0
                        activity.pickImage()
                    } else {
                        presenter.permissionRequestCode = 106
                        val permission: String
                        if (Build.VERSION.SDK_INT >= 33) {
                            permission = "android.permission.READ_MEDIA_IMAGES"
                        } else {
                            permission = "android.permission.READ_EXTERNAL_STORAGE"
                        }
                        activity.openUrl(permission)
                    }
                }
                if (this.controller.dialog != null) {
                    this.controller.dialog!!.dismiss()
                }
            }

            17 -> if (this.controller.dialog != null) {
                this.controller.dialog!!.dismiss()
            }

            18 -> this.controller.dismissDialog()
            19 -> {
                val presenter = this.controller.holder.presenter
                if (presenter.activity != null) {
                    presenter.openPaywall(false)
                }
                if (this.controller.dialog != null) {
                    this.controller.dialog!!.dismiss()
                }
            }

            20 -> if (this.controller.dialog != null) {
                this.controller.dialog!!.dismiss()
            }

            21 -> this.controller.dismissDialog()
            22 -> if (this.controller.dialog != null) {
                this.controller.dialog!!.dismiss()
            }

            23 -> this.controller.dismissDialog()
            24 -> this.controller.dismissDialog()
            25 -> this.controller.dismissDialog()
            26 -> {
                this.controller.dismissDialog()
                val holder = this.controller.holder
                val presenter = holder.presenter
                // && short-circuits, so without an activity trySpendDiamonds is never called and
                // nothing is spent; the DialogTask with code 0 is posted only when the call
                // returns true.
                if (presenter.activity != null &&
                    MainPresenter.trySpendDiamonds(presenter, 60)) {
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed(DialogTask(holder, 0), 100)
                }
            }

            27 -> {
                this.controller.dismissDialog()
                val presenter = this.controller.holder.presenter
                val activity = presenter.activity
                if (activity != null) {
                    // currentView is saved before showView(14) runs, so the stored value is the
                    // view that was showing when the button was tapped.
                    presenter.imageEditorGalleryFrom = presenter.currentView
                    presenter.showView(14, false)
                }
            }

            else -> {
                // Any code without its own branch closes the dialog and, when an activity exists,
                // passes the click on to handleBack.
                this.controller.dismissDialog()
                val presenter = this.controller.holder.presenter
                if (presenter.activity != null) {
                    presenter.handleBack()
                }
            }
        }
    }
}
