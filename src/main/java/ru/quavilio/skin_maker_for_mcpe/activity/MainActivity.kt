/*
 * Hosts every screen of the app inside one activity: a single inflated binding holds the home,
 * editor, skin lists, paper craft, store, premium, profile, support and settings views, and most
 * methods here only toggle their visibility, selection and text. onCreate builds the presenter,
 * wires each button to one of a few listener classes keyed by an integer tag, attaches the list
 * adapters to presenter fields, restores saved state and starts ads, update checks and alarms.
 * Presenter code reaches back into these methods through presenter.activity, as onCreate itself
 * does. onPause hides the dialog and saves the character, and onResume shows it again and
 * refreshes views, rewards and billing. onDestroy releases ads, billing, the update listener and
 * sounds before clearing presenter.activity, and onSaveInstanceState writes the EXTRA_ keys that
 * onCreate partly reads back.
 */
package ru.quavilio.skin_maker_for_mcpe.activity

import app.ui.list.MenuAdapter
import app.ui.list.GalleryAdapter
import app.ui.list.PackGalleryAdapter
import app.ui.list.StickerAdapter

import adhost.AdContainer

import alarms.AlarmScheduler

import app.ads.AdManager
import app.ads.AdLoaderBase

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.RotateAnimation
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import app.util.ActivityHelper
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import app.util.ToastHelper

import billing.BillingManager
import billing.ProductIds

import app.ui.wrapper.TaggedHolder

import com.android.billingclient.api.BillingClient
import com.google.android.play.core.appupdate.AppUpdateManager
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.rewarded.RewardedAd

import services.AppUpdater

import databinding.ActivityMainBinding

import app.dialog.ui.DialogController
import app.dialog.ui.PackMenuRegistry
import app.dialog.ui.UpdateSuccessListener

import holders.AdHolder

import imageloader.LoadTask
import imageloader.PreviewLoader

import insets.InsetsListener

import java.util.Arrays
import java.util.Locale
import java.util.Objects

import com.google.gson.Gson

import app.listeners.EditorActionListener
import app.listeners.ListPanelClickListener
import app.listeners.ActivityResultHandler
import app.listeners.ActionRunnable
import app.listeners.PageSelectionListener
import app.listeners.MenuClickListener
import app.listeners.ClickActionListener
import app.listeners.VolumeSeekListener
import app.listeners.ToolbarClickListener

import io.github.japskiddin.debuglogger.manager.LogManager

import backgroundpicker.BackgroundAdapter

import prefs.PrefsStore
import prefs.ColorPaletteStore

import app.dialogs.PresenterWrapper
import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter
import app.dialogs.PackUnlockTask

import ru.quavilio.skin_maker_for_mcpe.App
import ru.quavilio.skin_maker_for_mcpe.R
import ru.quavilio.skin_maker_for_mcpe.customview.PaperCraft
import ru.quavilio.skin_maker_for_mcpe.customview.SkinEditor
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.ImageEditorSettings
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.background_picker.BackgroundPicker
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.ImageEditor
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.text_settings_panel.TextSettingsPanel
import ru.quavilio.skin_maker_for_mcpe.model.BgGalleryItem
import ru.quavilio.skin_maker_for_mcpe.model.PackGalleryItem
import ru.quavilio.skin_maker_for_mcpe.model.PaperModel

import app.util.BitmapUtils

import androidx.core.content.ContextCompat

/**
 * Implements AdContainer by adding ad views in three places on the screen. The lateinit fields are
 * assigned in onCreate before any listener can fire, and reading one earlier throws
 * UninitializedPropertyAccessException.
 */
class MainActivity : AppCompatActivity(), AdContainer {
    /**
     * Created in onCreate with this activity. onDestroy clears its activity reference but keeps
     * the object, so each lifecycle method checks presenter.activity before doing UI work.
     */
    lateinit var presenter: MainPresenter
    /**
     * Inflated without a parent in onCreate and attached with setContentView only after every
     * listener is set. Every view lookup in this class goes through it.
     */
    lateinit var binding: ActivityMainBinding

    /**
     * Loaded in onCreate from R.anim.hide_panel and R.anim.show_panel. No method in this class
     * starts them; they are kept for other callers.
     */
    lateinit var hidePanelAnimation: Animation
    lateinit var showPanelAnimation: Animation

    /**
     * Loader for the store's background preview. onCreate detaches any earlier instance before
     * making a new one, and onDestroy clears its listener and queued tasks and sets it to null.
     */
    var storePreview: PreviewLoader? = null
    /**
     * Exposed to Java as a plain field. It holds the sticker list adapter built in onCreate, which
     * sends item events to ActivityResultHandler with tag 0.
     */
    @JvmField
    var storeAdapter: StickerAdapter? = null

    /**
     * Launchers are registered as field initializers, so registration happens while the activity
     * is being constructed; registerForActivityResult must be called before the activity reaches
     * STARTED. Each launcher passes its result to its own ActivityResultHandler bound to this
     * activity, tagged 2 here and up to 7 for purchaseLauncher.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ActivityResultHandler(this, 2)::onResult)
    val openDocumentLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument(), ActivityResultHandler(this, 3)::onResult)
    /**
     * pickImage falls back to this launcher when no activity answers OpenDocument.
     */
    val getContentLauncher = registerForActivityResult(ActivityResultContracts.GetContent(), ActivityResultHandler(this, 4)::onResult)
    val takePictureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture(), ActivityResultHandler(this, 5)::onResult)
    val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 6)::onResult)
    val purchaseLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), ActivityResultHandler(this, 7)::onResult)

    /**
     * Created with the activity, but it only takes effect once onCreate adds it to
     * onBackPressedDispatcher.
     */
    val backPressedCallback: BackPressedCallback = BackPressedCallback(this)

    /**
     * Groups the two store category ints. With SOURCE retention nothing is checked at runtime, so
     * any Int can still be passed to selectStoreCategory.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Keep
    annotation class StoreCategory {
        companion object {
            /**
             * STICKERS is 0, which is also the default when EXTRA_STORE_CATEGORY is read back. A
             * bundle without the key therefore reopens the sticker store.
             */
            const val BACKGROUNDS: Int = 1
            const val STICKERS: Int = 0
        }
    }

    companion object {
        const val DEFAULT_MODE: Int = 0

        @JvmStatic
        fun setCountText(view: TextView, count: Int) {
            if (count > 0) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }

            view.text = count.toString()
        }
    }

    /**
     * Stops the blink on the same nine record and action views that startAnimations animates. Both
     * lists must name the same views, or a view keeps blinking after this call.
     */
    fun clearAnimations() {
        binding.content.homeScreen.recordButton.clearAnimation()
        binding.content.moreAppsScreen.icon.clearAnimation()
        binding.content.editorScreen.hintButton.clearAnimation()
        binding.content.packsPanel.actionButton.clearAnimation()
        binding.content.settingsScreen.rateButton.clearAnimation()
        binding.content.skinsPanel.actionButton.clearAnimation()
        binding.content.recentPanel.actionButton.clearAnimation()
        binding.content.skinEditor.binding.ivEditorRecord.clearAnimation()
        binding.content.paperCraft.binding.paperRecord.clearAnimation()
    }

    /**
     * A single AlphaAnimation instance drives all nine views, so they blink in phase. Starting it
     * replaces any animation a view already had.
     */
    fun startAnimations(blink: AlphaAnimation) {
        binding.content.homeScreen.recordButton.startAnimation(blink)
        binding.content.moreAppsScreen.icon.startAnimation(blink)
        binding.content.editorScreen.hintButton.startAnimation(blink)
        binding.content.packsPanel.actionButton.startAnimation(blink)
        binding.content.settingsScreen.rateButton.startAnimation(blink)
        binding.content.skinsPanel.actionButton.startAnimation(blink)
        binding.content.recentPanel.actionButton.startAnimation(blink)
        binding.content.skinEditor.binding.ivEditorRecord.startAnimation(blink)
        binding.content.paperCraft.binding.paperRecord.startAnimation(blink)
    }

    // Root view of the screen with the given index
    fun getScreen(screen: Int): ViewGroup? {
        // Index table: 0 home, 1 editor, 2 skins panel, 3 paper craft, 4 packs, 5 recent, 6 skin
        // editor, 7 settings, 8 drawer, 9 premium, 10 profile, 11 tutorial, 12 more apps, 13 image
        // editor, 14 gallery, 15 store, 16 support. Any other index, negative ones included, gives
        // null. For 3 and 6 the custom view itself is returned rather than a nested binding's
        // root.
        val root: ViewGroup?
        when (screen) {
            0 -> root = binding.content.homeScreen.root
            1 -> root = binding.content.editorScreen.root
            2 -> root = binding.content.skinsPanel.root
            3 -> root = binding.content.paperCraft
            4 -> root = binding.content.packsPanel.root
            5 -> root = binding.content.recentPanel.root
            6 -> root = binding.content.skinEditor
            7 -> root = binding.content.settingsScreen.root
            8 -> root = binding.content.drawer.root
            9 -> root = binding.content.premiumScreen.root
            10 -> root = binding.content.profileScreen.root
            11 -> root = binding.content.tutorialScreen.root
            12 -> root = binding.content.moreAppsScreen.root
            13 -> root = binding.content.imageEditorScreen.root
            14 -> root = binding.content.galleryScreen.root
            15 -> root = binding.content.storeScreen.root
            16 -> root = binding.content.supportScreen.root
            else -> root = null
        }
        return root
    }

    /**
     * Shows only the tools panel and hides the colour and background panels. resetPanelVisibility
     * sets the same three states, while showColorPanel and showResultPanel show one of the other
     * two panels.
     */
    fun showPrimaryPanel() {
        binding.content.editorScreen.toolsPanel.visibility = View.VISIBLE
        binding.content.editorScreen.colorPanel.visibility = View.GONE
        binding.content.editorScreen.backgroundPanel.visibility = View.GONE
    }

    /** Before a share chooser opens: the loading overlay goes. */
    fun shareCleanup() {
        hideLoadingView()
    }

    /**
     * Hides the overlay and stops the endless rotation that showLoading starts. showLoading never
     * makes the overlay visible itself, so showing it is left to the caller.
     */
    fun hideLoadingView() {
        binding.loadingOverlay.root.visibility = View.GONE
        binding.loadingOverlay.icon.clearAnimation()
    }

    fun resetPanelVisibility() {
        binding.content.editorScreen.toolsPanel.visibility = View.VISIBLE
        binding.content.editorScreen.colorPanel.visibility = View.GONE
        binding.content.editorScreen.backgroundPanel.visibility = View.GONE
    }

    /**
     * Composes a 64x64 ARGB_8888 skin from the decoded image and hands it to the paper-craft view;
     * a null array, or one that is no image, leaves the current model untouched. The source must
     * be at least 64x64, since the crops reach x=63 and y=63 and createBitmap throws on a rectangle
     * outside the source.
     */
    fun drawSkinFromBytes(byteArray: ByteArray?) {
        val paperCraft: PaperCraft = binding.content.paperCraft
        if (byteArray != null) {
            val source: Bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size) ?: return
            // The new ARGB_8888 bitmap starts fully transparent, and only the twelve crops below
            // paint it. Areas no crop targets stay transparent, for example the whole band y
            // 32..47 and x 32..63 of the top rows.
            val bitmap: Bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)
            val paint: Paint = Paint()
            val canvas: Canvas = Canvas(bitmap)
            // Crops are drawn in pairs onto the same destination. The first of each pair lays down
            // a base, and the second, drawn with a default Paint (SRC_OVER), covers it wherever
            // its own pixels are opaque and lets it show through where they are transparent. Here
            // the 32x16 strip at (0,0) is the base and the strip read from (32,0) goes over it.
            canvas.drawBitmap(
                Bitmap.createBitmap(
                    source,
                    0,
                    0,
                    32,
                    16
                ), 0f, 0f, paint
            )
            canvas.drawBitmap(
                Bitmap.createBitmap(
                    source,
                    32,
                    0,
                    32,
                    16
                ), 0f, 0f, paint
            )
            // Second pair: 24x16 regions read from (16,16) and then from (16,32), both placed at
            // (16,16). Together they cover x 16..39, y 16..31 of the result.
            canvas.drawBitmap(
                Bitmap.createBitmap(
                    source,
                    16,
                    16,
                    24,
                    16
                ), 16f, 16f, paint
            )
            canvas.drawBitmap(
                Bitmap.createBitmap(
                    source,
                    16,
                    32,
                    24,
                    16
                ), 16f, 16f, paint
            )
            // The (48,16) pair fills x 48..63, y 16..31. The (40,16) pair drawn later spans x
            // 40..55, so it paints over x 48..55 of this pair wherever its pixels are opaque.
            canvas.drawBitmap(
                Bitmap.createBitmap(
                    source,
                    16,
                    48,
                    16,
                    16
                ), 48f, 16f, paint
            )
            canvas.drawBitmap(
                Bitmap.createBitmap(
                    source,
                    0,
                    48,
                    16,
                    16
                ), 48f, 16f, paint
            )
            // Pair at (0,16): 16x16 squares read from (0,16) and then (0,32), placed at result x
            // 0..15, y 16..31.
            canvas.drawBitmap(
                Bitmap.createBitmap(
                    source,
                    0,
                    16,
                    16,
                    16
                ), 0f, 16f, paint
            )
            canvas.drawBitmap(
                Bitmap.createBitmap(
                    source,
                    0,
                    32,
                    16,
                    16
                ), 0f, 16f, paint
            )
            canvas.drawBitmap(
                Bitmap.createBitmap(
                    source,
                    40,
                    16,
                    16,
                    16
                ), 40f, 16f, paint
            )
            canvas.drawBitmap(
                Bitmap.createBitmap(
                    source,
                    40,
                    32,
                    16,
                    16
                ), 40f, 16f, paint
            )
            // The last pair lands at (32,48), covering x 32..47, y 48..63. Its second crop reads
            // up to source x 63 and y 63, the far corner the doc comment requires.
            canvas.drawBitmap(
                Bitmap.createBitmap(
                    source,
                    32,
                    48,
                    16,
                    16
                ), 32f, 48f, paint
            )
            canvas.drawBitmap(
                Bitmap.createBitmap(
                    source,
                    48,
                    48,
                    16,
                    16
                ), 32f, 48f, paint
            )
            // Assigning the model and rendering sit inside one try. Any exception is only printed,
            // so a failure here never reaches the caller.
            try {
                paperCraft.model = PaperModel(bitmap)
                paperCraft.renderPattern()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * True only while the state set by showResultPanel holds. onSaveInstanceState stores this
     * under EXTRA_IS_BACKGROUND_MENU, but only when the current view is 1.
     */
    fun isBackgroundMenuVisible(): Boolean {
        return binding.content.editorScreen.backgroundPanel.visibility == View.VISIBLE
    }

    /**
     * Tries the document picker first and falls back to GET_CONTENT when no activity handles it.
     * An error toast is shown only if both launches throw ActivityNotFoundException. Results come
     * back through the handlers tagged 3 and 4.
     */
    fun pickImage() {
        try {
            openDocumentLauncher.launch(
                arrayOf("image/*")
            )
        } catch (e: ActivityNotFoundException) {
            try {
                getContentLauncher.launch("image/*")
            } catch (e1: ActivityNotFoundException) {
                ToastHelper.showToast(this, R.string.err_activity_not_found, 1)
            }
        }
    }

    fun openUrl(url: String) {
        try {
            permissionLauncher.launch(url)
        } catch (e: ActivityNotFoundException) {
            ToastHelper.showToast(this, R.string.err_activity_not_found, 1)
        }
    }

    /**
     * Returns the image editor and its settings to a starting state: the editor is reset, the
     * sticker picker, background picker and text panel are hidden, the text panel goes back to its
     * main page, no font is selected and the frame colour target is chosen.
     */
    fun resetEditorSettings() {
        binding.content.imageEditorScreen.imageEditor.resetEditor()
        val editorSettings = binding.content.imageEditorScreen.imageEditorSettings
        val imagePicker: View = editorSettings.stickerPicker
        if (imagePicker.visibility != View.GONE) {
            imagePicker.visibility = View.GONE
        }
        val backgroundPicker: View = editorSettings.backgroundPicker
        if (backgroundPicker.visibility != View.GONE) {
            backgroundPicker.visibility = View.GONE
        }
        val textSettingsPanel: TextSettingsPanel = editorSettings.textSettingsPanel
        if (textSettingsPanel.visibility != View.GONE) {
            textSettingsPanel.visibility = View.GONE
        }
        textSettingsPanel.showMainPanel()
        val fontAdapter: MenuAdapter = textSettingsPanel.fontAdapter
        // The ITEM_UNSELECT payload lets the adapter rebind only the previously selected row. When
        // nothing is selected (-1), no change is posted.
        val selected = fontAdapter.selectedPosition
        if (selected != -1) {
            fontAdapter.notifyItemChanged(selected, "ITEM_UNSELECT")
        }
        fontAdapter.selectedPosition = -1
        // withFrame and the two palette buttons must agree. With withFrame true, the frame button
        // is selected, and the text button, set from !withFrame, is not.
        textSettingsPanel.withFrame = true
        textSettingsPanel.viewBinding.paletteBinding.btnColorFrame.isSelected = true
        textSettingsPanel.viewBinding.paletteBinding.btnColorText.isSelected = !textSettingsPanel.withFrame
    }

    /**
     * Does nothing while paper craft has no bitmap. Otherwise FileSaver returns the saved path or
     * null, and a long toast shows either R.string.paper_saved_to with that path or
     * R.string.err_save.
     */
    fun savePaperCraft() {
        val paperCraft: PaperCraft = binding.content.paperCraft
        if (paperCraft.bitmap != null) {
            val path: String? = app.util.FileSaver.saveToPicturesFolder(paperCraft.context, paperCraft.bitmap)
            if (path != null) {
                Toast.makeText(
                    paperCraft.context.applicationContext,
                    paperCraft.context.getString(R.string.paper_saved_to, path), Toast.LENGTH_LONG
                ).show()
            } else {
                Toast.makeText(paperCraft.context.applicationContext, R.string.err_save, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Shows only the background panel. isBackgroundMenuVisible reads this state back.
     */
    fun showResultPanel() {
        binding.content.editorScreen.toolsPanel.visibility = View.GONE
        binding.content.editorScreen.colorPanel.visibility = View.GONE
        binding.content.editorScreen.backgroundPanel.visibility = View.VISIBLE
    }

    /** The colour wheel in place of the tools panel, as showResultPanel shows the background panel; it starts at [color]. */
    fun showColorPanel(color: Int) {
        val editorScreen = binding.content.editorScreen
        editorScreen.toolsPanel.visibility = View.GONE
        editorScreen.backgroundPanel.visibility = View.GONE
        editorScreen.colorPanel.visibility = View.VISIBLE
        editorScreen.colorPicker.setInitialColor(color)
    }

    fun showPreviewView() {
        binding.content.editorScreen.previewView.visibility = View.VISIBLE
    }

    /**
     * Selects exactly one of the settings screen's three background options: 0 carbon, 1 gradient,
     * 2 image. Any other value clears all three. onCreate calls this with 2 when the saved
     * background type is an image.
     */
    fun selectStoreTab(tab: Int) {
        binding.content.settingsScreen.carbonOption.isSelected = tab == 0
        binding.content.settingsScreen.gradientOption.isSelected = tab == 1
        binding.content.settingsScreen.imageOption.isSelected = tab == 2
    }

    /**
     * Selects exactly one of seven editor tabs. The numbers do not follow the declaration order: 2
     * selects audio and 3 selects animation, while 0 is visibility, 1 effects, 4 stickers, 5 texts
     * and 6 skin. Values outside 0..6 clear every tab.
     */
    fun selectToolOption(tab: Int) {
        binding.content.editorScreen.visibilityTab.isSelected = tab == 0
        binding.content.editorScreen.effectsTab.isSelected = tab == 1
        binding.content.editorScreen.animationTab.isSelected = tab == 3
        binding.content.editorScreen.audioTab.isSelected = tab == 2
        binding.content.editorScreen.stickersTab.isSelected = tab == 4
        binding.content.editorScreen.textsTab.isSelected = tab == 5
        binding.content.editorScreen.skinTab.isSelected = tab == 6
    }

    /**
     * Below 1000, the toolbar and store show the plain number. From 1000 up they show thousands to
     * one decimal in the default locale, so 1500 gives "1.5K", 1999 rounds to "2.0K", and a locale
     * with a decimal comma gives "1,5K". The profile screen always gets the full number, so 1500
     * shows as "1500". Negative counts fall below 1000 and print as they are.
     */
    fun setCoinCount(count: Int) {
        val text: String = if (count < 1000) {
            count.toString()
        } else {
            java.lang.String.format(Locale.getDefault(), "%.1fK", count / 1000f)
        }
        binding.content.editorScreen.toolbar.coinsText.text = text
        binding.content.profileScreen.coinsText.text = count.toString()
        binding.content.storeScreen.coinsText.text = text
    }

    /**
     * Unlocks the background picker when either store flag is set. It then rebinds every item with
     * the UPDATE_BOUGHT payload so the adapter can apply a partial update. An empty list posts a
     * range of length zero.
     */
    fun updateBoughtBackgroundIds() {
        val backgroundPicker: BackgroundPicker =
            binding.content.imageEditorScreen.imageEditorSettings.backgroundPicker
        val backgroundAdapter: BackgroundAdapter = backgroundPicker.adapter
        val context: Context = backgroundPicker.context
        val purchaseState: ColorPaletteStore = ColorPaletteStore.getInstance(context)
        backgroundAdapter.unlocked = purchaseState.hasAllBackgrounds || purchaseState.hasBackgrounds
        backgroundAdapter.notifyItemRangeChanged(
            0,
            backgroundAdapter.items.size,
            "UPDATE_BOUGHT"
        )
    }

    /**
     * Swaps the gallery list and its empty view. onCreate passes whether characterAdapter has any
     * items.
     */
    fun setListVisible(visible: Boolean) {
        if (visible) {
            binding.content.galleryScreen.list.visibility = View.VISIBLE
            binding.content.galleryScreen.emptyView.root.visibility = View.GONE
        } else {
            binding.content.galleryScreen.list.visibility = View.GONE
            binding.content.galleryScreen.emptyView.root.visibility = View.VISIBLE
        }
    }

    /**
     * Sets the overlay message and rocks the icon between 0 and -45 degrees around its centre.
     * Each 500 ms leg reverses direction, so one full back-and-forth takes 1000 ms. A repeatCount
     * of -1 (INFINITE) never ends it; only hideLoadingView stops it.
     */
    fun showLoading(message: String) {
        binding.loadingOverlay.body.text = message
        val rotation = RotateAnimation(
            0f, -45f,
            Animation.RELATIVE_TO_SELF, .5f,
            Animation.RELATIVE_TO_SELF, .5f
        )
        rotation.duration = 500.toLong()
        rotation.repeatCount = -1
        rotation.repeatMode = Animation.REVERSE

        binding.loadingOverlay.icon.startAnimation(rotation)
    }

    /**
     * Plan 0 is week, 1 is year and 2 is one-time. Only 2 switches the button text to buy_now;
     * every other value shows subscribe_now. That includes the -1 that onCreate can pass, which
     * also leaves no plan row selected.
     */
    fun selectSubscriptionPlan(plan: Int) {
        binding.content.premiumScreen.weekPlan.isSelected = plan == 0
        binding.content.premiumScreen.yearPlan.isSelected = plan == 1
        binding.content.premiumScreen.oneTimePlan.isSelected = plan == 2

        binding.content.premiumScreen.buyText.setText(
            if (plan == 2)
                R.string.buy_now
            else
                R.string.subscribe_now
        )
    }

    /**
     * F(), G() and E() each govern one plan row. When the call returns true, the row's badge shows
     * and false goes to setPlanRowEnabled. When it returns false, the badge is hidden with
     * INVISIBLE, which keeps its space, and true goes to setPlanRowEnabled. The year row also
     * toggles yearNoBadge the opposite way.
     */
    fun updatePremiumViews() {
        if (ActivityHelper.F()) {
            binding.content.premiumScreen.weekBadge.visibility = View.VISIBLE
            ActivityHelper.setPlanRowEnabled(binding.content.premiumScreen.weekPlan, false)
        } else {
            binding.content.premiumScreen.weekBadge.visibility = View.INVISIBLE
            ActivityHelper.setPlanRowEnabled(binding.content.premiumScreen.weekPlan, true)
        }

        if (ActivityHelper.G()) {
            binding.content.premiumScreen.yearBadge.visibility = View.VISIBLE
            binding.content.premiumScreen.yearNoBadge.visibility = View.INVISIBLE
            ActivityHelper.setPlanRowEnabled(binding.content.premiumScreen.yearPlan, false)
        } else {
            binding.content.premiumScreen.yearBadge.visibility = View.INVISIBLE
            binding.content.premiumScreen.yearNoBadge.visibility = View.VISIBLE
            ActivityHelper.setPlanRowEnabled(binding.content.premiumScreen.yearPlan, true)
        }

        if (ActivityHelper.E()) {
            binding.content.premiumScreen.oneTimeBadge.visibility = View.VISIBLE
            ActivityHelper.setPlanRowEnabled(binding.content.premiumScreen.oneTimePlan, false)
        } else {
            binding.content.premiumScreen.oneTimeBadge.visibility = View.INVISIBLE
            ActivityHelper.setPlanRowEnabled(binding.content.premiumScreen.oneTimePlan, true)
        }
    }

    /**
     * Hides the drawer's premium button when visible is true and shows it when false. The plan
     * rows are refreshed in both cases. onCreate passes PrefsStore.adsRemoved.
     */
    fun updateBannerVisibility(visible: Boolean) {
        binding.content.drawer.premiumButton.visibility =
            if (visible) View.GONE else View.VISIBLE
        updatePremiumViews()
    }

    /**
     * A null map leaves every price text as it is. A key missing from the map yields null, which a
     * TextView shows as empty text, so a price that billing has not delivered blanks its label.
     * The eight donation prices are written to both the profile and support screens.
     */
    fun setProductPrices(prices: Map<String?, String?>?) {
        if (prices == null) return
        binding.content.premiumScreen.weekPrice.text = prices["toolbar_sub_unlimited_weekly"]
        binding.content.premiumScreen.yearPrice.text = prices["toolbar_sub_unlimited_yearly"]
        binding.content.premiumScreen.oneTimePrice.text = prices["toolbar_unlimited_one_time"]
        binding.content.profileScreen.donate1p5Price.text = prices["donate_1_5_dollar"]
        binding.content.profileScreen.donate3Price.text = prices["donate_3_dollars"]
        binding.content.profileScreen.donate5Price.text = prices["donate_5_dollars"]
        binding.content.profileScreen.donate10Price.text = prices["donate_10_dollars"]
        binding.content.profileScreen.donate15Price.text = prices["donate_15_dollars"]
        binding.content.profileScreen.donate30Price.text = prices["donate_30_dollars"]
        binding.content.profileScreen.donate50Price.text = prices["donate_50_dollars"]
        binding.content.profileScreen.donate100Price.text = prices["donate_100_dollars"]
        binding.content.supportScreen.donate1p5Price.text = prices["donate_1_5_dollar"]
        binding.content.supportScreen.donate3Price.text = prices["donate_3_dollars"]
        binding.content.supportScreen.donate5Price.text = prices["donate_5_dollars"]
        binding.content.supportScreen.donate10Price.text = prices["donate_10_dollars"]
        binding.content.supportScreen.donate15Price.text = prices["donate_15_dollars"]
        binding.content.supportScreen.donate30Price.text = prices["donate_30_dollars"]
        binding.content.supportScreen.donate50Price.text = prices["donate_50_dollars"]
        binding.content.supportScreen.donate100Price.text = prices["donate_100_dollars"]
    }

    /**
     * Picks the strongest purchase present. Any of the six one-time IDs wins over the yearly IDs,
     * which win over the weekly ones; with none of them, the no-premium state is shown. For
     * example, a list holding both a weekly and a yearly ID shows the yearly text and offers the
     * one-time product. Every branch sets the same set of views, so no state is left over from an
     * earlier call.
     */
    fun updatePremiumStatus(availablePurchasedIneApp: ArrayList<String?>) {
        if (availablePurchasedIneApp.contains("toolbar_unlimited_one_time")
            || availablePurchasedIneApp.contains("pao_unlimited_one_time")
            || availablePurchasedIneApp.contains("about_unlimited_one_time")
            || availablePurchasedIneApp.contains("bg_unlimited_one_time")
            || availablePurchasedIneApp.contains("pg_unlimited_one_time")
            || availablePurchasedIneApp.contains("pm_unlimited_one_time")
        ) {
            // Owners of a one-time purchase get no buy button, only the purchased label.
            binding.content.profileScreen.statusText.setText(R.string.you_have_access_to)
            binding.content.profileScreen.statusTitle.setText(R.string.profile_desc_premium_status_title_one_time)
            binding.content.profileScreen.statusDescription.setText(R.string.profile_desc_premium_status_one_time)
            binding.content.profileScreen.buyButton.visibility = View.GONE
            binding.content.profileScreen.purchasedLabel.visibility = View.VISIBLE
            binding.content.profileScreen.premiumStatusView.isSelected = true
            binding.content.profileScreen.statusTitle.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.profileDescStatusPremium
                )
            )
            binding.content.profileScreen.statusText.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.profileDescStatusPremium
                )
            )
            binding.content.profileScreen.buyButton.background =
                getDrawable(R.drawable.selector_profile_buy_button_premium)
        } else if (availablePurchasedIneApp.contains("toolbar_sub_unlimited_yearly")
            || availablePurchasedIneApp.contains("pao_sub_unlimited_yearly")
            || availablePurchasedIneApp.contains("about_sub_unlimited_yearly")
            || availablePurchasedIneApp.contains("bg_sub_unlimited_yearly")
            || availablePurchasedIneApp.contains("pg_sub_unlimited_yearly")
            || availablePurchasedIneApp.contains("pm_sub_unlimited_yearly2")
        ) {
            // Yearly subscribers keep the buy button, relabelled to offer the one-time purchase.
            binding.content.profileScreen.statusText.setText(R.string.available_for_year)
            binding.content.profileScreen.statusTitle.setText(R.string.profile_desc_premium_status_title_year)
            binding.content.profileScreen.statusDescription.setText(R.string.profile_desc_premium_status_year)
            binding.content.profileScreen.buyButton.visibility = View.VISIBLE
            binding.content.profileScreen.purchasedLabel.visibility = View.GONE
            binding.content.profileScreen.buyButtonText.setText(R.string.make_one_time_purchase)
            binding.content.profileScreen.premiumStatusView.isSelected = true
            binding.content.profileScreen.statusTitle.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.profileDescStatusPremium
                )
            )
            binding.content.profileScreen.statusText.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.profileDescStatusPremium
                )
            )
            binding.content.profileScreen.buyButton.background =
                getDrawable(R.drawable.selector_profile_buy_button_premium)
        } else if (availablePurchasedIneApp.contains("toolbar_sub_unlimited_weekly")
            || availablePurchasedIneApp.contains("pao_sub_unlimited_weekly")
            || availablePurchasedIneApp.contains("about_sub_unlimited_weekly")
            || availablePurchasedIneApp.contains("bg_sub_unlimited_weekly")
            || availablePurchasedIneApp.contains("pg_sub_unlimited_weekly")
            || availablePurchasedIneApp.contains("pm_sub_unlimited_weekly")
        ) {
            // Weekly subscribers keep the buy button, relabelled to offer the annual purchase.
            binding.content.profileScreen.statusText.setText(R.string.available_for_week)
            binding.content.profileScreen.statusTitle.setText(R.string.profile_desc_premium_status_title_week)
            binding.content.profileScreen.statusDescription.setText(R.string.profile_desc_premium_status_week)
            binding.content.profileScreen.buyButton.visibility = View.VISIBLE
            binding.content.profileScreen.purchasedLabel.visibility = View.GONE
            binding.content.profileScreen.buyButtonText.setText(R.string.make_annual_purchase)
            binding.content.profileScreen.premiumStatusView.isSelected = true
            binding.content.profileScreen.statusTitle.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.profileDescStatusPremium
                )
            )
            binding.content.profileScreen.statusText.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.profileDescStatusPremium
                )
            )
            binding.content.profileScreen.buyButton.background =
                getDrawable(R.drawable.selector_profile_buy_button_premium)
        } else {
            // This is the only branch that deselects premiumStatusView and uses the no-premium
            // colours and button background.
            binding.content.profileScreen.statusText.setText(R.string.you_dont_have)
            binding.content.profileScreen.statusTitle.setText(R.string.profile_desc_premium_status_title_no_premium)
            binding.content.profileScreen.statusDescription.setText(R.string.profile_desc_premium_status_no_premium)
            binding.content.profileScreen.buyButton.visibility = View.VISIBLE
            binding.content.profileScreen.purchasedLabel.visibility = View.GONE
            binding.content.profileScreen.buyButtonText.setText(R.string.subscribe_now)
            binding.content.profileScreen.premiumStatusView.isSelected = false
            binding.content.profileScreen.statusTitle.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.profileDescStatusNoPremium
                )
            )
            binding.content.profileScreen.statusText.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.profileDescStatusNoPremium
                )
            )
            binding.content.profileScreen.buyButton.background =
                getDrawable(R.drawable.selector_profile_buy_button_no_premium)
        }
    }

    fun setPremiumBadgeVisible(visible: Boolean) {
        binding.content.editorScreen.premiumBadge.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * AdContainer callbacks: banners go into binding.container, the diamonds screen onto the whole
     * root layout, and more-apps items into that screen's body. Each call adds one more child and
     * removes nothing added earlier.
     */
    override fun addBanner(view: View) {
        binding.container.addView(view)
    }

    override fun addGotDiamondsScreen(view: View) {
        binding.root.addView(view)
    }

    override fun addToMoreApps(view: View) {
        binding.content.moreAppsScreen.body.addView(view)
    }

    fun updateCurrencyIcon() {
        // With the backgrounds neither bought nor unlocked, the backgrounds section shows the lock
        // and ad icons. Otherwise it shows the currency icon: a coin when bought with money, a
        // diamond when unlocked with diamonds only.
        if (!ColorPaletteStore.getInstance(this).hasBackgrounds && !ColorPaletteStore.getInstance(this).hasAllBackgrounds) {
            binding.content.storeScreen.backgroundsSection.lockIcon.visibility = View.VISIBLE
            binding.content.storeScreen.backgroundsSection.adIcon.visibility = View.VISIBLE
            binding.content.storeScreen.backgroundsSection.currencyIcon.visibility = View.GONE
        } else {
            binding.content.storeScreen.backgroundsSection.lockIcon.visibility = View.GONE
            binding.content.storeScreen.backgroundsSection.adIcon.visibility = View.GONE
            binding.content.storeScreen.backgroundsSection.currencyIcon.visibility = View.VISIBLE

            if (ColorPaletteStore.getInstance(this).hasBackgrounds) {
                binding.content.storeScreen.backgroundsSection.currencyIcon.setImageResource(R.drawable.ic_store_coin)
            } else {
                binding.content.storeScreen.backgroundsSection.currencyIcon.setImageResource(R.drawable.ic_store_diamond)
            }
        }
    }

    /**
     * Shows one store section with its title and selects its tab. A value other than STICKERS or
     * BACKGROUNDS deselects both tabs and hides both sections, but leaves the title unchanged.
     * onSaveInstanceState only ever saves 0 or 1 here, depending on which section is visible.
     */
    fun selectStoreCategory(category: Int) {
        binding.content.storeScreen.stickersTab.isSelected = category == StoreCategory.STICKERS
        binding.content.storeScreen.backgroundsTab.isSelected = category == StoreCategory.BACKGROUNDS

        binding.content.storeScreen.backgroundsSection.root.visibility =
            if (category == StoreCategory.BACKGROUNDS) View.VISIBLE else View.GONE
        binding.content.storeScreen.stickersSection.root.visibility =
            if (category == StoreCategory.STICKERS) View.VISIBLE else View.GONE

        when (category) {
            StoreCategory.STICKERS -> {
                binding.content.storeScreen.titleText.setText(R.string.sticker_store)
            }

            StoreCategory.BACKGROUNDS -> {
                binding.content.storeScreen.titleText.setText(R.string.background_store)
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        // On API 35 and above, edge-to-edge is turned on before super.onCreate. Insets are then
        // handled by the InsetsListener set on the decor view later in this method.
        if (Build.VERSION.SDK_INT >= 35) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }
        super.onCreate(bundle)

        // The presenter is built first because the listeners and the large block below reach it.
        // Its activity is set here only if the constructor left it null.
        val newPresenter = MainPresenter(this)
        presenter = newPresenter
        if (newPresenter.activity == null) {
            newPresenter.activity = this
        }
        // Inflated without a parent and shown only by setContentView further down, so all the
        // wiring that follows works on a detached view tree.
        binding = ActivityMainBinding.bind(layoutInflater.inflate(R.layout.activity_main, null, false))

        showPanelAnimation = AnimationUtils.loadAnimation(this, R.anim.show_panel)
        hidePanelAnimation = AnimationUtils.loadAnimation(this, R.anim.hide_panel)

        // Each button gets a listener that holds this activity and an integer tag. A tag only has
        // meaning together with its listener class: tag 14, for example, is given to both a
        // ToolbarClickListener here and a MenuClickListener on the carbon option.
        binding.content.editorScreen.toolbar.menuButton.setOnClickListener(ToolbarClickListener(this, 14))
        binding.content.editorScreen.toolbar.coinsBox.setOnClickListener(ToolbarClickListener(this, 23))
        binding.content.editorScreen.toolbar.backButton.setOnClickListener(ToolbarClickListener(this, 24))
        binding.content.editorScreen.toolbar.undoButton.setOnClickListener(ToolbarClickListener(this, 25))
        binding.content.editorScreen.toolbar.redoButton.setOnClickListener(ToolbarClickListener(this, 26))
        binding.content.editorScreen.toolbar.saveButton.setOnClickListener(ToolbarClickListener(this, 27))
        binding.content.editorScreen.toolbar.settingsButton.setOnClickListener(ToolbarClickListener(this, 28))
        binding.content.editorScreen.toolbar.premiumButton.setOnClickListener(ToolbarClickListener(this, 29))
        binding.content.editorScreen.toolbar.profileButton.setOnClickListener(MenuClickListener(this, 0))
        binding.content.editorScreen.toolbar.storeButton.setOnClickListener(MenuClickListener(this, 1))
        binding.content.editorScreen.toolbar.layersButton.setOnClickListener(ToolbarClickListener(this, 15))
        binding.content.editorScreen.toolbar.shareButton.setOnClickListener(ToolbarClickListener(this, 16))
        binding.content.editorScreen.toolbar.mirrorButton.setOnClickListener(ToolbarClickListener(this, 17))
        binding.content.editorScreen.toolbar.paperButton.setOnClickListener(ToolbarClickListener(this, 18))
        binding.content.editorScreen.toolbar.galleryButton.setOnClickListener(ToolbarClickListener(this, 19))
        binding.content.editorScreen.toolbar.exportButton.setOnClickListener(ToolbarClickListener(this, 20))
        binding.content.editorScreen.toolbar.importButton.setOnClickListener(ToolbarClickListener(this, 21))
        binding.content.editorScreen.toolbar.helpButton.setOnClickListener(ToolbarClickListener(this, 22))
        binding.content.homeScreen.backButton.setOnClickListener(MenuClickListener(this, 19))
        binding.content.homeScreen.moreAppsButton.setOnClickListener(MenuClickListener(this, 20))
        binding.content.homeScreen.recordButton.setOnClickListener(MenuClickListener(this, 22))
        (binding.content.homeScreen.newSkinButton)
            .setOnClickListener(MenuClickListener(this, 23))

        // The update snackbar's message and action label are set now. A click anywhere on the
        // snackbar goes to ActivityResultHandler with tag 1.
        val snackbar = binding.snackbar
        val message = getString(R.string.update_has_been_downloaded)
        val action = getString(R.string.restart)
        val snackbarBinding = snackbar.binding
        snackbarBinding.snackText.text = message
        snackbarBinding.snackAction.text = action
        binding.snackbar.setOnClickListener(ActivityResultHandler(this, 1))
        binding.content.editorScreen.fullscreenButton.setOnClickListener(MenuClickListener(this, 24))
        binding.content.editorScreen.doneButton.setOnClickListener(EditorActionListener(this, 6))
        binding.content.editorScreen.resetButton.setOnClickListener(EditorActionListener(this, 12))
        binding.content.editorScreen.hintButton.setOnClickListener(EditorActionListener(this, 13))
        binding.content.editorScreen.visibilityTab.setOnClickListener(EditorActionListener(this, 14))
        binding.content.editorScreen.effectsTab.setOnClickListener(EditorActionListener(this, 15))
        binding.content.editorScreen.stickersTab.setOnClickListener(EditorActionListener(this, 16))
        binding.content.editorScreen.audioTab.setOnClickListener(EditorActionListener(this, 17))
        binding.content.editorScreen.animationTab.setOnClickListener(EditorActionListener(this, 18))
        binding.content.editorScreen.skinTab.setOnClickListener(EditorActionListener(this, 19))
        binding.content.editorScreen.textsTab.setOnClickListener(MenuClickListener(this, 25))
        binding.content.editorScreen.undoButton.setOnClickListener(MenuClickListener(this, 26))
        binding.content.editorScreen.redoButton.setOnClickListener(MenuClickListener(this, 27))
        binding.content.editorScreen.mirrorButton.setOnClickListener(MenuClickListener(this, 28))
        binding.content.editorScreen.flipButton.setOnClickListener(MenuClickListener(this, 29))
        binding.content.editorScreen.layerButton.setOnClickListener(EditorActionListener(this, 1))
        binding.content.editorScreen.saveButton.setOnClickListener(EditorActionListener(this, 2))
        binding.content.editorScreen.savedButton.setOnClickListener(EditorActionListener(this, 3))
        // Colour picks go straight to the presenter's colorListener, and the brightness slider is
        // bound to the same picker.
        binding.content.editorScreen.colorPicker.setColorListener(presenter.colorListener)
        val editorScreen = binding.content.editorScreen
        editorScreen.colorPicker.attachBrightnessSlider(editorScreen.brightnessSlider)
        binding.content.editorScreen.eraserButton.setOnClickListener(EditorActionListener(this, 4))
        binding.content.editorScreen.colorApplyButton.setOnClickListener(EditorActionListener(this, 5))
        binding.content.editorScreen.colorCancelButton.setOnClickListener(EditorActionListener(this, 7))
        binding.content.editorScreen.pickerButton.setOnClickListener(EditorActionListener(this, 8))
        binding.content.editorScreen.fillButton.setOnClickListener(EditorActionListener(this, 9))
        binding.content.editorScreen.pencilButton.setOnClickListener(EditorActionListener(this, 10))

        binding.content.skinsPanel.backButton.setOnClickListener(ListPanelClickListener(this, 7))
        binding.content.skinsPanel.actionButton.setOnClickListener(ClickActionListener(this, 0))
        binding.content.packsPanel.backButton.setOnClickListener(ListPanelClickListener(this, 0))
        binding.content.packsPanel.actionButton.setOnClickListener(ListPanelClickListener(this, 1))
        binding.content.recentPanel.backButton.setOnClickListener(ToolbarClickListener(this, 10))
        binding.content.recentPanel.actionButton.setOnClickListener(ToolbarClickListener(this, 11))
        binding.content.settingsScreen.notificationToggle.setOnClickListener(MenuClickListener(this, 2))
        binding.content.settingsScreen.aboutButton.setOnClickListener(MenuClickListener(this, 9))
        binding.content.settingsScreen.rateButton.setOnClickListener(MenuClickListener(this, 11))
        binding.content.settingsScreen.versionText.setOnClickListener(MenuClickListener(this, 12))
        binding.content.settingsScreen.feedbackButton.setOnClickListener(MenuClickListener(this, 13))
        binding.content.settingsScreen.carbonOption.setOnClickListener(MenuClickListener(this, 14))
        binding.content.settingsScreen.gradientOption.setOnClickListener(MenuClickListener(this, 15))
        binding.content.settingsScreen.imageOption.setOnClickListener(MenuClickListener(this, 16))
        binding.content.settingsScreen.languageButton.setOnClickListener(MenuClickListener(this, 17))
        binding.content.settingsScreen.termsButton.setOnClickListener(MenuClickListener(this, 18))
        binding.content.settingsScreen.privacyButton.setOnClickListener(MenuClickListener(this, 3))
        binding.content.settingsScreen.rewardedAdButton.setOnClickListener(MenuClickListener(this, 4))
        binding.content.settingsScreen.appOpenAdButton.setOnClickListener(MenuClickListener(this, 5))
        binding.content.settingsScreen.nativeAdButton.setOnClickListener(MenuClickListener(this, 6))
        binding.content.settingsScreen.interstitialAdButton.setOnClickListener(MenuClickListener(this, 7))
        binding.content.settingsScreen.bannerAdButton.setOnClickListener(MenuClickListener(this, 8))
        binding.content.settingsScreen.versionText.text = "1.0.51 - 51"
        // The seek bar gets a VolumeSeekListener; its starting progress is set later in onCreate
        // from soundVolume.
        binding.content.settingsScreen.speedSeekBar.setOnSeekBarChangeListener(VolumeSeekListener(this))

        binding.content.drawer.backButton.setOnClickListener(ClickActionListener(this, 25))
        binding.content.drawer.rateButton.setOnClickListener(ClickActionListener(this, 26))
        binding.content.drawer.feedbackButton.setOnClickListener(ClickActionListener(this, 27))
        binding.content.drawer.premiumButton.setOnClickListener(ClickActionListener(this, 28))
        binding.content.drawer.moreAppsButton.setOnClickListener(ClickActionListener(this, 29))
        binding.content.drawer.optionButton.setOnClickListener(ToolbarClickListener(this, 0))

        binding.content.premiumScreen.closeButton.setOnClickListener(ToolbarClickListener(this, 2))
        binding.content.premiumScreen.weekPlan.setOnClickListener(ToolbarClickListener(this, 3))
        binding.content.premiumScreen.yearPlan.setOnClickListener(ToolbarClickListener(this, 4))
        binding.content.premiumScreen.oneTimePlan.setOnClickListener(ToolbarClickListener(this, 5))
        binding.content.premiumScreen.optionRow1.setOnClickListener(ToolbarClickListener(this, 6))
        binding.content.premiumScreen.optionRow2.setOnClickListener(ToolbarClickListener(this, 7))
        binding.content.premiumScreen.optionRow3.setOnClickListener(ToolbarClickListener(this, 8))
        binding.content.premiumScreen.optionRow4.setOnClickListener(ToolbarClickListener(this, 9))

        // Plan rows are set from the current purchase state before the premium screen can be
        // opened.
        updatePremiumViews()

        binding.content.tutorialScreen.closeButton.setOnClickListener(ListPanelClickListener(this, 2))
        binding.content.tutorialScreen.pager.addOnPageChangeListener(PageSelectionListener(this))
        binding.content.tutorialScreen.pager.offscreenPageLimit = 0
        binding.content.tutorialScreen.pager.adapter = app.ui.list.TutorialPagerAdapter()
        binding.content.tutorialScreen.dot1.setOnClickListener(ListPanelClickListener(this, 3))
        binding.content.tutorialScreen.dot2.setOnClickListener(ListPanelClickListener(this, 4))
        binding.content.tutorialScreen.dot3.setOnClickListener(ListPanelClickListener(this, 5))
        binding.content.tutorialScreen.dot4.setOnClickListener(ListPanelClickListener(this, 6))

        binding.content.profileScreen.backButton.setOnClickListener(ClickActionListener(this, 6))
        binding.content.profileScreen.buyButton.setOnClickListener(ClickActionListener(this, 15))
        binding.content.profileScreen.premiumStatusView.setOnClickListener(ClickActionListener(this, 16))
        binding.content.profileScreen.faqButton.setOnClickListener(ClickActionListener(this, 17))
        binding.content.profileScreen.coinsButton.setOnClickListener(ClickActionListener(this, 18))
        binding.content.profileScreen.donate1p5Button.setOnClickListener(ClickActionListener(this, 19))
        binding.content.profileScreen.donate3Button.setOnClickListener(ClickActionListener(this, 21))
        binding.content.profileScreen.donate5Button.setOnClickListener(ClickActionListener(this, 22))
        binding.content.profileScreen.donate10Button.setOnClickListener(ClickActionListener(this, 23))
        binding.content.profileScreen.donate15Button.setOnClickListener(ClickActionListener(this, 24))
        binding.content.profileScreen.donate30Button.setOnClickListener(ClickActionListener(this, 7))
        binding.content.profileScreen.donate50Button.setOnClickListener(ClickActionListener(this, 8))
        binding.content.profileScreen.donate100Button.setOnClickListener(ClickActionListener(this, 10))
        binding.content.profileScreen.moreAppsButton.setOnClickListener(ClickActionListener(this, 11))
        binding.content.profileScreen.privacyButton.setOnClickListener(ClickActionListener(this, 12))
        binding.content.profileScreen.termsButton.setOnClickListener(ClickActionListener(this, 13))
        binding.content.profileScreen.licensesButton.setOnClickListener(ClickActionListener(this, 14))

        binding.videoSharePanel.closeButton.setOnClickListener(EditorActionListener(this, 21))
        binding.videoSharePanel.overlay.setOnClickListener(EditorActionListener(this, 22))
        binding.videoSharePanel.homeButton.setOnClickListener(EditorActionListener(this, 23))
        binding.videoSharePanel.skinsButton.setOnClickListener(EditorActionListener(this, 24))
        binding.videoSharePanel.storeButton.setOnClickListener(EditorActionListener(this, 25))
        binding.videoSharePanel.profileButton.setOnClickListener(EditorActionListener(this, 26))
        binding.videoSharePanel.settingsButton.setOnClickListener(EditorActionListener(this, 28))
        binding.videoSharePanel.supportButton.setOnClickListener(EditorActionListener(this, 29))
        binding.content.moreAppsScreen.backButton.setOnClickListener(ToolbarClickListener(this, 1))
        binding.content.moreAppsScreen.icon.setOnClickListener(ToolbarClickListener(this, 12))
        binding.content.storeScreen.stickersTab.setOnClickListener(ClickActionListener(this, 1))
        binding.content.storeScreen.backgroundsTab.setOnClickListener(ClickActionListener(this, 2))
        binding.content.storeScreen.coinsButton.setOnClickListener(ClickActionListener(this, 3))
        binding.content.storeScreen.backButton.setOnClickListener(ClickActionListener(this, 4))

        // The store starts on stickers; a saved category replaces this choice at the end of
        // onCreate.
        selectStoreCategory(StoreCategory.STICKERS)

        // Any earlier loader loses its listener and queued tasks before a new one is made, so only
        // one loader feeds the store preview.
        val oldPreview = storePreview
        if (oldPreview != null) {
            oldPreview.listener = null
            oldPreview.tasks.clear()
            storePreview = null
        }

        val preview = PreviewLoader(this, App.instance)
        storePreview = preview
        // The preview target is half the screen in each dimension; for example, a 1080x2340 screen
        // gives 540x1170. A single LoadTask with index 0 is then queued on the loader's worker.
        val width: Int = BitmapUtils.getScreenWidth() / 2
        val height: Int = BitmapUtils.getScreenHeight() / 2
        preview.listener = TaggedHolder(18, this)
        preview.targetWidth = width
        preview.targetHeight = height
        preview.placeholderRes = R.drawable.preview_store_backgrounds
        val loadTask = LoadTask(preview, 0)
        preview.worker.submit(loadTask)

        // Sticker list events go to ActivityResultHandler with tag 0.
        val adapter = StickerAdapter(ActivityResultHandler(this, 0))
        storeAdapter = adapter
        binding.content.storeScreen.stickersSection.list.adapter = adapter

        binding.content.storeScreen.backgroundsSection.buyButton.setOnClickListener(ClickActionListener(this, 5))
        updateCurrencyIcon()

        val imageEditorScreen = binding.content.imageEditorScreen
        val imageEditor: ImageEditor = imageEditorScreen.imageEditor
        // The image editor reports through SelectionUpdater, and its settings panel sends events
        // to a TaggedHolder with tag 28 that wraps the editor. onDestroy clears the editor host
        // and the settings listeners.
        imageEditor.host = SelectionUpdater(this)
        val settingsListener = TaggedHolder(28, imageEditor)
        imageEditorScreen.imageEditorSettings.setListener(settingsListener)

        binding.content.galleryScreen.backButton.setOnClickListener(ToolbarClickListener(this, 13))
        // Each button's listener kind buys the product of the same label; the back button goes back.
        binding.content.supportScreen.backButton.setOnClickListener(ClickActionListener(this, 20))
        binding.content.supportScreen.donate1p5Button.setOnClickListener(MenuClickListener(this, 10))
        binding.content.supportScreen.donate3Button.setOnClickListener(MenuClickListener(this, 21))
        binding.content.supportScreen.donate5Button.setOnClickListener(EditorActionListener(this, 0))
        binding.content.supportScreen.donate10Button.setOnClickListener(EditorActionListener(this, 11))
        binding.content.supportScreen.donate15Button.setOnClickListener(EditorActionListener(this, 20))
        binding.content.supportScreen.donate30Button.setOnClickListener(EditorActionListener(this, 27))
        binding.content.supportScreen.donate50Button.setOnClickListener(ListPanelClickListener(this, 8))
        binding.content.supportScreen.donate100Button.setOnClickListener(ClickActionListener(this, 9))

        // Donation counters and the support feedback text are filled before the content view is
        // set.
        updateDonateCounts()

        setContentView(binding.root)

        // The back callback is added only now, after the views it may act on exist.
        onBackPressedDispatcher.addCallback(backPressedCallback)

        if (Build.VERSION.SDK_INT >= 35) {
            // On API 35 and above, the decor view gets InsetsListener with tag 3, which pairs with
            // setDecorFitsSystemWindows(false) at the start of onCreate.
            ViewCompat.setOnApplyWindowInsetsListener(window.decorView, InsetsListener(3))
        }

        // presenterView is the activity assigned near the start of onCreate unless the presenter
        // already held one. The block runs only when it is non-null, and the activity checks
        // inside test the same reference again.
        val mainPresenter: MainPresenter = presenter
        val presenterView: MainActivity? = mainPresenter.activity
        if (presenterView != null) {
            presenterView.binding.content.editorScreen.previewView.setRenderer(mainPresenter.renderer)
            // Set once the renderer exists: the view passes both on to it and drops them before.
            binding.content.editorScreen.previewView.setPerspective(2f)
            binding.content.editorScreen.previewView.setAutoRotate(true)
            if (mainPresenter.activity != null) {
                // The wiring is: bgListAdapter holds the recent-panel GalleryAdapter,
                // packGalleryAdapter the skins panel, skinListAdapter the packs panel and
                // bgGalleryAdapter the editor's background list. The home skin list gets its own
                // PackGalleryAdapter with 1 as the second argument, against 0 for the skins panel.
                val recentAdapter = GalleryAdapter(mainPresenter.recentListener)
                mainPresenter.bgListAdapter = recentAdapter
                mainPresenter.activity.binding.content.recentPanel.list.adapter = recentAdapter
                val skinAdapter = PackGalleryAdapter(mainPresenter.skinListener, 0)
                mainPresenter.packGalleryAdapter = skinAdapter
                mainPresenter.activity.binding.content.skinsPanel.list.adapter = skinAdapter
                val packAdapter = GalleryAdapter(Objects.requireNonNull(mainPresenter.activity), mainPresenter.packListener)
                mainPresenter.skinListAdapter = packAdapter
                mainPresenter.activity.binding.content.packsPanel.list.adapter = packAdapter
                val backgroundAdapter = MenuAdapter(mainPresenter.backgroundListener)
                mainPresenter.bgGalleryAdapter = backgroundAdapter
                mainPresenter.activity.binding.content.editorScreen.backgroundList.adapter = backgroundAdapter
            }
            if (mainPresenter.activity != null) {
                val homeSkinAdapter = PackGalleryAdapter(mainPresenter.skinListener, 1)
                mainPresenter.homeSkinAdapter = homeSkinAdapter
                mainPresenter.activity.binding.content.homeScreen.skinList.adapter = homeSkinAdapter
            }
            if (mainPresenter.activity != null) {
                // Background type 0 is carbon, 1 is gradient and 2 is a saved image; any other
                // stored value applies nothing. For an image, nothing happens unless a current
                // background is stored. If one is, it is loaded, the image option is selected and
                // the list selection moves to the item's index, which is -1 when the registry does
                // not hold that item.
                when (PrefsStore.getInstance().prefs.getInt("PREF_BACKGROUND_TYPE", 0)) {
                    0 -> {
                        mainPresenter.applyCarbonBackground()
                    }

                    1 -> {
                        mainPresenter.applyGradientBackground()
                    }

                    2 -> {
                        val item: BgGalleryItem? = PrefsStore.getInstance().getCurrentBackground()
                        val activity: MainActivity? = mainPresenter.activity
                        if (activity != null && item != null) {
                            val bitmap: Bitmap = BitmapUtils.loadBackground(item, activity)
                            mainPresenter.activity.binding.content.editorScreen.backgroundImage.setImageBitmap(bitmap)
                            mainPresenter.activity.selectStoreTab(2)
                            mainPresenter.bgGalleryAdapter.setSelectedPosition(PackMenuRegistry.getInstance().backgrounds.indexOf(item))
                        }
                    }
                }
            }
            mainPresenter.loadSavedData()
            // Daily notifications are scheduled on each start while the switch is on.
            if (PrefsStore.getInstance().notificationsEnabled) {
                AlarmScheduler.scheduleAlarms(this)
            }
            if (mainPresenter.activity != null) {
                // The debug logger's enabled flag and the visibility of its view follow the stored
                // debugLogger preference on every start.
                val loggerState = LogManager.getInstance()
                loggerState.enabled = PrefsStore.getInstance().debugLogger
                if (loggerState.enabled) {
                    mainPresenter.activity.binding.debugLogger.visibility = View.VISIBLE
                } else {
                    mainPresenter.activity.binding.debugLogger.visibility = View.GONE
                }
            }
            val updater: AppUpdater = mainPresenter.appUpdater
            // A stored PREF_LAST_UPDATE_VERSION below 51, or no value at all (read as 0), turns
            // PREF_ASK_UPDATE_APP back on. The check that follows then registers the install
            // listener and requests update info, whose success goes to UpdateSuccessListener with
            // tag 0.
            if (51 > PrefsStore.getInstance().prefs
                    .getInt("PREF_LAST_UPDATE_VERSION", 0)
            ) {
                PrefsStore.getInstance().put(
                    "PREF_ASK_UPDATE_APP",
                    true
                )
            }
            if (PrefsStore.getInstance().prefs
                    .getBoolean("PREF_ASK_UPDATE_APP", true)
            ) {
                val updateManager: AppUpdateManager = updater.updateManager
                val installListener = updater.installListener
                // Registration is synchronized on the manager, as is the unregistration in
                // onDestroy, so the two never run at the same time on that manager.
                synchronized(updateManager) {
                    updateManager.registerListener(
                        installListener
                    )
                }
                val updateInfoListener = UpdateSuccessListener(updater, 0)
                updater.updateManager.appUpdateInfo.addOnSuccessListener(updateInfoListener)
            }
            mainPresenter.activity.binding.content.skinEditor.setListener(mainPresenter.skinEditorListener)
            mainPresenter.activity.binding.content.paperCraft.setListener(mainPresenter.paperCraftListener)
            val lifecycleActivity: AppCompatActivity? = mainPresenter.activity
            if (lifecycleActivity != null) {
                // The premium background is decoded with the screen width and height passed as the
                // requested size.
                val bitmap: Bitmap = BitmapUtils.decodeSampledBitmap(
                    lifecycleActivity.resources,
                    R.drawable.premium_background,
                    BitmapUtils.getScreenWidth(),
                    BitmapUtils.getScreenHeight()
                )
                mainPresenter.activity.binding.content.premiumScreen.backgroundImage.setImageBitmap(bitmap)
            }
            val adController: AdHolder = mainPresenter.ads
            // Ads are loaded and the scheduler restarted only when ads are not removed and the
            // user is not premium. Cancelling before starting keeps a single schedule running.
            // loadBanner, on the line after this block, is called in every case.
            if (!PrefsStore.getInstance().adsRemoved && !PrefsStore.getInstance().premium) {
                adController.scheduler.cancel()
                adController.adManager.loadAds()
                adController.scheduler.start()
            }
            mainPresenter.ads.adManager.loadBanner()
            mainPresenter.refreshViews()
            mainPresenter.activity.updateBannerVisibility(
                PrefsStore.getInstance().adsRemoved
            )
            mainPresenter.activity.setCoinCount(PrefsStore.getInstance().diamonds)
            // Progress is soundVolume times ten, truncated to an Int; for example, 0.75 gives 7.
            mainPresenter.activity.binding.content.settingsScreen.speedSeekBar
                .setProgress((PrefsStore.getInstance().soundVolume * 10f).toInt())
            if (mainPresenter.activity != null) {
                // The gallery list shows its empty view when the new adapter starts with no items.
                val galleryAdapter = GalleryAdapter(PresenterWrapper(mainPresenter))
                mainPresenter.characterAdapter = galleryAdapter
                mainPresenter.activity.binding.content.galleryScreen.list.adapter = galleryAdapter
                mainPresenter.activity.setListVisible(mainPresenter.characterAdapter.itemCount > 0)
            }
            if (mainPresenter.activity != null) {
                // Plan preselection starts at 1 (year) when G() is false and at 0 (week)
                // otherwise. F() returning true overrides this with 2 (one-time), and E()
                // returning true overrides everything with -1, so no plan is selected. For
                // example, G true, F false and E false gives 0, while F true and E false gives 2
                // whatever G returns.
                var variant = if (!ActivityHelper.G()) 1 else 0
                if (ActivityHelper.F()) {
                    variant = 2
                }
                if (ActivityHelper.E()) {
                    variant = -1
                }
                mainPresenter.premiumVariant = variant
                mainPresenter.activity.selectSubscriptionPlan(variant)
            }
        }
        // Presenter state is restored before the image editor fields below. On a fresh start the
        // bundle is null, and only this presenter call runs.
        presenter.restoreState(bundle)
        if (bundle != null) {
            val restoredEditor = binding.content.imageEditorScreen.imageEditor
            restoredEditor.savedBackground = bundle.getString("EXTRA_IMAGE_EDITOR_IMAGE_BACKGROUND_SAVED", null)
            restoredEditor.pendingBackground = bundle.getString("EXTRA_IMAGE_EDITOR_IMAGE_BACKGROUND_TEMP", null)
            restoredEditor.currentImage = bundle.getString("EXTRA_IMAGE_EDITOR_IMAGE_NAME")
            restoredEditor.hasChanges = bundle.getBoolean("EXTRA_IMAGE_EDITOR_IS_CHANGED", false)
            val mode = bundle.getInt("EXTRA_IMAGE_EDITOR_MODE", 0)
            // The saved mode is applied by a Runnable posted to the main image view. It therefore
            // runs on the main thread after onCreate returns, not against the still-detached view
            // tree.
            restoredEditor.binding.mainImage.post(ActionRunnable(mode, 1, restoredEditor))

            val editorSettings: ImageEditorSettings = binding.content.imageEditorScreen.imageEditorSettings
            // If the palette was open when state was saved, the text panel reopens on the palette,
            // with its main panel hidden as INVISIBLE.
            if (bundle.getBoolean("EXTRA_IMAGE_EDITOR_SETTINGS_SHOW_PALETTE", false)) {
                val textSettingsPanel: TextSettingsPanel = editorSettings.textSettingsPanel
                textSettingsPanel.viewBinding.mainPanel.visibility = View.INVISIBLE
                textSettingsPanel.viewBinding.paletteBinding.palette.visibility = View.VISIBLE
            }

            // Applied last so it replaces the sticker default chosen earlier; a missing key gives
            // 0, which is stickers.
            selectStoreCategory(bundle.getInt("EXTRA_STORE_CATEGORY", 0))
        }
    }

    override fun onDestroy() {
        // Teardown runs in this order: ad state and callbacks, the dialog, billing, the update
        // listener, the sound pool and the recorder listener, all only while the presenter still
        // has an activity. After that come the activity link, the image editor worker, the
        // settings listeners, the store preview and the coin effects, with super.onDestroy last.
        val mainPresenter: MainPresenter = presenter
        if (mainPresenter.activity != null) {
            val adController: AdHolder = mainPresenter.ads
            val adManager: AdManager = adController.adManager
            // Load flags and the reward flag are reset, and all four retry runnables are removed
            // from the handler so none of them runs after destruction.
            adManager.interstitialLoaded = false
            adManager.rewardedLoaded = false
            adManager.interstitialLoading = false
            adManager.rewardedLoading = false
            adManager.rewardEarned = false
            adManager.listener = null
            adManager.destroyViews()
            val interstitialAd: InterstitialAd? = adManager.interstitialAd
            // Event listeners are removed before the ad objects are dropped, so a late ad event
            // has no listener left to call.
            interstitialAd?.setAdEventListener(null)
            adManager.interstitialAd = null
            val rewardedAd: RewardedAd? = adManager.rewardedAd
            rewardedAd?.setAdEventListener(null)
            adManager.rewardedAd = null
            val handler: Handler = adManager.handler
            handler.removeCallbacks(adManager.interstitialRetry)
            handler.removeCallbacks(adManager.rewardedRetry)
            handler.removeCallbacks(adManager.bannerRetry)
            handler.removeCallbacks(adManager.nativeRetry)
            adController.scheduler.cancel()
            adController.handler.removeCallbacks(adController.timer)
            val dialogs: DialogController = mainPresenter.dialogFactory
            dialogs.dismissDialog()
            val billing: BillingManager = mainPresenter.billing
            billing.listener = null
            val client: BillingClient? = billing.billingClient
            // endConnection is called only on a ready client. The reference is set to null either
            // way.
            if (client != null && client.isReady) {
                billing.billingClient.endConnection()
            }
            billing.billingClient = null
            val updater: AppUpdater = mainPresenter.appUpdater
            val updateManager: AppUpdateManager? = updater.updateManager
            if (updateManager != null) {
                val installListener = updater.installListener
                synchronized(updateManager) {
                    updateManager.unregisterListener(
                        installListener
                    )
                }
            }
            mainPresenter.sounds.soundPool.release()
            mainPresenter.screenRecorder.listener = null
        }
        // Cleared in every case, so presenter code that checks activity skips its UI work from now
        // on.
        presenter.activity = null
        val imageEditor: ImageEditor = binding.content.imageEditorScreen.imageEditor
        val workerThread: Thread? = imageEditor.worker
        // The image editor's worker thread is interrupted and dropped only while it is still
        // alive.
        if (workerThread != null && workerThread.isAlive) {
            imageEditor.worker!!.interrupt()
            imageEditor.worker = null
        }
        imageEditor.host = null
        val editorSettings: ImageEditorSettings = binding.content.imageEditorScreen.imageEditorSettings
        editorSettings.stickerPicker.listener = null
        editorSettings.backgroundPicker.listener = null
        editorSettings.textSettingsPanel.listener = null
        // Same detach as in onCreate: the loader loses its listener and queued tasks, and the
        // field is set to null.
        val preview = storePreview
        if (preview != null) {
            preview.listener = null
            preview.tasks.clear()
            storePreview = null
        }
        resetEffectViews()
        super.onDestroy()
    }

    override fun onPause() {
        // Rendering pauses, and a showing dialog is hidden rather than dismissed, so onResume can
        // show the same dialog again. The update delegate is dropped while paused, and the current
        // character is saved if there is one.
        val mainPresenter: MainPresenter = presenter
        if (mainPresenter.activity != null) {
            mainPresenter.pauseRendering()
            val dialogs: DialogController = mainPresenter.dialogFactory
            val dialog: Dialog? = dialogs.dialog
            if (dialog != null && dialog.isShowing) {
                dialogs.dialog.hide()
            }
            mainPresenter.appUpdater.delegate = null
            if (mainPresenter.character != null) {
                PrefsStore.getInstance().saveCharacter(mainPresenter.character)
            }
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val mainPresenter: MainPresenter = presenter
        if (mainPresenter.activity != null) {
            val adManager: AdLoaderBase = mainPresenter.ads.adManager
            // A reward earned while the app was away is granted now. The listener's value is cast
            // to AdHolder and its rewardTask runs. The flag is then cleared, so the reward runs
            // once; it is cleared even when there is no listener.
            if (adManager.rewardEarned) {
                val callback: TaggedHolder? = adManager.listener
                if (callback != null) {
                    val pendingAction = (callback.value as AdHolder).rewardTask
                    pendingAction?.run()
                }
                adManager.rewardEarned = false
            }
            // View 12 gets refreshEditor; every other view gets refreshViews.
            if (mainPresenter.currentView == 12) {
                mainPresenter.refreshEditor()
            } else {
                mainPresenter.refreshViews()
            }
            val activity: Activity = mainPresenter.activity
            val dialogs: DialogController = mainPresenter.dialogFactory
            // A dialog hidden in onPause is shown again unless the activity is finishing.
            if (!activity.isFinishing) {
                val dialog: Dialog? = dialogs.dialog
                if (dialog != null && !dialog.isShowing) {
                    dialogs.dialog.show()
                }
            }
            // The daily bonus is offered whenever the app comes to the front and it is due.
            mainPresenter.showDailyDiamondsDialog()
            val updater: AppUpdater = mainPresenter.appUpdater
            // The delegate removed in onPause is put back. A snackbar held back while paused is
            // shown once, and the pending flag is cleared. With no update listener, the flag stays
            // set.
            val updateListener = mainPresenter.updateListener
            updater.delegate = updateListener
            if (updateListener != null && updater.pendingSnackbar) {
                updateListener.showSnackbarAnimated()
                updater.pendingSnackbar = false
            }
            val billing: BillingManager = mainPresenter.billing
            // Product details for one-time products, donations and subscriptions are requested
            // only when the client is ready. Purchases are refreshed, and the cached prices are
            // shown on every resume, so prices from an earlier query appear straight away.
            if (billing.billingClient.isReady) {
                billing.queryProductDetails(
                    "inapp", Arrays.asList(
                        *ProductIds.inAppProductIds
                    )
                )
                billing.queryProductDetails(
                    "inapp", Arrays.asList(
                        *ProductIds.donationProductIds
                    )
                )
                billing.queryProductDetails(
                    "subs", Arrays.asList(
                        *ProductIds.subscriptionProductIds
                    )
                )
            }
            billing.refreshPurchases()
            // The cached price map is cast to the nullable map type that setProductPrices takes.
            mainPresenter.activity.setProductPrices(billing.prices as Map<String?, String?>)
            val notificationsEnabled: Boolean = PrefsStore.getInstance().notificationsEnabled
            mainPresenter.activity.binding.content.settingsScreen.notificationToggle.isSelected = notificationsEnabled
            // A pack waiting for a rating is unlocked once on return. The locked-rating flag is
            // cleared, the pack id is stored as unlocked, and a PackUnlockTask is posted on the
            // main looper after 500 ms. The pending state is cleared right away so a later resume
            // does not repeat it.
            if (mainPresenter.activity != null && mainPresenter.pendingPackRating && mainPresenter.ratedPack != null) {
                PrefsStore.getInstance().put("PREF_LOCKED_PACK_RATING", false)
                PrefsStore.getInstance().addUnlockedPack(mainPresenter.ratedPack.id())
                val pack: PackGalleryItem = mainPresenter.ratedPack
                Handler(Looper.getMainLooper())
                    .postDelayed(
                        PackUnlockTask(
                            mainPresenter,
                            pack,
                            0
                        ),
                        500L
                    )
                mainPresenter.pendingPackRating = false
                mainPresenter.ratedPack = null
            }
        }
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        // Writes presenter navigation state under EXTRA_ keys. The character and the current pack
        // are written only when present, and the fullscreen and background-menu flags only while
        // the current view is 1.
        val mainPresenter: MainPresenter = presenter
        bundle.putInt("EXTRA_CURRENT_TYPE", mainPresenter.currentType)
        bundle.putInt("EXTRA_CURRENT_VIEW", mainPresenter.currentView)
        bundle.putBoolean("EXTRA_IS_SCREEN_RECORD_RUNNING", mainPresenter.isScreenRecordRunning)
        bundle.putInt("EXTRA_FROM_MORE_APPS", mainPresenter.fromMoreApps)
        bundle.putInt("EXTRA_SUPPORT_PROJECT_FROM", mainPresenter.supportProjectFrom)
        bundle.putInt("EXTRA_IMAGE_EDITOR_FROM", mainPresenter.imageEditorFrom)
        bundle.putInt("EXTRA_IMAGE_EDITOR_GALLERY_FROM", mainPresenter.imageEditorGalleryFrom)
        bundle.putInt("EXTRA_PREMIUM_VARIANT", mainPresenter.premiumVariant)
        bundle.putInt("EXTRA_STORE_FROM", mainPresenter.storeFrom)
        bundle.putInt("EXTRA_FROM_PRO", mainPresenter.fromPro)
        val character: ru.quavilio.skin_maker_for_mcpe.model.Character? = mainPresenter.character
        if (character != null)
            bundle.putSerializable("EXTRA_CURRENT_CHARACTER", character)
        bundle.putBoolean("EXTRA_SECONDARY_LAYER", mainPresenter.secondaryLayer)
        val pack: PackGalleryItem? = mainPresenter.currentPack
        if (pack != null)
            bundle.putSerializable("EXTRA_CURRENT_PACK", pack)
        bundle.putBoolean(
            "EXTRA_IS_PACK_ACTIVE",
            mainPresenter.packActive
        )
        if (mainPresenter.currentView == 1) {
            bundle.putBoolean("EXTRA_IS_FULLSCREEN", mainPresenter.isFullscreen)
            bundle.putBoolean(
                "EXTRA_IS_BACKGROUND_MENU", mainPresenter.activity.isBackgroundMenuVisible()
            )
        }
        // Prices are copied into a HashMap so the bundle holds a Serializable snapshot.
        bundle.putSerializable(
            "EXTRA_PRODUCT_PRICES", HashMap(
                mainPresenter.billing.prices
            )
        )

        // The character history goes to preferences as JSON on every save, not into the bundle, so
        // it is kept even after the bundle is gone.
        val preferences: PrefsStore = PrefsStore.getInstance()
        val history = mainPresenter.characterHistory
        preferences.putString("PREF_CHARACTER_HISTORY", Gson().toJson(history))

        val skinEditor: SkinEditor = binding.content.skinEditor
        val bitmap: Bitmap? = skinEditor.skinBitmap
        // Skin editor state is stored as PNG bytes together with part, side and the change flag,
        // and only when a skin bitmap exists.
        if (bitmap != null) {
            bundle.putByteArray("EXTRA_EDITOR_SKIN", BitmapUtils.toPngBytes(bitmap))
            bundle.putInt("EXTRA_EDITOR_CURRENT_PART", skinEditor.part)
            bundle.putInt("EXTRA_EDITOR_CURRENT_SIDE", skinEditor.side)
            bundle.putBoolean("EXTRA_EDITOR_HAS_CHANGES", skinEditor.hasChanges)
        }
        val imageEditor: ImageEditor = binding.content.imageEditorScreen.imageEditor
        bundle.putString("EXTRA_IMAGE_EDITOR_IMAGE_BACKGROUND_SAVED", imageEditor.savedBackground)
        bundle.putString("EXTRA_IMAGE_EDITOR_IMAGE_BACKGROUND_TEMP", imageEditor.pendingBackground)
        bundle.putString("EXTRA_IMAGE_EDITOR_IMAGE_NAME", imageEditor.currentImage)
        bundle.putInt("EXTRA_IMAGE_EDITOR_MODE", imageEditor.mode)
        bundle.putBoolean("EXTRA_IMAGE_EDITOR_IS_CHANGED", imageEditor.hasChanges)
        // Palette visibility and store category are among the values onCreate reads back itself.
        val visibility =
            binding.content.imageEditorScreen.imageEditorSettings
                .textSettingsPanel.viewBinding.paletteBinding.palette.visibility == View.VISIBLE
        bundle.putBoolean("EXTRA_IMAGE_EDITOR_SETTINGS_SHOW_PALETTE", visibility)
        // STICKERS is saved while its section is visible; anything else, including both sections
        // hidden, is saved as BACKGROUNDS.
        bundle.putInt(
            "EXTRA_STORE_CATEGORY",
            if (binding.content.storeScreen.stickersSection.root.visibility == View.VISIBLE) StoreCategory.STICKERS else StoreCategory.BACKGROUNDS
        )
        super.onSaveInstanceState(bundle)
    }

    fun setSecondaryToolsVisible(visible: Boolean) {
        binding.content.editorScreen.undoButton.visibility = if (visible) View.VISIBLE else View.GONE
        binding.content.editorScreen.redoButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * visible true means the saved state: the saved button shows while the save and export buttons
     * hide. false reverses all three.
     */
    fun setSaveButtonsVisible(visible: Boolean) {
        binding.content.editorScreen.saveButton.visibility = if (visible) View.GONE else View.VISIBLE
        binding.content.editorScreen.savedButton.visibility = if (visible) View.VISIBLE else View.GONE
        binding.content.editorScreen.exportButton.visibility = if (visible) View.GONE else View.VISIBLE
    }

    fun setFooterVisible(visible: Boolean) {
        binding.content.editorScreen.footer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Each stored donation count is read once and shown on both the support and profile screens
     * through setCountText.
     */
    fun updateDonateCounts() {
        val count1p5: Int = PrefsStore.getInstance().donated1p5
        val count3: Int = PrefsStore.getInstance().donated3
        val count5: Int = PrefsStore.getInstance().donated5
        val count10: Int = PrefsStore.getInstance().donated10
        val count15: Int = PrefsStore.getInstance().donated15
        val count30: Int = PrefsStore.getInstance().donated30
        val count50: Int = PrefsStore.getInstance().donated50
        val count100: Int = PrefsStore.getInstance().donated100

        setCountText(binding.content.supportScreen.donate1p5Count, count1p5)
        setCountText(binding.content.supportScreen.donate3Count, count3)
        setCountText(binding.content.supportScreen.donate5Count, count5)
        setCountText(binding.content.supportScreen.donate10Count, count10)
        setCountText(binding.content.supportScreen.donate15Count, count15)
        setCountText(binding.content.supportScreen.donate30Count, count30)
        setCountText(binding.content.supportScreen.donate50Count, count50)
        setCountText(binding.content.supportScreen.donate100Count, count100)

        setCountText(binding.content.profileScreen.donate1p5Count, count1p5)
        setCountText(binding.content.profileScreen.donate3Count, count3)
        setCountText(binding.content.profileScreen.donate5Count, count5)
        setCountText(binding.content.profileScreen.donate10Count, count10)
        setCountText(binding.content.profileScreen.donate15Count, count15)
        setCountText(binding.content.profileScreen.donate30Count, count30)
        setCountText(binding.content.profileScreen.donate50Count, count50)
        setCountText(binding.content.profileScreen.donate100Count, count100)

        // Any positive count switches the feedback line to the donor text; only when all eight are
        // zero or below does the default text stay.
        if (PrefsStore.getInstance().donated1p5 <= 0 &&
            PrefsStore.getInstance().donated3 <= 0 &&
            PrefsStore.getInstance().donated5 <= 0 &&
            PrefsStore.getInstance().donated10 <= 0 &&
            PrefsStore.getInstance().donated15 <= 0 &&
            PrefsStore.getInstance().donated30 <= 0 &&
            PrefsStore.getInstance().donated50 <= 0 &&
            PrefsStore.getInstance().donated100 <= 0
        ) {
            binding.content.supportScreen.feedbackText.setText(R.string.support_project_feedback)
        } else {
            binding.content.supportScreen.feedbackText.setText(R.string.support_project_feedback_donate)
        }
    }

    fun updateToolbarVisibility(
        rewardedVideoAd: Boolean,
        nativeBannerAd: Boolean,
        interstitialAd: Boolean,
        bannerAd: Boolean,
        appOpenAd: Boolean,
        rewardedInterstitialAd: Boolean,
        videoRecord: Boolean
    ) {
        // Shown while at least one of the flags is still unset
        val isVisible =
            !(rewardedVideoAd && nativeBannerAd && interstitialAd && bannerAd && appOpenAd && rewardedInterstitialAd && videoRecord)
        // The two more-apps buttons and the toolbar premium button share the combined flag. For
        // example, six flags true and videoRecord false keeps all three shown.
        binding.content.homeScreen.moreAppsButton.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.content.drawer.moreAppsButton.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.content.editorScreen.toolbar.premiumButton.visibility = if (isVisible) View.VISIBLE else View.GONE

        // Each settings button hides when its own flag is true. rewardedInterstitialAd and
        // videoRecord have no button here and only count toward the combined flag.
        binding.content.settingsScreen.rewardedAdButton.visibility = if (rewardedVideoAd) View.GONE else View.VISIBLE
        binding.content.settingsScreen.nativeAdButton.visibility = if (nativeBannerAd) View.GONE else View.VISIBLE
        binding.content.settingsScreen.interstitialAdButton.visibility = if (interstitialAd) View.GONE else View.VISIBLE
        binding.content.settingsScreen.appOpenAdButton.visibility = if (appOpenAd) View.GONE else View.VISIBLE
        binding.content.settingsScreen.bannerAdButton.visibility = if (bannerAd) View.GONE else View.VISIBLE
    }

    /**
     * Stops the coin glow and sparkle effects on the toolbar, profile and store. Their views are
     * hidden with INVISIBLE and the toolbar coin icon's saturation is set to 0. onDestroy calls
     * this just before super.onDestroy.
     */
    fun resetEffectViews() {
        binding.content.editorScreen.toolbar.coinsBox.clearAnimation()
        binding.content.editorScreen.toolbar.coinsIcon.clearAnimation()
        binding.content.editorScreen.toolbar.coinsIcon.saturation = 0.0f
        binding.content.editorScreen.toolbar.coinsGlow.clearAnimation()
        binding.content.editorScreen.toolbar.coinsGlow.visibility = View.INVISIBLE
        binding.content.editorScreen.toolbar.coinsSparkle.visibility = View.INVISIBLE

        binding.content.profileScreen.coinsButton.clearAnimation()
        binding.content.profileScreen.coinsGlow.visibility = View.INVISIBLE
        binding.content.profileScreen.sparkleTop.clearAnimation()
        binding.content.profileScreen.sparkleMiddle.clearAnimation()
        binding.content.profileScreen.sparkleBottom.clearAnimation()
        binding.content.profileScreen.sparkleTop.visibility = View.INVISIBLE
        binding.content.profileScreen.sparkleMiddle.visibility = View.INVISIBLE
        binding.content.profileScreen.sparkleBottom.visibility = View.INVISIBLE
        binding.content.profileScreen.coinsShine.visibility = View.INVISIBLE

        binding.content.storeScreen.coinsGlow.visibility = View.INVISIBLE
    }
}
