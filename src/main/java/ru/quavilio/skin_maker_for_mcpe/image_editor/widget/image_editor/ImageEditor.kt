/*
 * Hosts the image editor canvas: a main image, a background image, image and text sticker layers
 * and an info panel, all bound by hand from image_editor. The editor is always in one of four
 * modes. The apply*Mode methods leave the current mode through commitThen, which either commits
 * the pending background at once or hands the next step to StickerRenderThread, and then an
 * ImageEditorAction enters the new mode. The working bitmap lives in a BitmapStoreViewModel scoped
 * to the activity rather than to this view, and reaches the editor through BitmapObserver.
 * handleBack unwinds the current mode, or in DEFAULT asks to save changes before resetting and
 * passing back to the host.
 */
package ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.Keep
import app.util.ActivityHelper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import ru.quavilio.skin_maker_for_mcpe.databinding.DialogImageEditorAddTextBinding
import app.imageeditor.BitmapObserver
import app.imageeditor.DialogDismissClickListener
import app.imageeditor.FitMode
import app.imageeditor.EditorDialogClickListener
import app.imageeditor.ImageEditorAction
import app.imageeditor.BitmapStoreViewModel
import app.imageeditor.ImageTask
import app.imageeditor.StickerRenderThread
import app.imageeditor.TextConfirmListener
import app.imageeditor.TextDialogDismissListener
import app.util.BitmapUtils
import ru.quavilio.skin_maker_for_mcpe.databinding.ImageEditorBinding
import ru.quavilio.skin_maker_for_mcpe.R
import ru.quavilio.skin_maker_for_mcpe.activity.SelectionUpdater
import ru.quavilio.skin_maker_for_mcpe.customview.InfoPanel
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.ImageEditorSettings
import tasks.DispatchRunnable

open class ImageEditor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, -1) {

    /**
     * A plain source-retained marker for the int mode constants; nothing restricts what values are
     * assigned.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Keep
    annotation class Mode {
        companion object {
            const val DEFAULT = 0
            const val BACKGROUNDS = 1
            const val STICKERS = 2
            const val TEXT = 3
        }
    }

    @JvmField
    @Mode
    var mode = Mode.DEFAULT

    /**
     * Set in the background commit and cleared by resetEditor; in DEFAULT, handleBack uses it to
     * choose between the save-changes dialog and an immediate reset.
     */
    @JvmField
    var hasChanges = false

    /**
     * Each child is looked up by id and cast. A missing id throws NullPointerException naming the
     * resource, and a view of another type throws ClassCastException, so the layout and these
     * casts must match.
     */
    @JvmField
    val binding: ImageEditorBinding = run {
        val v = LayoutInflater.from(context).inflate(
            R.layout.image_editor, this, false
        )
        addView(v)
        val imageStickerView = ViewBindings.findChildViewById<android.view.View>(v, R.id.image_editor_image_sticker_view) as ImageStickerView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(v.resources.getResourceName(R.id.image_editor_image_sticker_view)))
        val mainImage = ViewBindings.findChildViewById<android.view.View>(v, R.id.image_editor_main_image) as ImageViewTouch?
            ?: throw NullPointerException("Missing required view with ID: ".plus(v.resources.getResourceName(R.id.image_editor_main_image)))
        val textStickerView = ViewBindings.findChildViewById<android.view.View>(v, R.id.image_editor_text_sticker_view) as TextStickerView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(v.resources.getResourceName(R.id.image_editor_text_sticker_view)))
        val infoPanel = ViewBindings.findChildViewById<android.view.View>(v, R.id.info_panel_image_editor) as InfoPanel?
            ?: throw NullPointerException("Missing required view with ID: ".plus(v.resources.getResourceName(R.id.info_panel_image_editor)))
        val backgroundImage = ViewBindings.findChildViewById<android.view.View>(v, R.id.iv_image_editor_background) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(v.resources.getResourceName(R.id.iv_image_editor_background)))
        ImageEditorBinding(
            v as FrameLayout,
            imageStickerView,
            mainImage,
            textStickerView,
            infoPanel,
            backgroundImage
        )
    }

    init {
        binding.mainImage.run {
            // Fit-to-screen display with scaling disabled, so the user cannot zoom the main image.
            setDisplayType(FitMode.FIT_TO_SCREEN)
            setScaleEnabled(false)
        }
    }

    /**
     * While null, every step that reaches the settings panel or the host activity's presenter is
     * skipped.
     */
    @JvmField
    var host: SelectionUpdater? = null

    /**
     * The cast requires the context to be an AppCompatActivity. The ViewModel is shared with
     * anything else that asks the same activity for it.
     */
    @JvmField
    val viewModel = ViewModelProvider(getContext() as AppCompatActivity).get(BitmapStoreViewModel::class.java)

    /**
     * pendingBackground is the choice previewed in BACKGROUNDS; savedBackground is the last one
     * committed. Back restores saved, and commitThen copies pending into saved.
     */
    @JvmField
    var pendingBackground: String? = null
    @JvmField
    var savedBackground: String? = null
    @JvmField
    var currentImage: String? = null

    @JvmField
    var pendingTask: ImageTask? = null

    /**
     * Background ImageTask, replaced by restartWorker.
     */
    @JvmField
    var worker: ImageTask? = null

    /**
     * This block must stay below the viewModel declaration: Kotlin runs initializers in textual
     * order, and viewModel would still be null above it.
     */
    init {
        binding.textStickerView.run {
            setListener(BitmapObserver(this@ImageEditor))
        }

        // Observed with the activity as lifecycle owner, so updates stop once the activity is
        // destroyed.
        viewModel.liveBitmap.observe((getContext() as AppCompatActivity), BitmapObserver(this))
    }

    fun clearStickers(runnable: Runnable? = null) {
        binding.imageStickerView.visibility = GONE
        binding.imageStickerView.run {
            // Image and text sticker clearing both empty this same list and reset the same id
            // counter.
            viewModel.stickers.clear()
            viewModel.nextId = 0
            invalidate()
        }
        (context as Activity).apply { requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED }
        // Runnable.run returns Unit, never null, so the elvis falls back to DEFAULT only when no
        // runnable was given.
        runnable?.run() ?: switchMode(Mode.DEFAULT)
    }

    /**
     * Like clearStickers but for the text layer: it leaves the orientation lock alone and always
     * ends in DEFAULT.
     */
    fun clearTextStickers() {
        binding.textStickerView.visibility = GONE
        binding.textStickerView.run {
            viewModel.stickers.clear()
            viewModel.nextId = 0
            invalidate()
        }
        switchMode(Mode.DEFAULT)
    }

    fun resetEditor() {
        hasChanges = false
        currentImage = null
        // Assigning value directly notifies observers at once, which LiveData allows only on the
        // main thread.
        viewModel.liveBitmap.value = null
        binding.backgroundImage.setImageBitmap(null)
        pendingBackground = null
        savedBackground = null
        switchMode(Mode.DEFAULT)
        setSettingsEnabled(true)
        binding.mainImage.setImageBitmap(null)
    }

    val currentMode: Int
        @Mode get() = mode

    /**
     * Each mode backs out differently: TEXT goes through confirmExit, STICKERS discards its
     * stickers, and BACKGROUNDS drops the preview.
     */
    fun handleBack() {
        when (mode) {
            Mode.TEXT -> {
                confirmExit()
            }

            Mode.STICKERS -> {
                clearStickers()
            }

            Mode.BACKGROUNDS -> {
                // The previewed background is discarded and the last committed one is shown again.
                pendingBackground = null
                loadBackground(savedBackground)
                switchMode(Mode.DEFAULT)
            }

            else -> {
                // With unsaved changes, a save/cancel/close dialog decides; otherwise the editor
                // is reset and the host presenter handles back.
                if (hasChanges) {
                    val v = LayoutInflater.from(context).inflate(
                        R.layout.dialog_image_editor_save_changes, null, false
                    )
                    val cancelBtn = ViewBindings.findChildViewById<android.view.View>(v, R.id.btn_cancel) as LinearLayout?
                        ?: throw NullPointerException("Missing required view with ID: ".plus(v.resources.getResourceName(R.id.btn_cancel)))
                    val saveBtn = ViewBindings.findChildViewById<android.view.View>(v, R.id.btn_save) as LinearLayout?
                        ?: throw NullPointerException("Missing required view with ID: ".plus(v.resources.getResourceName(R.id.btn_save)))
                    val closeButton = ViewBindings.findChildViewById<android.view.View>(v, R.id.iv_dialog_close) as AppCompatImageView?
                        ?: throw NullPointerException("Missing required view with ID: ".plus(v.resources.getResourceName(R.id.iv_dialog_close)))
                    val dialog = AlertDialog.Builder(context).setView(v as FrameLayout).create()
                    dialog.show()
                    dialog.window?.run {
                        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        // Dialog width comes from the visible display frame: a 1080 px wide
                        // portrait frame gives 972 px, and a 2000 px landscape frame gives 1200
                        // px.
                        val r = Rect()
                        (this@ImageEditor.context as Activity).window.decorView.getWindowVisibleDisplayFrame(r)
                        // 90% of the visible width in portrait, 60% otherwise
                        setLayout(
                            (r.width() * (if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 0.9 else 0.6)).toInt(),
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        setGravity(Gravity.CENTER)
                    }
                    closeButton.setOnClickListener(DialogDismissClickListener(dialog, 1))
                    // Save and cancel share EditorDialogClickListener and are told apart by 0 and
                    // 1.
                    saveBtn.setOnClickListener(EditorDialogClickListener(this, dialog, 0))
                    cancelBtn.setOnClickListener(EditorDialogClickListener(this, dialog, 1))
                } else {
                    resetEditor()
                    host?.run {
                        activity.presenter.handleBack()
                    }
                }
            }
        }
    }

    /**
     * Does nothing without a loaded bitmap or when already in BACKGROUNDS. From STICKERS or TEXT
     * the current work is committed first with the action passed on; from DEFAULT the action runs
     * directly.
     */
    fun applyBackgroundMode() {
        viewModel.run {
            liveBitmap.value ?: return
        }
        if (mode == Mode.BACKGROUNDS) {
            return
        }
        val action = ImageEditorAction(this, 5)
        if (mode != Mode.DEFAULT) {
            commitThen(action)
        } else {
            action.run()
        }
    }

    /**
     * Same guards and routing as applyBackgroundMode, with its own action code. The keyboard is
     * hidden afterwards, even while the commit thread may still be running.
     */
    fun applyStickerMode() {
        viewModel.run {
            liveBitmap.value ?: return
        }
        if (mode == Mode.STICKERS) {
            return
        }
        val action = ImageEditorAction(this, 3)
        if (mode != Mode.DEFAULT) {
            commitThen(action)
        } else {
            action.run()
        }
        ActivityHelper.hideKeyboard(context as Activity)
    }

    /**
     * Same pattern for TEXT mode, also hiding the keyboard afterwards.
     */
    fun applyTextMode() {
        viewModel.run {
            liveBitmap.value ?: return
        }
        if (mode == Mode.TEXT) {
            return
        }
        val action = ImageEditorAction(this, 4)
        if (mode != Mode.DEFAULT) {
            commitThen(action)
        } else {
            action.run()
        }
        ActivityHelper.hideKeyboard(context as Activity)
    }

    /**
     * Stores the mode and mirrors it to the settings panel when a host is attached.
     */
    fun switchMode(@Mode mode: Int) {
        this.mode = mode
        host?.run {
            (activity.binding.content.imageEditorScreen.imageEditorSettings as ImageEditorSettings).setMode(mode)
        }
    }

    /**
     * Decodes the asset from image_editor_backgrounds/ bounded by the screen size; a null name
     * clears the background view.
     */
    fun loadBackground(name: String?) {
        if (name != null) {
            val filePath = "image_editor_backgrounds/".plus(name)
            val bitmap = BitmapUtils.decodeAsset(
                context.assets,
                filePath,
                BitmapUtils.getScreenWidth(),
                BitmapUtils.getScreenHeight()
            )
            binding.backgroundImage.setImageBitmap(bitmap)
        } else {
            binding.backgroundImage.setImageBitmap(null)
        }
    }

    /**
     * BACKGROUNDS commits synchronously, while STICKERS and TEXT render on StickerRenderThread and
     * pass the runnable along. In DEFAULT no branch matches and the runnable is not run.
     */
    fun commitThen(runnable: Runnable?) {
        when (mode) {
            Mode.BACKGROUNDS -> {
                // also returns its receiver, so loadBackground gets the original pending value.
                // With pending "x", saved becomes "x", hasChanges becomes true, pending becomes
                // null, and "x" is loaded.
                loadBackground(pendingBackground.also {
                    savedBackground = it
                    hasChanges = true
                }.also {
                    pendingBackground = null
                })
                // As in clearStickers, DEFAULT is the fallback only when no runnable was passed.
                runnable?.run() ?: switchMode(Mode.DEFAULT)
            }

            Mode.STICKERS -> StickerRenderThread(this, runnable, 0).start()

            Mode.TEXT -> StickerRenderThread(this, runnable, 1).start()
        }
    }

    /**
     * A live worker is interrupted and dropped; a finished one is simply replaced. A new ImageTask
     * is started in every case.
     */
    fun restartWorker() {
        worker?.run {
            if (isAlive) {
                interrupt()
                worker = null
            }
        }
        worker = ImageTask(this@ImageEditor, 1).apply { start() }
    }


    /**
     * Unlocks orientation, then takes one of three paths. The run and host?.run blocks both end in
     * Unit, never null, so the next elvis fires only when runnable, and then host, is null.
     */
    fun confirmExit(runnable: Runnable? = null) {
        (context as Activity).apply { requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED }
        runnable?.run {
            clearTextStickers()
            host?.run {
                (activity.binding.content.imageEditorScreen.imageEditorSettings as ImageEditorSettings).run {
                    textSettingsPanel.showMainPanel()
                }
            }
            // Inside runnable?.run, this call is the Runnable's own member run, made after the
            // text stickers are cleared and the main settings panel is restored.
            run()
        } ?: host?.run {
            (activity.binding.content.imageEditorScreen.imageEditorSettings as ImageEditorSettings).run {
                // With the palette open, back only closes it and the editor stays in TEXT;
                // otherwise the text stickers are discarded.
                if (textSettingsPanel.viewBinding.paletteBinding.palette.visibility == VISIBLE) {
                    textSettingsPanel.showMainPanel()
                } else {
                    clearTextStickers()
                }
            }
        } ?: run {
            clearTextStickers()
        }
    }


    /**
     * Toggles the five settings buttons together; without a host nothing changes.
     */
    fun setSettingsEnabled(enabled: Boolean) {
        host?.run {
            (activity.binding.content.imageEditorScreen.imageEditorSettings as ImageEditorSettings).run {
                applyButton.isEnabled = enabled
                saveButton.isEnabled = enabled
                stickersButton.isEnabled = enabled
                textButton.isEnabled = enabled
                backgroundsButton.isEnabled = enabled
            }
        }
    }

    companion object {
        @JvmStatic
        fun addWindowFlag(imageEditor: ImageEditor) {
            // The context must be an Activity. Nothing is set once it is finishing, and the flag
            // stays until releaseWindowFlag clears it.
            val activity = imageEditor.context as Activity
            if (!activity.isFinishing) {
                // FLAG_NOT_TOUCHABLE is set while work is running, so the window ignores touches
                // until releaseWindowFlag clears it.
                activity.window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            }
        }

        @JvmStatic
        fun releaseWindowFlag(imageEditor: ImageEditor) {
            val activity = imageEditor.context as Activity
            if (!activity.isFinishing) {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        }

        /**
         * Drops the runnable when the context is null or the activity is finishing. Otherwise
         * Activity.runOnUiThread runs it immediately on the UI thread or posts it from another
         * thread.
         */
        @JvmStatic
        fun runOnUiThread(imageEditor: ImageEditor, runnable: Runnable?) {
            imageEditor.context?.run {
                val activity = this as Activity
                if (!activity.isFinishing) {
                    activity.runOnUiThread(runnable)
                }
            }
        }

        /**
         * Builds the add-text dialog by hand; tv_add_text is only checked for presence. Dismissal
         * is handled by TextDialogDismissListener, and the dialog is sized like the save-changes
         * dialog.
         */
        @JvmStatic
        fun showAddTextDialog(imageEditor: ImageEditor, edit: Boolean) {
            val v = LayoutInflater.from(imageEditor.context).inflate(
                R.layout.dialog_image_editor_add_text, null, false
            )
            val saveButton = ViewBindings.findChildViewById<android.view.View>(v, R.id.btn_save) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: ".plus(v.resources.getResourceName(R.id.btn_save)))
            val editText = ViewBindings.findChildViewById<android.view.View>(v, R.id.et_text) as AppCompatEditText?
                ?: throw NullPointerException("Missing required view with ID: ".plus(v.resources.getResourceName(R.id.et_text)))
            val closeButton = ViewBindings.findChildViewById<android.view.View>(v, R.id.iv_dialog_close) as AppCompatImageView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(v.resources.getResourceName(R.id.iv_dialog_close)))
            ViewBindings.findChildViewById<android.view.View>(v, R.id.tv_add_text) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(v.resources.getResourceName(R.id.tv_add_text)))
            val dialogBinding = DialogImageEditorAddTextBinding(v as FrameLayout, saveButton, editText, closeButton)

            val dialog = AlertDialog.Builder(imageEditor.context)
                .setView(v)
                .create()
            dialog.setOnDismissListener(TextDialogDismissListener(imageEditor, dialogBinding))
            dialog.show()
            dialog.window?.let {
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val r = Rect()
                (imageEditor.context as Activity).window.decorView.getWindowVisibleDisplayFrame(r)
                // 90% of the visible width in portrait, 60% otherwise
                it.setLayout(
                    (r.width() * (if (imageEditor.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 0.9 else 0.6)).toInt(),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                it.setGravity(Gravity.CENTER)
            }
            // In edit mode the field is prefilled from the selected text sticker, if one is
            // selected.
            if (edit) {
                imageEditor.binding.textStickerView.selectedText?.run {
                    editText.setText(text)
                }
            }
            // Posting to editText defers DispatchRunnable until after the dialog has been shown.
            editText.post(DispatchRunnable(imageEditor, 16, dialogBinding))
            closeButton.setOnClickListener(DialogDismissClickListener(dialog, 0))
            // Save goes through TextConfirmListener, which is also told whether this is an edit.
            saveButton.setOnClickListener(
                TextConfirmListener(
                    imageEditor, dialogBinding, dialog, edit
                )
            )
        }

    }

}
