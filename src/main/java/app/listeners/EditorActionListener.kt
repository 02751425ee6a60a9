/*
 * Handles a click on one editor button by switching on the integer actionId fixed at construction,
 * so each instance serves a single action. Nearly every branch works through the MainActivity's
 * presenter, which holds the character, edit history, capture settings and recorded video path
 * that the actions read and change. Saving splits on API level. From Android 10 (Q) onward, output
 * goes through MediaStore and this code checks no permission. Older releases check write-storage
 * permission first and, when it is missing, store a request code on the presenter before asking.
 * Any id that no branch matches falls to the final branch, which saves the recorded video.
 */
package app.listeners

import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Intent
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import app.util.ToastHelper
import app.util.BitmapUtils
import editor.SkinParts
import permissions.PermissionChecks
import ru.quavilio.skin_maker_for_mcpe.R
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity

/** Click listener for editor buttons — routes actions by index. */
class EditorActionListener(
    val activity: MainActivity,
    val actionId: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        val presenter = activity.presenter

        when (actionId) {
            // Ids 0, 11, 20 and 27 each start a purchase of a different donation product, named by
            // its product id string.
            0 -> presenter.purchaseProduct("donate_5_dollars")
            1 -> {
                // Clears the part of the currently selected type on the active layer and sets its
                // position to -1. The adapter selection is set to -1 to match, then the skin is
                // redrawn and the controls refreshed. Nothing happens without an activity or a
                // character.
                if (presenter.activity != null) {
                    val character = presenter.character
                    if (character != null) {
                        character.setPart(presenter.currentType, SkinParts.EMPTY, presenter.secondaryLayer)
                        character.setPosition(presenter.currentType, -1, presenter.secondaryLayer)
                        presenter.partAdapter?.setSelectedPosition(-1)
                        presenter.redrawSkin()
                        presenter.refreshControls()
                    }
                }
            }
            // Ids 2 and 3 both toggle fullscreen, so one toggle serves two buttons.
            2 -> presenter.toggleFullscreen()
            3 -> presenter.toggleFullscreen()
            4 -> presenter.activity?.resetPanelVisibility()
            5 -> {
                val mainActivity = presenter.activity ?: return
                // Hides view 5 on the presenter before showing the primary panel; returns early
                // when there is no activity.
                presenter.showView(5, false)
                mainActivity.showPrimaryPanel()
            }
            6 -> { // Undo the last change
                val history = presenter.characterHistory
                val character = presenter.character
                // At least one entry always stays in history as the current state. With [A, B, C],
                // undo moves C onto undoHistory and reapplies B; with [A] alone, nothing happens.
                if (history.size > 1 && character != null) {
                    presenter.undoHistory.add(history.removeLast())
                    character.setParameters(history.last())
                    presenter.redrawSkin()
                }
            }
            // Ids 7, 8, 21 and 22 all route to the presenter's back handling.
            7, 8 -> presenter.handleBack()

            // Saves the skin image: on API 29 and above, the preview view is captured into a
            // bitmap with the presenter's capture settings and handed to FileSaver.
            9 -> if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                val mainActivity = presenter.activity
                if (mainActivity != null && presenter.character != null) {
                    val bitmap = BitmapUtils.captureBitmap(
                        mainActivity.binding.content.editorScreen.previewView,
                        presenter.captureSettings
                    )
                    // A null capture is reported with the out-of-memory error string.
                    if (bitmap == null) {
                        ToastHelper.showToast(mainActivity, R.string.err_oom, Toast.LENGTH_SHORT)
                    } else {
                        // A non-null return is shown to the user in the saved-to message; null
                        // gives the save error.
                        val savedPath = app.util.FileSaver.saveToMediaStore(mainActivity, bitmap)
                        if (savedPath != null) {
                            Toast.makeText(mainActivity.applicationContext,
                                mainActivity.getString(R.string.skin_saved_to, savedPath), Toast.LENGTH_LONG).show()
                        } else {
                            ToastHelper.showToast(mainActivity, R.string.err_save, Toast.LENGTH_LONG)
                        }
                    }
                }
            } else {
                val mainActivity = presenter.activity!!
                // Below API 29, saving happens only with write-storage permission. Otherwise 107
                // is stored as the request code before openUrl is called with the permission name.
                // The video branch uses 108 instead, so the two requests carry different codes.
                if (PermissionChecks.canWriteStorage(mainActivity)) {
                    presenter.saveSkinToGallery()
                } else {
                    presenter.permissionRequestCode = 107
                    mainActivity.openUrl("android.permission.WRITE_EXTERNAL_STORAGE")
                }
            }
            // Shares the skin: the capture matches the save branch, but the bitmap goes to the
            // share helper, and there is no API-level split.
            10 -> {
                val mainActivity = presenter.activity
                if (mainActivity != null && presenter.character != null) {
                    val bitmap = BitmapUtils.captureBitmap(
                        mainActivity.binding.content.editorScreen.previewView,
                        presenter.captureSettings
                    )
                    if (bitmap == null) {
                        ToastHelper.showToast(mainActivity, R.string.err_oom, Toast.LENGTH_SHORT)
                    } else {
                        app.util.ActivityHelper.shareBitmap(mainActivity, bitmap)
                    }
                }
            }
            11 -> presenter.purchaseProduct("donate_10_dollars")
            12 -> {
                val mainActivity = presenter.activity ?: return
                mainActivity.binding.content.editorScreen.loadingView.visibility = View.GONE
                mainActivity.binding.content.editorScreen.contentView.visibility = View.VISIBLE
                mainActivity.binding.content.editorScreen.errorView.visibility = View.GONE
                mainActivity.binding.content.editorScreen.root.post(ActivityRunnable(mainActivity, 0))
            }
            13 -> presenter.toggleScreenRecord()
            // Ids 14 to 19 select part types 0, 1, 4, 2, 3 and 6 in that order, so the type
            // numbers do not follow the ids.
            14 -> presenter.selectType(0)
            15 -> presenter.selectType(1)
            16 -> presenter.selectType(4)
            17 -> presenter.selectType(2)
            18 -> presenter.selectType(3)
            19 -> presenter.selectType(6)
            20 -> presenter.purchaseProduct("donate_15_dollars")
            21, 22 -> presenter.handleBack()
            // Ids 23 to 26 share the recorded video to one specific app, chosen by its package
            // name.
            23 -> presenter.shareVideoTo("com.facebook.katana")
            24 -> presenter.shareVideoTo("com.zhiliaoapp.musically")
            25 -> presenter.shareVideoTo("com.google.android.youtube")
            26 -> presenter.shareVideoTo("com.instagram.android")
            27 -> presenter.purchaseProduct("donate_30_dollars")
            // Shares the recorded video through a chooser, with a read-URI grant so the receiving
            // app can open the content URI.
            28 -> {
                val mainActivity = presenter.activity ?: return
                val videoPath = presenter.videoPath
                if (videoPath != null) {
                    val uri = app.util.ActivityHelper.getVideoUri(mainActivity, videoPath)
                    if (uri != null) {
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "video/*"
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        intent.putExtra(Intent.EXTRA_STREAM, uri)
                        intent.putExtra(Intent.EXTRA_TEXT, app.util.ActivityHelper.getVideoShareText(mainActivity, false))
                        // Both success and a missing target return at once. The long error toast
                        // at the end is reached only when there is no video path or no URI for it.
                        try {
                            mainActivity.startActivity(Intent.createChooser(intent, mainActivity.getString(R.string.share_via)))
                            return
                        } catch (e: ActivityNotFoundException) {
                            ToastHelper.showToast(mainActivity, R.string.err_share_video, Toast.LENGTH_SHORT)
                            return
                        }
                    }
                }
                ToastHelper.showToast(mainActivity, R.string.err_share_video, Toast.LENGTH_LONG)
            }
            else -> { // Save the recorded video
                // Every id not listed above ends here; it returns quietly when there is no
                // activity or no recorded video path.
                val mainActivity = presenter.activity ?: return
                val videoPath = presenter.videoPath ?: return
                // From API 29, the file is written through MediaStore into Movies/Skin Maker/.
                // IS_PENDING is set to 1 at insert, which hides the entry from other apps until
                // the copy finishes.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    val file = java.io.File(videoPath)
                    val relPath = android.os.Environment.DIRECTORY_MOVIES +
                            java.io.File.separator + "Skin Maker" + java.io.File.separator
                    val collection = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                    val values = ContentValues().apply {
                        put(MediaStore.Video.Media.RELATIVE_PATH, relPath)
                        put(MediaStore.Video.Media.TITLE, file.name)
                        put(MediaStore.Video.Media.DISPLAY_NAME, file.name)
                        put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                        // DATE_ADDED is in seconds and DATE_TAKEN in milliseconds, hence the
                        // division only on the first.
                        put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
                        put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis())
                        put(MediaStore.Video.Media.IS_PENDING, 1)
                    }
                    val resolver = mainActivity.contentResolver
                    val outUri = resolver.insert(collection, values)
                    // Any failure (null insert result, null descriptor, read or write error) makes
                    // copied false and ends in the error toast; the descriptor and both streams are
                    // closed by use on failure too.
                    val copied = try {
                        resolver.openFileDescriptor(outUri!!, "w")!!.use { pfd ->
                            java.io.FileOutputStream(pfd.fileDescriptor).use { out ->
                                java.io.FileInputStream(file).use { inp ->
                                    val buf = ByteArray(8192)
                                    var len: Int
                                    // read returns -1 at end of file, which ends the loop. Each
                                    // pass writes exactly the len bytes just read, so a final
                                    // short chunk of, say, 1000 bytes is not padded to 8192.
                                    while (inp.read(buf).also { len = it } > 0) out.write(buf, 0, len)
                                }
                            }
                        }
                        true
                    } catch (e: Exception) {
                        e.printStackTrace(); false
                    }
                    var saved: String? = null
                    // copied being true means the insert returned a URI, since a null one would
                    // have thrown inside the try. Clearing values leaves only IS_PENDING 0, which
                    // publishes the entry.
                    if (copied) {
                        values.clear()
                        values.put(MediaStore.Video.Media.IS_PENDING, 0)
                        mainActivity.contentResolver.update(outUri!!, values, null, null)
                        // The reported path is relative, e.g. Movies/Skin Maker/clip.mp4 for a
                        // file named clip.mp4.
                        saved = "$relPath${file.name}"
                    } else if (outUri != null) {
                        // A failed copy leaves no hidden, partial entry behind.
                        resolver.delete(outUri, null, null)
                    }
                    if (saved != null) {
                        Toast.makeText(mainActivity.applicationContext,
                            mainActivity.getString(R.string.video_saved, saved), Toast.LENGTH_LONG).show()
                    } else {
                        ToastHelper.showToast(mainActivity, R.string.err_share_video, Toast.LENGTH_LONG)
                    }
                } else if (PermissionChecks.canWriteStorage(mainActivity)) {
                    app.util.FileSaver.saveVideoToMovies(mainActivity, videoPath)
                } else {
                    presenter.permissionRequestCode = 108
                    mainActivity.openUrl("android.permission.WRITE_EXTERNAL_STORAGE")
                }
            }
        }
    }
}
