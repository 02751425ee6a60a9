/*
 * Runs one posted action on a target object, where the integer type code picks the action and the
 * types that target and payload are cast to. Each branch casts both values as soon as it runs, so
 * a code paired with the wrong objects throws ClassCastException from run. Most UI branches first
 * check that the related activity exists and is not finishing, and do nothing otherwise. Codes 0
 * to 4 and 16 to 23 have their own branches. Every other code falls into the else branch, which
 * builds the dialog for removing a gallery item.
 */
package tasks

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import app.util.ToastHelper
import app.dialog.ui.DialogActionListener
import app.dialog.ui.DialogDismissListener
import app.dialog.ui.GalleryItemClickListener
import app.dialogs.MainCallback
import app.dialogs.MainUiDelegate
import app.imageeditor.ImageViewTouchBase
import app.ui.list.BodyPartAdapter
import imageloader.ThumbnailLoad
import ru.quavilio.skin_maker_for_mcpe.databinding.DialogImageEditorAddTextBinding
import ru.quavilio.skin_maker_for_mcpe.databinding.DialogImageEditorSetColorBinding
import com.skydoves.colorpickerview.ColorPickerView
import java.io.IOException
import java.lang.ref.WeakReference
import loader.GalleryShare
import loaders.ImageLoadTarget
import ru.quavilio.skin_maker_for_mcpe.R
import ru.quavilio.skin_maker_for_mcpe.databinding.ScreenGotDiamondsBinding
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.ImageEditor
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.text_settings_panel.TextSettingsPanel
import ru.quavilio.skin_maker_for_mcpe.model.ImageEditorGalleryItem
import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter
import stickers.StickerItem

/**
 * Runs one of several posted actions, chosen by [type], on [target] with [payload].
 */
class DispatchRunnable(
    val target: Any?,
    val type: Int,
    val payload: Any?
) : Runnable {
    /**
     * run keeps no state between calls. Each call rereads the three constructor values and repeats
     * the selected action.
     */
    override fun run() {
        when (type) {
            // Code 23 unlocks the pack named by the payload through MainPresenter.unlockPack with
            // false as the third argument. It does this only while the presenter's activity is
            // present and not finishing.
            23 -> {
                val presenter = (target as MainUiDelegate).presenter
                if (presenter.activity != null && !presenter.activity!!.isFinishing)
                    MainPresenter.unlockPack(
                        presenter,
                        payload as String?,
                        false
                    )
            }
            // Code 22 hands the payload, cast to a map of strings, to setProductPrices on the
            // activity, under the same activity check.
            22 -> {
                val presenter = (target as MainCallback).presenter
                if (presenter.activity != null && !presenter.activity!!.isFinishing)
                    presenter.activity!!.setProductPrices(payload as Map<String?, String?>)
            }
            16 -> {
                // Code 16 focuses the dialog's edit text and requests the soft keyboard, unless
                // the editor's activity is finishing. The editor's context must be an Activity, or
                // the cast throws.
                if (!((target as ImageEditor).context as Activity).isFinishing) {
                    val editText = (payload as DialogImageEditorAddTextBinding).editText as AppCompatEditText
                    editText.requestFocus()
                    // as? gives null when the service is not an InputMethodManager, and the
                    // keyboard request is then skipped.
                    val manager = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                    if (manager != null) {
                        // From API 33 the request passes flag 0. Older versions pass SHOW_FORCED,
                        // which is deprecated from that level.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            manager.showSoftInput(editText, 0)
                        } else {
                            manager.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
                        }
                    }
                }
            }
            17 -> {
                val editor = target as ImageEditor
                if (!(editor.context as Activity).isFinishing) {
                    // Code 17 treats the payload as an asset path, decodes that asset into a
                    // bitmap and adds it as a new sticker.
                    val url = payload as String
                    val assetManager = editor.resources.assets
                    var icon: Bitmap? = null
                    // An IOException leaves icon null, and so does a stream that BitmapFactory
                    // cannot decode. In either case no sticker is added.
                    try {
                        assetManager.open(url).use { stream ->
                            icon = BitmapFactory.decodeStream(stream)
                        }
                    } catch (e: IOException) {
                        icon = null
                    }
                    if (icon != null) {
                        val stickerView = editor.binding.imageStickerView
                        // The sticker is sized from the view's measured width and height, which
                        // stay 0 until the view has been measured.
                        val sticker = StickerItem(
                            icon,
                            stickerView.removeIcon, stickerView.rotateIcon,
                            stickerView.measuredWidth, stickerView.measuredHeight
                        )
                        // Only the selected flag of the old sticker changes. The selectedSticker
                        // reference itself is not cleared here.
                        if (stickerView.selectedSticker != null) {
                            stickerView.selectedSticker!!.selected = false
                        }
                        val viewModel = stickerView.viewModel
                        // Each sticker is stored under nextId, which is then incremented. For
                        // example, with nextId 4 the sticker goes in slot 4 and nextId becomes 5.
                        viewModel.stickers.put(viewModel.nextId, sticker)
                        viewModel.nextId++
                        stickerView.invalidate()
                    }
                }
            }
            // Code 18 passes the payload drawable, which may be null, to the touch view.
            18 -> {
                (target as ImageViewTouchBase).onReceivedDrawable(payload as Drawable?)
            }
            19 -> {
                // Code 19 sets the colour picker's initial colour to white, unless the panel's
                // activity is finishing.
                if (!((target as TextSettingsPanel).context as Activity).isFinishing) {
                    val binding = payload as DialogImageEditorSetColorBinding
                    (binding.colorPicker as ColorPickerView).setInitialColor(Color.WHITE)
                }
            }
            // Code 20 opens the payload bitmap in the image editor. A null bitmap only shows an
            // error toast.
            20 -> {
                val presenter = target as MainPresenter
                if (presenter.activity != null) {
                    val bitmap = payload as Bitmap?
                    if (bitmap == null) {
                        ToastHelper.showToast(presenter.activity, R.string.image_editor_err_open_image, 0)
                    } else {
                        if (presenter.activity != null) {
                            // The current view is saved as imageEditorFrom before showView(13,
                            // false) switches to the editor.
                            presenter.imageEditorFrom = presenter.currentView
                            presenter.showView(13, false)
                        }
                        // The editor settings and the editor are reset before the bitmap is
                        // checked. A rejected bitmap therefore still leaves a cleared editor.
                        presenter.activity!!.resetEditorSettings()
                        val imageEditor = presenter.activity!!.binding.content.imageEditorScreen.imageEditor as ImageEditor
                        imageEditor.resetEditor()
                        // A recycled bitmap cannot be drawn. It gets a long error toast and, when
                        // the editor has a host, a back navigation through the host's presenter.
                        if (bitmap.isRecycled) {
                            Toast.makeText(
                                imageEditor.context.applicationContext,
                                R.string.image_editor_err_open_image,
                                Toast.LENGTH_LONG
                            ).show()
                            if (imageEditor.host != null) {
                                imageEditor.host!!.activity.presenter.handleBack()
                            }
                        } else {
                            // storeBitmap returns a status. Only 2 is treated as out of memory and
                            // gets the same toast and back handling; any other value needs no
                            // further step here.
                            val oom = imageEditor.viewModel.storeBitmap(bitmap)
                            if (oom == 2) {
                                Toast.makeText(
                                    imageEditor.context.applicationContext,
                                    R.string.image_editor_err_oom,
                                    Toast.LENGTH_LONG
                                ).show()
                                if (imageEditor.host != null) {
                                    imageEditor.host!!.activity.presenter.handleBack()
                                }
                            }
                        }
                    }
                }
            }
            21 -> {
                val presenter = target as MainPresenter
                val binding = payload as ScreenGotDiamondsBinding
                // Code 21 starts a bounce animation on each of the eleven diamond views. The
                // second argument differs from view to view, ranging from 280 to 1000.
                MainPresenter.animateBounce(binding.ivAnimDiamond1, 600L)
                MainPresenter.animateBounce(binding.ivAnimDiamond4, 1000L)
                MainPresenter.animateBounce(binding.ivAnimDiamond5, 300L)
                MainPresenter.animateBounce(binding.ivAnimDiamond6, 450L)
                MainPresenter.animateBounce(binding.ivAnimDiamond7, 300L)
                MainPresenter.animateBounce(binding.ivAnimDiamond8, 280L)
                MainPresenter.animateBounce(binding.ivAnimDiamond9, 510L)
                MainPresenter.animateBounce(binding.ivAnimDiamond10, 830L)
                MainPresenter.animateBounce(binding.ivAnimDiamond11, 740L)
                MainPresenter.animateBounce(binding.ivAnimDiamond2, 920L)
                MainPresenter.animateBounce(binding.ivAnimDiamond3, 450L)
            }
            0 -> {
                // Code 0 sets the bitmap on the weakly held ImageView only when the view is still
                // reachable and the payload is a bitmap that is not recycled. Otherwise nothing
                // happens.
                if (((target as ThumbnailLoad).viewRef as WeakReference<*>).get() != null && payload != null && !(payload as Bitmap).isRecycled) {
                    ((target.viewRef as WeakReference<*>).get() as ImageView).setImageBitmap(payload as Bitmap?)
                }
            }
            1 -> {
                // Code 1 replaces the adapter's whole list with the payload list and refreshes
                // every row. Nothing happens when the task has no callback.
                val holder = (target as PartFilterTask).callback
                if (holder != null) {
                    val adapter = holder.adapter as BodyPartAdapter
                    @Suppress("UNCHECKED_CAST")
                    val parts = adapter.parts as ArrayList<Any?>
                    // Clearing and refilling in place keeps the adapter's own list instance, so
                    // the adapter sees the new items without being given a new list.
                    parts.clear()
                    parts.addAll(payload as ArrayList<*>)
                    adapter.notifyDataSetChanged()
                }
            }
            2 -> {
                val imageTarget = target as ImageLoadTarget
                // Code 2 sets the payload bitmap on the target's view if the view is still
                // reachable. A null payload clears the image, and unlike codes 0 and 4 there is no
                // recycled check.
                if ((imageTarget.viewRef as WeakReference<*>).get() != null) {
                    ((imageTarget.viewRef as WeakReference<*>).get() as ImageView).setImageBitmap(payload as Bitmap?)
                }
            }
            3 -> {
                // Code 3 calls shareCleanup on the activity, then shares the payload Uri through
                // the system chooser.
                val holder = (target as GalleryShare).callback
                if (holder != null) {
                    val presenter = (holder.target as MainUiDelegate).presenter
                    if (presenter.activity != null) {
                        presenter.activity!!.shareCleanup()
                        val shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.type = "image/*"
                        // This flag lets the receiving app read the content Uri without holding
                        // its own permission.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        shareIntent.putExtra(Intent.EXTRA_STREAM, payload as Uri?)
                        try {
                            presenter.activity!!.startActivity(
                                Intent.createChooser(
                                    shareIntent,
                                    presenter.activity!!.getString(R.string.share_via)
                                )
                            )
                        } catch (e: ActivityNotFoundException) {
                            // If no activity can take the chooser intent, the exception is caught
                            // and a toast with duration 1 is shown instead.
                            ToastHelper.showToast(presenter.activity, R.string.err_activity_not_found, 1)
                        }
                    }
                }
            }
            4 -> {
                if (((target as ThumbnailLoad).viewRef as WeakReference<*>).get() != null && payload != null && !(payload as Bitmap).isRecycled) {
                    ((target.viewRef as WeakReference<*>).get() as ImageView).setImageBitmap(payload as Bitmap?)
                }
            }
            else -> {
                // Codes without their own branch, 5 to 15 included, dismiss any open dialog and
                // then build the dialog for removing the payload gallery item.
                val presenter = (target as MainUiDelegate).presenter
                if (presenter.activity != null && !presenter.activity!!.isFinishing) {
                    val dialogController = presenter.dialogFactory
                    dialogController.dismissDialog()
                    val activity = dialogController.activity
                    val view = LayoutInflater.from(activity)
                        .inflate(R.layout.dialog_image_editor_remove_gallery_item, null, false)
                    // Id of the view being looked up, reported if it is missing.
                    var id = R.id.btn_remove
                    val btnRemove = ViewBindings.findChildViewById<LinearLayout>(view, R.id.btn_remove)
                    // id moves on before each lookup. When a lookup fails, id names the view that
                    // was not found.
                    if (btnRemove != null) {
                        id = R.id.iv_dialog_close
                        val ivClose = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_dialog_close)
                        if (ivClose != null) {
                            id = R.id.tv_add_text
                            if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_add_text) != null) {
                                // All three views were found, so the root goes into a new Dialog,
                                // which the controller keeps as its current dialog.
                                val root = view as FrameLayout
                                val dialog = Dialog(activity)
                                dialogController.dialog = dialog
                                dialog.setContentView(root)
                                // The close button gets action code 14 and the remove button code
                                // 3. The dismiss listener gets code 24, and showDialog receives
                                // 0.9 and 0.5.
                                ivClose.setOnClickListener(DialogActionListener(dialogController, 14))
                                btnRemove.setOnClickListener(
                                    GalleryItemClickListener(dialogController, payload as ImageEditorGalleryItem?, 3)
                                )
                                dialogController.showDialog(0.9f, 0.5f, DialogDismissListener(dialogController, 24))
                                // Returning here skips the throw below, so that throw is reached
                                // only when a lookup failed.
                                return
                            }
                        }
                    }
                    // getResourceName turns the id into its full resource name for the message.
                    // For example, a missing close button reports the name of
                    // R.id.iv_dialog_close.
                    val resourceName = view.resources.getResourceName(id)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
            }
        }
    }
}
