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
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.LruCache
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.a_2
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.work.t_2

import billing.BillingManager
import billing.ProductIds

import app.ui.wrapper.TaggedHolder

import com.android.billingclient.api.BillingClient
import com.google.android.gms.internal.ads.wn
import com.google.android.play.core.appupdate.AppUpdateManager
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.rewarded.RewardedAd

import services.ServiceContainer
import databinding.SideMenuBinding

import databinding.ActivityMainBinding
import databinding.OverlayBinding
import databinding.ListPanelBinding
import databinding.ProfileBinding
import databinding.MainBinding
import databinding.SettingsPanelBinding
import databinding.StoreBinding
import databinding.SupportBinding

import app.dialog.ui.DialogController
import app.dialog.ui.PackMenuRegistry
import app.dialog.ui.ServiceHolder
import databinding.PanelBinding
import app.dialog.ui.UpdateSuccessListener

import holders.AdHolder

import imageloader.LoadTask
import imageloader.PreviewLoader

import insets.InsetsListener

import io.github.japskiddin.debuglogger.ui.DebugLogger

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

import presenter.AdScheduler
import app.dialogs.PresenterWrapper
import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter
import app.dialogs.PackUnlockTask

import ru.quavilio.skin_maker_for_mcpe.App
import ru.quavilio.skin_maker_for_mcpe.R
import ru.quavilio.skin_maker_for_mcpe.customview.CustomSnackbar
import ru.quavilio.skin_maker_for_mcpe.customview.OutlineTextView
import ru.quavilio.skin_maker_for_mcpe.customview.PaperCraft
import ru.quavilio.skin_maker_for_mcpe.customview.SkinEditor
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.ImageEditorSettings
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.background_picker.BackgroundPicker
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.ImageEditor
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.ImageViewTouch
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.text_settings_panel.TextSettingsPanel
import ru.quavilio.skin_maker_for_mcpe.model.BgGalleryItem
import ru.quavilio.skin_maker_for_mcpe.model.PackGalleryItem
import ru.quavilio.skin_maker_for_mcpe.model.PaperModel

import timers.AdTimer

import app.util.BitmapUtils

import androidx.core.content.ContextCompat

import databinding.EmptyViewBinding

class MainActivity : AppCompatActivity(), AdContainer {
    lateinit var presenter: MainPresenter
    lateinit var binding: ActivityMainBinding

    lateinit var hidePanelAnimation: Animation
    lateinit var showPanelAnimation: Animation

    var storePreview: PreviewLoader? = null
    @JvmField
    var storeAdapter: StickerAdapter? = null

    val linkLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ActivityResultHandler(this, 2)::onResult)
    val openDocumentLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument(), ActivityResultHandler(this, 3)::onResult)
    val getContentLauncher = registerForActivityResult(ActivityResultContracts.GetContent(), ActivityResultHandler(this, 4)::onResult)
    val shareLauncher = registerForActivityResult(ActivityResultContracts.TakePicture(), ActivityResultHandler(this, 5)::onResult)
    val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 6)::onResult)
    val purchaseLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), ActivityResultHandler(this, 7)::onResult)

    val backPressedCallback: BackPressedCallback = BackPressedCallback(this)

    @Retention(AnnotationRetention.SOURCE)
    @Keep
    annotation class StoreCategory {
        companion object {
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

    fun clearAnimations() {
        ((binding.content as MainBinding).homeScreen.recordButton as AppCompatImageView).clearAnimation()
        ((binding.content as MainBinding).moreAppsScreen.icon as AppCompatImageView).clearAnimation()
        ((binding.content as MainBinding).editorScreen as OverlayBinding).hintButton.clearAnimation()
        ((binding.content as MainBinding).packsPanel as ListPanelBinding).actionButton.clearAnimation()
        ((binding.content as MainBinding).settingsScreen as SettingsPanelBinding).rateButton.clearAnimation()
        ((binding.content as MainBinding).skinsPanel as ListPanelBinding).actionButton.clearAnimation()
        ((binding.content as MainBinding).recentPanel as ListPanelBinding).actionButton.clearAnimation()
        ((binding.content as MainBinding).skinEditor as SkinEditor).binding.ivEditorRecord.clearAnimation()
        (((binding.content as MainBinding).paperCraft as PaperCraft).binding.paperRecord as AppCompatImageView).clearAnimation()
    }

    fun startAnimations(rotateAnimation: AlphaAnimation) {
        ((binding.content as MainBinding).homeScreen.recordButton as AppCompatImageView).startAnimation(rotateAnimation)
        ((binding.content as MainBinding).moreAppsScreen.icon as AppCompatImageView).startAnimation(rotateAnimation)
        ((binding.content as MainBinding).editorScreen as OverlayBinding).hintButton.startAnimation(rotateAnimation)
        ((binding.content as MainBinding).packsPanel as ListPanelBinding).actionButton.startAnimation(rotateAnimation)
        ((binding.content as MainBinding).settingsScreen as SettingsPanelBinding).rateButton.startAnimation(rotateAnimation)
        ((binding.content as MainBinding).skinsPanel as ListPanelBinding).actionButton.startAnimation(rotateAnimation)
        ((binding.content as MainBinding).recentPanel as ListPanelBinding).actionButton.startAnimation(rotateAnimation)
        ((binding.content as MainBinding).skinEditor as SkinEditor).binding.ivEditorRecord.startAnimation(rotateAnimation)
        (((binding.content as MainBinding).paperCraft as PaperCraft).binding.paperRecord as AppCompatImageView).startAnimation(rotateAnimation)
    }

    // Root view of the screen with the given index
    fun getScreen(screen: Int): ViewGroup? {
        val root: ViewGroup?
        when (screen) {
            0 -> root = (binding.content as MainBinding).homeScreen.root as ConstraintLayout
            1 -> root = ((binding.content as MainBinding).editorScreen as OverlayBinding).root
            2 -> root = ((binding.content as MainBinding).skinsPanel as ListPanelBinding).root
            3 -> root = (binding.content as MainBinding).paperCraft as PaperCraft
            4 -> root = ((binding.content as MainBinding).packsPanel as ListPanelBinding).root
            5 -> root = ((binding.content as MainBinding).recentPanel as ListPanelBinding).root
            6 -> root = (binding.content as MainBinding).skinEditor as SkinEditor
            7 -> root = ((binding.content as MainBinding).settingsScreen as SettingsPanelBinding).root
            8 -> root = (binding.content as MainBinding).drawer.root as LinearLayout
            9 -> root = (binding.content as MainBinding).premiumScreen.root as NestedScrollView
            10 -> root = ((binding.content as MainBinding).profileScreen as ProfileBinding).root
            11 -> root = (binding.content as MainBinding).tutorialScreen.root as ConstraintLayout
            12 -> root = (binding.content as MainBinding).moreAppsScreen.root as LinearLayout
            13 -> root = ((binding.content as MainBinding).imageEditorScreen as wn).c as LinearLayout
            14 -> root = (binding.content as MainBinding).galleryScreen.root
            15 -> root = ((binding.content as MainBinding).storeScreen as StoreBinding).root
            16 -> root = ((binding.content as MainBinding).supportScreen as SupportBinding).root
            else -> root = null
        }
        return root
    }

    fun showPrimaryPanel() {
        ((binding.content as MainBinding).editorScreen as OverlayBinding).toolsPanel.visibility = View.VISIBLE
        ((binding.content as MainBinding).editorScreen as OverlayBinding).colorPanel.visibility = View.GONE
        ((binding.content as MainBinding).editorScreen as OverlayBinding).backgroundPanel.visibility = View.GONE
    }

    /** Before a share chooser opens: the loading overlay goes. */
    fun shareCleanup() {
        hideLoadingView()
    }

    fun hideLoadingView() {
        ((binding.loadingOverlay as PanelBinding).root as ConstraintLayout).visibility = View.GONE
        ((binding.loadingOverlay as PanelBinding).icon as AppCompatImageView).clearAnimation()
    }

    fun resetPanelVisibility() {
        ((binding.content as MainBinding).editorScreen as OverlayBinding).toolsPanel.visibility = View.VISIBLE
        ((binding.content as MainBinding).editorScreen as OverlayBinding).colorPanel.visibility = View.GONE
        ((binding.content as MainBinding).editorScreen as OverlayBinding).backgroundPanel.visibility = View.GONE
    }

    /**
     * Composes a 64x64 ARGB_8888 skin from the decoded image and hands it to the paper-craft view;
     * a null array, or one that is no image, leaves the current model untouched. The source must
     * be at least 64x64, since the crops reach x=63 and y=63 and createBitmap throws on a rectangle
     * outside the source.
     */
    fun drawSkinFromBytes(byteArray: ByteArray?) {
        val paperCraft: PaperCraft = (binding.content as MainBinding).paperCraft as PaperCraft
        if (byteArray != null) {
            val source: Bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size) ?: return
            val bitmap: Bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)
            val paint: Paint = Paint()
            val canvas: Canvas = Canvas(bitmap)
            // Each crop is drawn twice onto the same target spot, so the second draw of each pair
            // lands over the first. Pixels the second crop leaves transparent let the first show
            // through, as Paint uses SRC_OVER by default.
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
            // The 24x16 strip from (16,16) goes to (16,16) and the strip from (16,32) is drawn
            // over it, so rows 32..47 of the source end up folded into rows 16..31 of the target.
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
            // The two 16x16 blocks from (16,48) and (0,48) are both placed at (48,16). The target
            // row 48 is only filled by the last pair, which draws into (32,48).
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
            // Building the model and refreshing can throw on a bitmap the model rejects; the
            // exception is only printed, so the view keeps whatever it showed before.
            try {
                paperCraft.model = PaperModel(bitmap)
                paperCraft.renderPattern()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun isBackgroundMenuVisible(): Boolean {
        return ((binding.content as MainBinding).editorScreen as OverlayBinding).backgroundPanel.visibility == View.VISIBLE
    }

    /**
     * Tries the document picker first and falls back to the plain content picker when no activity
     * handles it. A toast is shown only when both launches fail.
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
                t_2.r(this, R.string.err_activity_not_found, 1)
            }
        }
    }

    fun openUrl(url: String) {
        try {
            linkLauncher.launch(url)
        } catch (e: ActivityNotFoundException) {
            t_2.r(this, R.string.err_activity_not_found, 1)
        }
    }

    fun resetEditorSettings() {
        (((binding.content as MainBinding).imageEditorScreen as wn).d as ImageEditor).resetEditor()
        val editorSettings = ((binding.content as MainBinding).imageEditorScreen as wn).e as ImageEditorSettings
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
        val selected = fontAdapter.selectedPosition
        // -1 means no font is selected, so the payload update is sent only for a real position
        // before the selection is cleared.
        if (selected != -1) {
            fontAdapter.notifyItemChanged(selected, "ITEM_UNSELECT")
        }
        // Resetting to -1 after the notify keeps the old row's payload update pointing at a valid
        // position.
        fontAdapter.selectedPosition = -1
        textSettingsPanel.withFrame = true
        (textSettingsPanel.viewBinding.paletteBinding.btnColorFrame as LinearLayout).isSelected = true
        (textSettingsPanel.viewBinding.paletteBinding.btnColorText as LinearLayout).isSelected = !textSettingsPanel.withFrame
    }

    fun savePaperCraft() {
        val paperCraft: PaperCraft = (binding.content as MainBinding).paperCraft as PaperCraft
        if (paperCraft.bitmap != null) {
            val path: String? = com.google.android.play.core.appupdate.b_2.S(paperCraft.context, paperCraft.bitmap)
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

    fun showResultPanel() {
        ((binding.content as MainBinding).editorScreen as OverlayBinding).toolsPanel.visibility = View.GONE
        ((binding.content as MainBinding).editorScreen as OverlayBinding).colorPanel.visibility = View.GONE
        ((binding.content as MainBinding).editorScreen as OverlayBinding).backgroundPanel.visibility = View.VISIBLE
    }

    /** The colour wheel in place of the tools panel, as showResultPanel shows the background panel; it starts at [color]. */
    fun showColorPanel(color: Int) {
        val editorScreen = (binding.content as MainBinding).editorScreen as OverlayBinding
        editorScreen.toolsPanel.visibility = View.GONE
        editorScreen.backgroundPanel.visibility = View.GONE
        editorScreen.colorPanel.visibility = View.VISIBLE
        editorScreen.colorPicker.setInitialColor(color)
    }

    fun showPreviewView() {
        ((binding.content as MainBinding).editorScreen as OverlayBinding).previewView.visibility = View.VISIBLE
    }

    fun selectStoreTab(tab: Int) {
        ((binding.content as MainBinding).settingsScreen as SettingsPanelBinding).carbonOption.isSelected = tab == 0
        ((binding.content as MainBinding).settingsScreen as SettingsPanelBinding).gradientOption.isSelected = tab == 1
        ((binding.content as MainBinding).settingsScreen as SettingsPanelBinding).imageOption.isSelected = tab == 2
    }

    fun selectToolOption(tab: Int) {
        ((binding.content as MainBinding).editorScreen as OverlayBinding).visibilityTab.isSelected = tab == 0
        ((binding.content as MainBinding).editorScreen as OverlayBinding).effectsTab.isSelected = tab == 1
        ((binding.content as MainBinding).editorScreen as OverlayBinding).animationTab.isSelected = tab == 3
        ((binding.content as MainBinding).editorScreen as OverlayBinding).audioTab.isSelected = tab == 2
        ((binding.content as MainBinding).editorScreen as OverlayBinding).stickersTab.isSelected = tab == 4
        ((binding.content as MainBinding).editorScreen as OverlayBinding).textsTab.isSelected = tab == 5
        ((binding.content as MainBinding).editorScreen as OverlayBinding).skinTab.isSelected = tab == 6
    }

    /**
     * Counts of 1000 and above are shortened to one decimal with a K suffix in the default locale,
     * for example 1250 becomes "1.3K" and 1000 becomes "1.0K". The profile screen always shows the
     * full number.
     */
    fun setCoinCount(count: Int) {
        val text: String = if (count < 1000) {
            count.toString()
        } else {
            java.lang.String.format(Locale.getDefault(), "%.1fK", count / 1000f)
        }
        (((binding.content as MainBinding).editorScreen as OverlayBinding).toolbar.coinsText as OutlineTextView).text = text
        ((binding.content as MainBinding).profileScreen as ProfileBinding).coinsText.text = count.toString()
        ((binding.content as MainBinding).storeScreen as StoreBinding).coinsText.text = text
    }

    fun updateBoughtBackgroundIds() {
        val backgroundPicker: BackgroundPicker =
            (((binding.content as MainBinding).imageEditorScreen as wn).e as ImageEditorSettings).backgroundPicker
        val backgroundAdapter: BackgroundAdapter = backgroundPicker.adapter
        val context: Context = backgroundPicker.context
        val purchaseState: ColorPaletteStore = ColorPaletteStore.getInstance(context)
        backgroundAdapter.unlocked = purchaseState.hasAllBackgrounds || purchaseState.hasBackgrounds
        // Rebinds every background item with a payload, so only the lock state is refreshed rather
        // than the whole row.
        backgroundAdapter.notifyItemRangeChanged(
            0,
            backgroundAdapter.items.size,
            "UPDATE_BOUGHT"
        )
    }

    fun setListVisible(visible: Boolean) {
        if (visible) {
            (binding.content as MainBinding).galleryScreen.list.visibility = View.VISIBLE
            (binding.content as MainBinding).galleryScreen.emptyView.root.visibility = View.GONE
        } else {
            (binding.content as MainBinding).galleryScreen.list.visibility = View.GONE
            (binding.content as MainBinding).galleryScreen.emptyView.root.visibility = View.VISIBLE
        }
    }

    fun showLoading(message: String) {
        ((binding.loadingOverlay as PanelBinding).body as AppCompatTextView).text = message
        // Swings the loading icon from 0 to -45 degrees around its centre and back, every 500 ms,
        // with no end. hideLoadingView clears it.
        val rotation = RotateAnimation(
            0f, -45f,
            Animation.RELATIVE_TO_SELF, .5f,
            Animation.RELATIVE_TO_SELF, .5f
        )
        rotation.duration = 500.toLong()
        rotation.repeatCount = -1
        rotation.repeatMode = Animation.REVERSE

        ((binding.loadingOverlay as PanelBinding).icon as AppCompatImageView).startAnimation(rotation)
    }

    fun selectSubscriptionPlan(plan: Int) {
        ((binding.content as MainBinding).premiumScreen.weekPlan as LinearLayout).isSelected = plan == 0
        ((binding.content as MainBinding).premiumScreen.yearPlan as LinearLayout).isSelected = plan == 1
        ((binding.content as MainBinding).premiumScreen.oneTimePlan as LinearLayout).isSelected = plan == 2

        ((binding.content as MainBinding).premiumScreen.buyText as TextView).setText(
            if (plan == 2)
                R.string.buy_now
            else
                R.string.subscribe_now
        )
    }

    fun updatePremiumViews() {
        // Each of the three plans is handled the same way: when its flag holds, one badge is shown
        // and the option is passed false; otherwise the badge is hidden and the option is passed
        // true.
        if (a_2.F()) {
            ((binding.content as MainBinding).premiumScreen.weekBadge as View).visibility = View.VISIBLE
            a_2.k0((binding.content as MainBinding).premiumScreen.weekPlan as LinearLayout, false)
        } else {
            ((binding.content as MainBinding).premiumScreen.weekBadge as View).visibility = View.INVISIBLE
            a_2.k0((binding.content as MainBinding).premiumScreen.weekPlan as LinearLayout, true)
        }

        if (a_2.G()) {
            ((binding.content as MainBinding).premiumScreen.yearBadge as ConstraintLayout).visibility = View.VISIBLE
            ((binding.content as MainBinding).premiumScreen.yearNoBadge as ConstraintLayout).visibility = View.INVISIBLE
            a_2.k0((binding.content as MainBinding).premiumScreen.yearPlan as LinearLayout, false)
        } else {
            ((binding.content as MainBinding).premiumScreen.yearBadge as ConstraintLayout).visibility = View.INVISIBLE
            ((binding.content as MainBinding).premiumScreen.yearNoBadge as ConstraintLayout).visibility = View.VISIBLE
            a_2.k0((binding.content as MainBinding).premiumScreen.yearPlan as LinearLayout, true)
        }

        if (a_2.E()) {
            ((binding.content as MainBinding).premiumScreen.oneTimeBadge as View).visibility = View.VISIBLE
            a_2.k0((binding.content as MainBinding).premiumScreen.oneTimePlan as LinearLayout, false)
        } else {
            ((binding.content as MainBinding).premiumScreen.oneTimeBadge as View).visibility = View.INVISIBLE
            a_2.k0((binding.content as MainBinding).premiumScreen.oneTimePlan as LinearLayout, true)
        }
    }

    fun updateBannerVisibility(visible: Boolean) {
        ((binding.content as MainBinding).drawer.premiumButton as LinearLayout).visibility =
            if (visible) View.GONE else View.VISIBLE
        updatePremiumViews()
    }

    /**
     * A missing key gives null and the view shows an empty text. The same donation keys feed both
     * the profile and the support screens, so both stay in step.
     */
    fun setProductPrices(prices: Map<String?, String?>?) {
        if (prices == null) return
        ((binding.content as MainBinding).premiumScreen.weekPrice as TextView).text = prices["toolbar_sub_unlimited_weekly"]
        ((binding.content as MainBinding).premiumScreen.yearPrice as TextView).text = prices["toolbar_sub_unlimited_yearly"]
        ((binding.content as MainBinding).premiumScreen.oneTimePrice as TextView).text = prices["toolbar_unlimited_one_time"]
        ((binding.content as MainBinding).profileScreen as ProfileBinding).donate1p5Price.text = prices["donate_1_5_dollar"]
        ((binding.content as MainBinding).profileScreen as ProfileBinding).donate3Price.text = prices["donate_3_dollars"]
        ((binding.content as MainBinding).profileScreen as ProfileBinding).donate5Price.text = prices["donate_5_dollars"]
        ((binding.content as MainBinding).profileScreen as ProfileBinding).donate10Price.text = prices["donate_10_dollars"]
        ((binding.content as MainBinding).profileScreen as ProfileBinding).donate15Price.text = prices["donate_15_dollars"]
        ((binding.content as MainBinding).profileScreen as ProfileBinding).donate30Price.text = prices["donate_30_dollars"]
        ((binding.content as MainBinding).profileScreen as ProfileBinding).donate50Price.text = prices["donate_50_dollars"]
        ((binding.content as MainBinding).profileScreen as ProfileBinding).donate100Price.text = prices["donate_100_dollars"]
        ((binding.content as MainBinding).supportScreen as SupportBinding).donate1p5Price.text = prices["donate_1_5_dollar"]
        ((binding.content as MainBinding).supportScreen as SupportBinding).donate3Price.text = prices["donate_3_dollars"]
        ((binding.content as MainBinding).supportScreen as SupportBinding).donate5Price.text = prices["donate_5_dollars"]
        ((binding.content as MainBinding).supportScreen as SupportBinding).donate10Price.text = prices["donate_10_dollars"]
        ((binding.content as MainBinding).supportScreen as SupportBinding).donate15Price.text = prices["donate_15_dollars"]
        ((binding.content as MainBinding).supportScreen as SupportBinding).donate30Price.text = prices["donate_30_dollars"]
        ((binding.content as MainBinding).supportScreen as SupportBinding).donate50Price.text = prices["donate_50_dollars"]
        ((binding.content as MainBinding).supportScreen as SupportBinding).donate100Price.text = prices["donate_100_dollars"]
    }

    fun updatePremiumStatus(availablePurchasedIneApp: ArrayList<String?>) {
        // Checked in order one-time, yearly, weekly. A user holding more than one is shown the
        // highest tier, and the buy button offers the next step up.
        if (availablePurchasedIneApp.contains("toolbar_unlimited_one_time")
            || availablePurchasedIneApp.contains("pao_unlimited_one_time")
            || availablePurchasedIneApp.contains("about_unlimited_one_time")
            || availablePurchasedIneApp.contains("bg_unlimited_one_time")
            || availablePurchasedIneApp.contains("pg_unlimited_one_time")
            || availablePurchasedIneApp.contains("pm_unlimited_one_time")
        ) {
            ((binding.content as MainBinding).profileScreen as ProfileBinding).statusText.setText(R.string.you_have_access_to)
            ((binding.content as MainBinding).profileScreen as ProfileBinding).statusTitle.setText(R.string.profile_desc_premium_status_title_one_time)
            ((binding.content as MainBinding).profileScreen as ProfileBinding).statusDescription.setText(R.string.profile_desc_premium_status_one_time)
            ((binding.content as MainBinding).profileScreen as ProfileBinding).buyButton.visibility = View.GONE
            ((binding.content as MainBinding).profileScreen as ProfileBinding).purchasedLabel.visibility = View.VISIBLE
            ((binding.content as MainBinding).profileScreen as ProfileBinding).premiumStatusView.isSelected = true
            ((binding.content as MainBinding).profileScreen as ProfileBinding).statusTitle.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.profileDescStatusPremium
                )
            )
            ((binding.content as MainBinding).profileScreen as ProfileBinding).statusText.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.profileDescStatusPremium
                )
            )
            ((binding.content as MainBinding).profileScreen as ProfileBinding).buyButton.background =
                getDrawable(R.drawable.selector_profile_buy_button_premium)
        } else if (availablePurchasedIneApp.contains("toolbar_sub_unlimited_yearly")
            || availablePurchasedIneApp.contains("pao_sub_unlimited_yearly")
            || availablePurchasedIneApp.contains("about_sub_unlimited_yearly")
            || availablePurchasedIneApp.contains("bg_sub_unlimited_yearly")
            || availablePurchasedIneApp.contains("pg_sub_unlimited_yearly")
            || availablePurchasedIneApp.contains("pm_sub_unlimited_yearly2")
        ) {
            ((binding.content as MainBinding).profileScreen as ProfileBinding).statusText.setText(R.string.available_for_year)
            ((binding.content as MainBinding).profileScreen as ProfileBinding).statusTitle.setText(R.string.profile_desc_premium_status_title_year)
            ((binding.content as MainBinding).profileScreen as ProfileBinding).statusDescription.setText(R.string.profile_desc_premium_status_year)
            ((binding.content as MainBinding).profileScreen as ProfileBinding).buyButton.visibility = View.VISIBLE
            ((binding.content as MainBinding).profileScreen as ProfileBinding).purchasedLabel.visibility = View.GONE
            ((binding.content as MainBinding).profileScreen as ProfileBinding).buyButtonText.setText(R.string.make_one_time_purchase)
            ((binding.content as MainBinding).profileScreen as ProfileBinding).premiumStatusView.isSelected = true
            ((binding.content as MainBinding).profileScreen as ProfileBinding).statusTitle.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.profileDescStatusPremium
                )
            )
            ((binding.content as MainBinding).profileScreen as ProfileBinding).statusText.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.profileDescStatusPremium
                )
            )
            ((binding.content as MainBinding).profileScreen as ProfileBinding).buyButton.background =
                getDrawable(R.drawable.selector_profile_buy_button_premium)
        } else if (availablePurchasedIneApp.contains("toolbar_sub_unlimited_weekly")
            || availablePurchasedIneApp.contains("pao_sub_unlimited_weekly")
            || availablePurchasedIneApp.contains("about_sub_unlimited_weekly")
            || availablePurchasedIneApp.contains("bg_sub_unlimited_weekly")
            || availablePurchasedIneApp.contains("pg_sub_unlimited_weekly")
            || availablePurchasedIneApp.contains("pm_sub_unlimited_weekly")
        ) {
            ((binding.content as MainBinding).profileScreen as ProfileBinding).statusText.setText(R.string.available_for_week)
            ((binding.content as MainBinding).profileScreen as ProfileBinding).statusTitle.setText(R.string.profile_desc_premium_status_title_week)
            ((binding.content as MainBinding).profileScreen as ProfileBinding).statusDescription.setText(R.string.profile_desc_premium_status_week)
            ((binding.content as MainBinding).profileScreen as ProfileBinding).buyButton.visibility = View.VISIBLE
            ((binding.content as MainBinding).profileScreen as ProfileBinding).purchasedLabel.visibility = View.GONE
            ((binding.content as MainBinding).profileScreen as ProfileBinding).buyButtonText.setText(R.string.make_annual_purchase)
            ((binding.content as MainBinding).profileScreen as ProfileBinding).premiumStatusView.isSelected = true
            ((binding.content as MainBinding).profileScreen as ProfileBinding).statusTitle.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.profileDescStatusPremium
                )
            )
            ((binding.content as MainBinding).profileScreen as ProfileBinding).statusText.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.profileDescStatusPremium
                )
            )
            ((binding.content as MainBinding).profileScreen as ProfileBinding).buyButton.background =
                getDrawable(R.drawable.selector_profile_buy_button_premium)
        } else {
            ((binding.content as MainBinding).profileScreen as ProfileBinding).statusText.setText(R.string.you_dont_have)
            ((binding.content as MainBinding).profileScreen as ProfileBinding).statusTitle.setText(R.string.profile_desc_premium_status_title_no_premium)
            ((binding.content as MainBinding).profileScreen as ProfileBinding).statusDescription.setText(R.string.profile_desc_premium_status_no_premium)
            ((binding.content as MainBinding).profileScreen as ProfileBinding).buyButton.visibility = View.VISIBLE
            ((binding.content as MainBinding).profileScreen as ProfileBinding).purchasedLabel.visibility = View.GONE
            ((binding.content as MainBinding).profileScreen as ProfileBinding).buyButtonText.setText(R.string.subscribe_now)
            ((binding.content as MainBinding).profileScreen as ProfileBinding).premiumStatusView.isSelected = false
            ((binding.content as MainBinding).profileScreen as ProfileBinding).statusTitle.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.profileDescStatusNoPremium
                )
            )
            ((binding.content as MainBinding).profileScreen as ProfileBinding).statusText.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.profileDescStatusNoPremium
                )
            )
            ((binding.content as MainBinding).profileScreen as ProfileBinding).buyButton.background =
                getDrawable(R.drawable.selector_profile_buy_button_no_premium)
        }
    }

    fun setPremiumBadgeVisible(visible: Boolean) {
        ((binding.content as MainBinding).editorScreen as OverlayBinding).premiumBadge.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun addBanner(view: View) {
        (binding.container as LinearLayout).addView(view)
    }

    override fun addGotDiamondsScreen(view: View) {
        (binding.root as ConstraintLayout).addView(view)
    }

    override fun addToMoreApps(view: View) {
        ((binding.content as MainBinding).moreAppsScreen.body as LinearLayout).addView(view)
    }

    fun updateCurrencyIcon() {
        // With the backgrounds neither bought nor unlocked, the backgrounds section shows the lock
        // and ad icons. Otherwise it shows the currency icon: a coin when bought with money, a
        // diamond when unlocked with diamonds only.
        if (!ColorPaletteStore.getInstance(this).hasBackgrounds && !ColorPaletteStore.getInstance(this).hasAllBackgrounds) {
            (((binding.content as MainBinding).storeScreen as StoreBinding).backgroundsSection.lockIcon as AppCompatImageView).visibility = View.VISIBLE
            (((binding.content as MainBinding).storeScreen as StoreBinding).backgroundsSection.adIcon as AppCompatImageView).visibility = View.VISIBLE
            (((binding.content as MainBinding).storeScreen as StoreBinding).backgroundsSection.currencyIcon as AppCompatImageView).visibility = View.GONE
        } else {
            (((binding.content as MainBinding).storeScreen as StoreBinding).backgroundsSection.lockIcon as AppCompatImageView).visibility = View.GONE
            (((binding.content as MainBinding).storeScreen as StoreBinding).backgroundsSection.adIcon as AppCompatImageView).visibility = View.GONE
            (((binding.content as MainBinding).storeScreen as StoreBinding).backgroundsSection.currencyIcon as AppCompatImageView).visibility = View.VISIBLE

            if (ColorPaletteStore.getInstance(this).hasBackgrounds) {
                (((binding.content as MainBinding).storeScreen as StoreBinding).backgroundsSection.currencyIcon as AppCompatImageView).setImageResource(R.drawable.ic_store_coin)
            } else {
                (((binding.content as MainBinding).storeScreen as StoreBinding).backgroundsSection.currencyIcon as AppCompatImageView).setImageResource(R.drawable.ic_store_diamond)
            }
        }
    }

    /**
     * Any value other than the two categories deselects both tabs and hides both sections, and the
     * title is left as it was.
     */
    fun selectStoreCategory(category: Int) {
        ((binding.content as MainBinding).storeScreen as StoreBinding).stickersTab.isSelected = category == StoreCategory.STICKERS
        ((binding.content as MainBinding).storeScreen as StoreBinding).backgroundsTab.isSelected = category == StoreCategory.BACKGROUNDS

        (((binding.content as MainBinding).storeScreen as StoreBinding).backgroundsSection.root as ScrollView).visibility =
            if (category == StoreCategory.BACKGROUNDS) View.VISIBLE else View.GONE
        (((binding.content as MainBinding).storeScreen as StoreBinding).stickersSection.root as LinearLayout).visibility =
            if (category == StoreCategory.STICKERS) View.VISIBLE else View.GONE

        when (category) {
            StoreCategory.STICKERS -> {
                ((binding.content as MainBinding).storeScreen as StoreBinding).titleText.setText(R.string.sticker_store)
            }

            StoreCategory.BACKGROUNDS -> {
                ((binding.content as MainBinding).storeScreen as StoreBinding).titleText.setText(R.string.background_store)
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        // Edge-to-edge is turned on only from API 35, and the matching insets listener is only
        // installed from API 35 as well.
        if (Build.VERSION.SDK_INT >= 35) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }
        super.onCreate(bundle)

        val newPresenter = MainPresenter(this)
        presenter = newPresenter
        // The presenter's view is set here only when it has none yet. Later null checks on view
        // are how the lifecycle methods tell whether setup reached this point.
        if (newPresenter.activity == null) {
            newPresenter.activity = this
        }
        // Inflated without a parent, so the tree is attached only by setContentView further down,
        // after all listeners are wired.
        binding = ActivityMainBinding.bind(layoutInflater.inflate(R.layout.activity_main, null, false))

        showPanelAnimation = AnimationUtils.loadAnimation(this, R.anim.show_panel)
        hidePanelAnimation = AnimationUtils.loadAnimation(this, R.anim.hide_panel)

        (((binding.content as MainBinding).editorScreen as OverlayBinding).toolbar.menuButton as AppCompatImageView).setOnClickListener(ToolbarClickListener(this, 14))
        (((binding.content as MainBinding).editorScreen as OverlayBinding).toolbar.coinsBox as FrameLayout).setOnClickListener(ToolbarClickListener(this, 23))
        (((binding.content as MainBinding).editorScreen as OverlayBinding).toolbar.backButton as AppCompatImageView).setOnClickListener(ToolbarClickListener(this, 24))
        (((binding.content as MainBinding).editorScreen as OverlayBinding).toolbar.undoButton as AppCompatImageView).setOnClickListener(ToolbarClickListener(this, 25))
        (((binding.content as MainBinding).editorScreen as OverlayBinding).toolbar.redoButton as AppCompatImageView).setOnClickListener(ToolbarClickListener(this, 26))
        (((binding.content as MainBinding).editorScreen as OverlayBinding).toolbar.saveButton as AppCompatImageView).setOnClickListener(ToolbarClickListener(this, 27))
        (((binding.content as MainBinding).editorScreen as OverlayBinding).toolbar.settingsButton as AppCompatImageView).setOnClickListener(ToolbarClickListener(this, 28))
        (((binding.content as MainBinding).editorScreen as OverlayBinding).toolbar.premiumButton as AppCompatImageView).setOnClickListener(ToolbarClickListener(this, 29))
        (((binding.content as MainBinding).editorScreen as OverlayBinding).toolbar.profileButton as AppCompatImageView).setOnClickListener(MenuClickListener(this, 0))
        (((binding.content as MainBinding).editorScreen as OverlayBinding).toolbar.storeButton as AppCompatImageView).setOnClickListener(MenuClickListener(this, 1))
        (((binding.content as MainBinding).editorScreen as OverlayBinding).toolbar.layersButton as AppCompatImageView).setOnClickListener(ToolbarClickListener(this, 15))
        (((binding.content as MainBinding).editorScreen as OverlayBinding).toolbar.shareButton as AppCompatImageView).setOnClickListener(ToolbarClickListener(this, 16))
        (((binding.content as MainBinding).editorScreen as OverlayBinding).toolbar.mirrorButton as AppCompatImageView).setOnClickListener(ToolbarClickListener(this, 17))
        (((binding.content as MainBinding).editorScreen as OverlayBinding).toolbar.paperButton as AppCompatImageView).setOnClickListener(ToolbarClickListener(this, 18))
        (((binding.content as MainBinding).editorScreen as OverlayBinding).toolbar.galleryButton as AppCompatImageView).setOnClickListener(ToolbarClickListener(this, 19))
        (((binding.content as MainBinding).editorScreen as OverlayBinding).toolbar.exportButton as AppCompatImageView).setOnClickListener(ToolbarClickListener(this, 20))
        (((binding.content as MainBinding).editorScreen as OverlayBinding).toolbar.importButton as AppCompatImageView).setOnClickListener(ToolbarClickListener(this, 21))
        (((binding.content as MainBinding).editorScreen as OverlayBinding).toolbar.helpButton as AppCompatImageView).setOnClickListener(ToolbarClickListener(this, 22))
        ((binding.content as MainBinding).homeScreen.backButton as AppCompatImageView).setOnClickListener(MenuClickListener(this, 19))
        ((binding.content as MainBinding).homeScreen.moreAppsButton as AppCompatImageView).setOnClickListener(MenuClickListener(this, 20))
        ((binding.content as MainBinding).homeScreen.recordButton as AppCompatImageView).setOnClickListener(MenuClickListener(this, 22))
        ((binding.content as MainBinding).homeScreen.newSkinButton as AppCompatTextView)
            .setOnClickListener(MenuClickListener(this, 23))

        val snackbar = binding.snackbar as CustomSnackbar
        val message = getString(R.string.update_has_been_downloaded)
        val action = getString(R.string.restart)
        val snackbarBinding = snackbar.binding
        snackbarBinding.snackText.text = message
        snackbarBinding.snackAction.text = action
        (binding.snackbar as CustomSnackbar).setOnClickListener(ActivityResultHandler(this, 1))
        ((binding.content as MainBinding).editorScreen as OverlayBinding).fullscreenButton.setOnClickListener(MenuClickListener(this, 24))
        ((binding.content as MainBinding).editorScreen as OverlayBinding).doneButton.setOnClickListener(EditorActionListener(this, 6))
        ((binding.content as MainBinding).editorScreen as OverlayBinding).resetButton.setOnClickListener(EditorActionListener(this, 12))
        ((binding.content as MainBinding).editorScreen as OverlayBinding).hintButton.setOnClickListener(EditorActionListener(this, 13))
        ((binding.content as MainBinding).editorScreen as OverlayBinding).visibilityTab.setOnClickListener(EditorActionListener(this, 14))
        ((binding.content as MainBinding).editorScreen as OverlayBinding).effectsTab.setOnClickListener(EditorActionListener(this, 15))
        ((binding.content as MainBinding).editorScreen as OverlayBinding).stickersTab.setOnClickListener(EditorActionListener(this, 16))
        ((binding.content as MainBinding).editorScreen as OverlayBinding).audioTab.setOnClickListener(EditorActionListener(this, 17))
        ((binding.content as MainBinding).editorScreen as OverlayBinding).animationTab.setOnClickListener(EditorActionListener(this, 18))
        ((binding.content as MainBinding).editorScreen as OverlayBinding).skinTab.setOnClickListener(EditorActionListener(this, 19))
        ((binding.content as MainBinding).editorScreen as OverlayBinding).textsTab.setOnClickListener(MenuClickListener(this, 25))
        ((binding.content as MainBinding).editorScreen as OverlayBinding).undoButton.setOnClickListener(MenuClickListener(this, 26))
        ((binding.content as MainBinding).editorScreen as OverlayBinding).redoButton.setOnClickListener(MenuClickListener(this, 27))
        ((binding.content as MainBinding).editorScreen as OverlayBinding).mirrorButton.setOnClickListener(MenuClickListener(this, 28))
        ((binding.content as MainBinding).editorScreen as OverlayBinding).flipButton.setOnClickListener(MenuClickListener(this, 29))
        ((binding.content as MainBinding).editorScreen as OverlayBinding).layerButton.setOnClickListener(EditorActionListener(this, 1))
        ((binding.content as MainBinding).editorScreen as OverlayBinding).saveButton.setOnClickListener(EditorActionListener(this, 2))
        ((binding.content as MainBinding).editorScreen as OverlayBinding).savedButton.setOnClickListener(EditorActionListener(this, 3))
        ((binding.content as MainBinding).editorScreen as OverlayBinding).colorPicker.setColorListener(presenter.colorListener)
        val editorScreen = (binding.content as MainBinding).editorScreen as OverlayBinding
        editorScreen.colorPicker.attachBrightnessSlider(editorScreen.brightnessSlider)
        ((binding.content as MainBinding).editorScreen as OverlayBinding).eraserButton.setOnClickListener(EditorActionListener(this, 4))
        ((binding.content as MainBinding).editorScreen as OverlayBinding).colorApplyButton.setOnClickListener(EditorActionListener(this, 5))
        ((binding.content as MainBinding).editorScreen as OverlayBinding).colorCancelButton.setOnClickListener(EditorActionListener(this, 7))
        ((binding.content as MainBinding).editorScreen as OverlayBinding).pickerButton.setOnClickListener(EditorActionListener(this, 8))
        ((binding.content as MainBinding).editorScreen as OverlayBinding).fillButton.setOnClickListener(EditorActionListener(this, 9))
        ((binding.content as MainBinding).editorScreen as OverlayBinding).pencilButton.setOnClickListener(EditorActionListener(this, 10))

        ((binding.content as MainBinding).skinsPanel as ListPanelBinding).backButton.setOnClickListener(ListPanelClickListener(this, 7))
        ((binding.content as MainBinding).skinsPanel as ListPanelBinding).actionButton.setOnClickListener(ClickActionListener(this, 0))
        ((binding.content as MainBinding).packsPanel as ListPanelBinding).backButton.setOnClickListener(ListPanelClickListener(this, 0))
        ((binding.content as MainBinding).packsPanel as ListPanelBinding).actionButton.setOnClickListener(ListPanelClickListener(this, 1))
        ((binding.content as MainBinding).recentPanel as ListPanelBinding).backButton.setOnClickListener(ToolbarClickListener(this, 10))
        ((binding.content as MainBinding).recentPanel as ListPanelBinding).actionButton.setOnClickListener(ToolbarClickListener(this, 11))
        ((binding.content as MainBinding).settingsScreen as SettingsPanelBinding).notificationToggle.setOnClickListener(MenuClickListener(this, 2))
        ((binding.content as MainBinding).settingsScreen as SettingsPanelBinding).aboutButton.setOnClickListener(MenuClickListener(this, 9))
        ((binding.content as MainBinding).settingsScreen as SettingsPanelBinding).rateButton.setOnClickListener(MenuClickListener(this, 11))
        ((binding.content as MainBinding).settingsScreen as SettingsPanelBinding).versionText.setOnClickListener(MenuClickListener(this, 12))
        ((binding.content as MainBinding).settingsScreen as SettingsPanelBinding).feedbackButton.setOnClickListener(MenuClickListener(this, 13))
        ((binding.content as MainBinding).settingsScreen as SettingsPanelBinding).carbonOption.setOnClickListener(MenuClickListener(this, 14))
        ((binding.content as MainBinding).settingsScreen as SettingsPanelBinding).gradientOption.setOnClickListener(MenuClickListener(this, 15))
        ((binding.content as MainBinding).settingsScreen as SettingsPanelBinding).imageOption.setOnClickListener(MenuClickListener(this, 16))
        ((binding.content as MainBinding).settingsScreen as SettingsPanelBinding).languageButton.setOnClickListener(MenuClickListener(this, 17))
        ((binding.content as MainBinding).settingsScreen as SettingsPanelBinding).termsButton.setOnClickListener(MenuClickListener(this, 18))
        ((binding.content as MainBinding).settingsScreen as SettingsPanelBinding).privacyButton.setOnClickListener(MenuClickListener(this, 3))
        ((binding.content as MainBinding).settingsScreen as SettingsPanelBinding).rewardedAdButton.setOnClickListener(MenuClickListener(this, 4))
        ((binding.content as MainBinding).settingsScreen as SettingsPanelBinding).appOpenAdButton.setOnClickListener(MenuClickListener(this, 5))
        ((binding.content as MainBinding).settingsScreen as SettingsPanelBinding).nativeAdButton.setOnClickListener(MenuClickListener(this, 6))
        ((binding.content as MainBinding).settingsScreen as SettingsPanelBinding).interstitialAdButton.setOnClickListener(MenuClickListener(this, 7))
        ((binding.content as MainBinding).settingsScreen as SettingsPanelBinding).bannerAdButton.setOnClickListener(MenuClickListener(this, 8))
        ((binding.content as MainBinding).settingsScreen as SettingsPanelBinding).versionText.text = "1.0.51 - 51"
        ((binding.content as MainBinding).settingsScreen as SettingsPanelBinding).speedSeekBar.setOnSeekBarChangeListener(VolumeSeekListener(this))

        ((binding.content as MainBinding).drawer.backButton as AppCompatImageView).setOnClickListener(ClickActionListener(this, 25))
        ((binding.content as MainBinding).drawer.rateButton as LinearLayout).setOnClickListener(ClickActionListener(this, 26))
        ((binding.content as MainBinding).drawer.feedbackButton as LinearLayout).setOnClickListener(ClickActionListener(this, 27))
        ((binding.content as MainBinding).drawer.premiumButton as LinearLayout).setOnClickListener(ClickActionListener(this, 28))
        ((binding.content as MainBinding).drawer.moreAppsButton as LinearLayout).setOnClickListener(ClickActionListener(this, 29))
        ((binding.content as MainBinding).drawer.optionButton as LinearLayout).setOnClickListener(ToolbarClickListener(this, 0))

        ((binding.content as MainBinding).premiumScreen.closeButton as ImageView).setOnClickListener(ToolbarClickListener(this, 2))
        ((binding.content as MainBinding).premiumScreen.weekPlan as LinearLayout).setOnClickListener(ToolbarClickListener(this, 3))
        ((binding.content as MainBinding).premiumScreen.yearPlan as LinearLayout).setOnClickListener(ToolbarClickListener(this, 4))
        ((binding.content as MainBinding).premiumScreen.oneTimePlan as LinearLayout).setOnClickListener(ToolbarClickListener(this, 5))
        ((binding.content as MainBinding).premiumScreen.optionRow1 as LinearLayout).setOnClickListener(ToolbarClickListener(this, 6))
        ((binding.content as MainBinding).premiumScreen.optionRow2 as LinearLayout).setOnClickListener(ToolbarClickListener(this, 7))
        ((binding.content as MainBinding).premiumScreen.optionRow3 as LinearLayout).setOnClickListener(ToolbarClickListener(this, 8))
        ((binding.content as MainBinding).premiumScreen.optionRow4 as LinearLayout).setOnClickListener(ToolbarClickListener(this, 9))

        // Must run after the premium screen's click listeners are set and before the plan is
        // chosen, so the badges match the flags from the start.
        updatePremiumViews()

        ((binding.content as MainBinding).tutorialScreen.closeButton as AppCompatImageView).setOnClickListener(ListPanelClickListener(this, 2))
        ((binding.content as MainBinding).tutorialScreen.pager as ViewPager).addOnPageChangeListener(PageSelectionListener(this))
        ((binding.content as MainBinding).tutorialScreen.pager as ViewPager).offscreenPageLimit = 0
        ((binding.content as MainBinding).tutorialScreen.pager as ViewPager).adapter = app.ui.list.TutorialPagerAdapter()
        ((binding.content as MainBinding).tutorialScreen.dot1 as AppCompatImageView).setOnClickListener(ListPanelClickListener(this, 3))
        ((binding.content as MainBinding).tutorialScreen.dot2 as AppCompatImageView).setOnClickListener(ListPanelClickListener(this, 4))
        ((binding.content as MainBinding).tutorialScreen.dot3 as AppCompatImageView).setOnClickListener(ListPanelClickListener(this, 5))
        ((binding.content as MainBinding).tutorialScreen.dot4 as AppCompatImageView).setOnClickListener(ListPanelClickListener(this, 6))

        ((binding.content as MainBinding).profileScreen as ProfileBinding).backButton.setOnClickListener(ClickActionListener(this, 6))
        ((binding.content as MainBinding).profileScreen as ProfileBinding).buyButton.setOnClickListener(ClickActionListener(this, 15))
        ((binding.content as MainBinding).profileScreen as ProfileBinding).premiumStatusView.setOnClickListener(ClickActionListener(this, 16))
        ((binding.content as MainBinding).profileScreen as ProfileBinding).faqButton.setOnClickListener(ClickActionListener(this, 17))
        ((binding.content as MainBinding).profileScreen as ProfileBinding).coinsButton.setOnClickListener(ClickActionListener(this, 18))
        ((binding.content as MainBinding).profileScreen as ProfileBinding).donate1p5Button.setOnClickListener(ClickActionListener(this, 19))
        ((binding.content as MainBinding).profileScreen as ProfileBinding).donate3Button.setOnClickListener(ClickActionListener(this, 21))
        ((binding.content as MainBinding).profileScreen as ProfileBinding).donate5Button.setOnClickListener(ClickActionListener(this, 22))
        ((binding.content as MainBinding).profileScreen as ProfileBinding).donate10Button.setOnClickListener(ClickActionListener(this, 23))
        ((binding.content as MainBinding).profileScreen as ProfileBinding).donate15Button.setOnClickListener(ClickActionListener(this, 24))
        ((binding.content as MainBinding).profileScreen as ProfileBinding).donate30Button.setOnClickListener(ClickActionListener(this, 7))
        ((binding.content as MainBinding).profileScreen as ProfileBinding).donate50Button.setOnClickListener(ClickActionListener(this, 8))
        ((binding.content as MainBinding).profileScreen as ProfileBinding).donate100Button.setOnClickListener(ClickActionListener(this, 10))
        ((binding.content as MainBinding).profileScreen as ProfileBinding).moreAppsButton.setOnClickListener(ClickActionListener(this, 11))
        ((binding.content as MainBinding).profileScreen as ProfileBinding).privacyButton.setOnClickListener(ClickActionListener(this, 12))
        ((binding.content as MainBinding).profileScreen as ProfileBinding).termsButton.setOnClickListener(ClickActionListener(this, 13))
        ((binding.content as MainBinding).profileScreen as ProfileBinding).licensesButton.setOnClickListener(ClickActionListener(this, 14))

        ((binding.videoSharePanel as SideMenuBinding).closeButton as ImageView).setOnClickListener(EditorActionListener(this, 21))
        ((binding.videoSharePanel as SideMenuBinding).overlay as View).setOnClickListener(EditorActionListener(this, 22))
        ((binding.videoSharePanel as SideMenuBinding).homeButton as AppCompatImageView).setOnClickListener(EditorActionListener(this, 23))
        ((binding.videoSharePanel as SideMenuBinding).skinsButton as AppCompatImageView).setOnClickListener(EditorActionListener(this, 24))
        ((binding.videoSharePanel as SideMenuBinding).storeButton as AppCompatImageView).setOnClickListener(EditorActionListener(this, 25))
        ((binding.videoSharePanel as SideMenuBinding).profileButton as AppCompatImageView).setOnClickListener(EditorActionListener(this, 26))
        ((binding.videoSharePanel as SideMenuBinding).settingsButton as ImageView).setOnClickListener(EditorActionListener(this, 28))
        ((binding.videoSharePanel as SideMenuBinding).supportButton as ImageView).setOnClickListener(EditorActionListener(this, 29))
        ((binding.content as MainBinding).moreAppsScreen.backButton as AppCompatImageView).setOnClickListener(ToolbarClickListener(this, 1))
        ((binding.content as MainBinding).moreAppsScreen.icon as AppCompatImageView).setOnClickListener(ToolbarClickListener(this, 12))
        ((binding.content as MainBinding).storeScreen as StoreBinding).stickersTab.setOnClickListener(ClickActionListener(this, 1))
        ((binding.content as MainBinding).storeScreen as StoreBinding).backgroundsTab.setOnClickListener(ClickActionListener(this, 2))
        ((binding.content as MainBinding).storeScreen as StoreBinding).coinsButton.setOnClickListener(ClickActionListener(this, 3))
        ((binding.content as MainBinding).storeScreen as StoreBinding).backButton.setOnClickListener(ClickActionListener(this, 4))

        // Sets the default category before the saved state is restored; the bundle value at the
        // end overrides it.
        selectStoreCategory(StoreCategory.STICKERS)

        // Detaches any loader left from an earlier run so its pending tasks can't deliver into
        // this activity.
        val oldPreview = storePreview
        if (oldPreview != null) {
            oldPreview.listener = null
            oldPreview.tasks.clear()
            storePreview = null
        }

        val preview = PreviewLoader(this, App.instance)
        storePreview = preview
        // Store previews are decoded at half the screen in each dimension, for example 540x1200 on
        // a 1080x2400 screen.
        val width: Int = BitmapUtils.getScreenWidth() / 2
        val height: Int = BitmapUtils.getScreenHeight() / 2
        preview.listener = TaggedHolder(18, this)
        preview.targetWidth = width
        preview.targetHeight = height
        preview.placeholderRes = R.drawable.preview_store_backgrounds
        val loadTask = LoadTask(preview, 0)
        preview.worker.submit(loadTask)

        val adapter = StickerAdapter(ActivityResultHandler(this, 0))
        storeAdapter = adapter
        (((binding.content as MainBinding).storeScreen as StoreBinding).stickersSection.list as RecyclerView).adapter = adapter

        (((binding.content as MainBinding).storeScreen as StoreBinding).backgroundsSection.buyButton as ConstraintLayout).setOnClickListener(ClickActionListener(this, 5))
        updateCurrencyIcon()

        val imageEditorScreen = (binding.content as MainBinding).imageEditorScreen as wn
        val imageEditor: ImageEditor = imageEditorScreen.d as ImageEditor
        imageEditor.host = SelectionUpdater(this)
        val settingsListener = TaggedHolder(28, imageEditor)
        (imageEditorScreen.e as ImageEditorSettings).setListener(settingsListener)

        ((binding.content as MainBinding).galleryScreen.backButton as AppCompatImageView).setOnClickListener(ToolbarClickListener(this, 13))
        // Each button's listener kind buys the product of the same label; the back button goes back.
        ((binding.content as MainBinding).supportScreen as SupportBinding).backButton.setOnClickListener(ClickActionListener(this, 20))
        ((binding.content as MainBinding).supportScreen as SupportBinding).donate1p5Button.setOnClickListener(MenuClickListener(this, 10))
        ((binding.content as MainBinding).supportScreen as SupportBinding).donate3Button.setOnClickListener(MenuClickListener(this, 21))
        ((binding.content as MainBinding).supportScreen as SupportBinding).donate5Button.setOnClickListener(EditorActionListener(this, 0))
        ((binding.content as MainBinding).supportScreen as SupportBinding).donate10Button.setOnClickListener(EditorActionListener(this, 11))
        ((binding.content as MainBinding).supportScreen as SupportBinding).donate15Button.setOnClickListener(EditorActionListener(this, 20))
        ((binding.content as MainBinding).supportScreen as SupportBinding).donate30Button.setOnClickListener(EditorActionListener(this, 27))
        ((binding.content as MainBinding).supportScreen as SupportBinding).donate50Button.setOnClickListener(ListPanelClickListener(this, 8))
        ((binding.content as MainBinding).supportScreen as SupportBinding).donate100Button.setOnClickListener(ClickActionListener(this, 9))

        updateDonateCounts()

        // Only attached after all wiring is done, so no view is drawn before its listener exists.
        setContentView(binding.root as ConstraintLayout)

        onBackPressedDispatcher.addCallback(backPressedCallback)

        if (Build.VERSION.SDK_INT >= 35) {
            ViewCompat.setOnApplyWindowInsetsListener(window.decorView, InsetsListener(3))
        }

        val mainPresenter: MainPresenter = presenter
        val presenterView: MainActivity? = mainPresenter.activity
        if (presenterView != null) {
            ((presenterView.binding.content as MainBinding).editorScreen as OverlayBinding).previewView.setRenderer(mainPresenter.renderer)
            // Set once the renderer exists: the view passes both on to it and drops them before.
            ((binding.content as MainBinding).editorScreen as OverlayBinding).previewView.setPerspective(2f)
            ((binding.content as MainBinding).editorScreen as OverlayBinding).previewView.setAutoRotate(true)
            if (mainPresenter.activity != null) {
                val recentAdapter = GalleryAdapter(mainPresenter.recentListener)
                mainPresenter.bgListAdapter = recentAdapter
                ((mainPresenter.activity.binding.content as MainBinding).recentPanel as ListPanelBinding).list.adapter = recentAdapter
                val skinAdapter = PackGalleryAdapter(mainPresenter.skinListener, 0)
                mainPresenter.packGalleryAdapter = skinAdapter
                ((mainPresenter.activity.binding.content as MainBinding).skinsPanel as ListPanelBinding).list.adapter = skinAdapter
                val packAdapter = GalleryAdapter(Objects.requireNonNull(mainPresenter.activity), mainPresenter.packListener)
                mainPresenter.skinListAdapter = packAdapter
                ((mainPresenter.activity.binding.content as MainBinding).packsPanel as ListPanelBinding).list.adapter = packAdapter
                val backgroundAdapter = MenuAdapter(mainPresenter.backgroundListener)
                mainPresenter.bgGalleryAdapter = backgroundAdapter
                ((mainPresenter.activity.binding.content as MainBinding).editorScreen as OverlayBinding).backgroundList.adapter = backgroundAdapter
            }
            if (mainPresenter.activity != null) {
                val homeSkinAdapter = PackGalleryAdapter(mainPresenter.skinListener, 1)
                mainPresenter.homeSkinAdapter = homeSkinAdapter
                ((mainPresenter.activity.binding.content as MainBinding).homeScreen.skinList as RecyclerView).adapter = homeSkinAdapter
            }
            if (mainPresenter.activity != null) {
                // 0 is carbon, 1 is gradient, 2 is a saved image; any other value leaves the
                // background unset. Type 2 with no stored item also applies nothing.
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
                            ((mainPresenter.activity.binding.content as MainBinding).editorScreen as OverlayBinding).backgroundImage.setImageBitmap(bitmap)
                            mainPresenter.activity.selectStoreTab(2)
                            // indexOf gives -1 when the saved item is no longer in the list.
                            mainPresenter.bgGalleryAdapter.setSelectedPosition(PackMenuRegistry.getInstance().content.indexOf(item))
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
                val loggerState = LogManager.getInstance()
                loggerState.enabled = PrefsStore.getInstance().debugLogger
                if (loggerState.enabled) {
                    (mainPresenter.activity.binding.debugLogger as DebugLogger).visibility = View.VISIBLE
                } else {
                    (mainPresenter.activity.binding.debugLogger as DebugLogger).visibility = View.GONE
                }
            }
            val updater: ServiceContainer = mainPresenter.appUpdater
            // The number compared is the same build number shown in the version text. Any stored
            // version below it turns the update prompt back on.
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
                val updateManager: AppUpdateManager = updater.updateManager as AppUpdateManager
                val installListener = updater.installListener as ServiceHolder
                // Registering under the manager's lock matches the unregister in onDestroy, which
                // uses the same lock.
                synchronized(updateManager) {
                    updateManager.registerListener(
                        installListener
                    )
                }
                val updateInfoListener = UpdateSuccessListener(updater, 0)
                (updater.updateManager as AppUpdateManager).appUpdateInfo.addOnSuccessListener(updateInfoListener)
            }
            ((mainPresenter.activity.binding.content as MainBinding).skinEditor as SkinEditor).setListener(mainPresenter.skinEditorListener)
            ((mainPresenter.activity.binding.content as MainBinding).paperCraft as PaperCraft).setListener(mainPresenter.paperCraftListener)
            val lifecycleActivity: AppCompatActivity? = mainPresenter.activity
            if (lifecycleActivity != null) {
                val bitmap: Bitmap = BitmapUtils.decodeSampledBitmap(
                    lifecycleActivity.resources,
                    R.drawable.premium_background,
                    BitmapUtils.getScreenWidth(),
                    BitmapUtils.getScreenHeight()
                )
                ((mainPresenter.activity.binding.content as MainBinding).premiumScreen.backgroundImage as ImageView).setImageBitmap(bitmap)
            }
            val adController: AdHolder = mainPresenter.ads
            // Interstitial and rewarded ads are only loaded when neither ads are removed nor
            // premium is unlocked, but the banner load runs in every case.
            if (!PrefsStore.getInstance().adsRemoved && !PrefsStore.getInstance().premium) {
                (adController.scheduler as AdScheduler).cancel()
                (adController.adManager as AdManager).loadAds()
                (adController.scheduler as AdScheduler).start()
            }
            (mainPresenter.ads.adManager as AdManager).loadBanner()
            mainPresenter.refreshViews()
            mainPresenter.activity.updateBannerVisibility(
                PrefsStore.getInstance().adsRemoved
            )
            mainPresenter.activity.setCoinCount(PrefsStore.getInstance().diamonds)
            ((mainPresenter.activity.binding.content as MainBinding).settingsScreen as SettingsPanelBinding).speedSeekBar
                .setProgress((PrefsStore.getInstance().soundVolume * 10f).toInt())
            if (mainPresenter.activity != null) {
                val galleryAdapter = GalleryAdapter(PresenterWrapper(mainPresenter))
                mainPresenter.characterAdapter = galleryAdapter
                (mainPresenter.activity.binding.content as MainBinding).galleryScreen.list.adapter = galleryAdapter
                mainPresenter.activity.setListVisible(mainPresenter.characterAdapter.itemCount > 0)
            }
            if (mainPresenter.activity != null) {
                // Starts with plan 1 when the second flag is unset, else 0. It is overridden to 2
                // by the first flag and to -1 by the third, so the third flag always wins. -1
                // selects none of the three plans.
                var variant = if (!a_2.G()) 1 else 0
                if (a_2.F()) {
                    variant = 2
                }
                if (a_2.E()) {
                    variant = -1
                }
                mainPresenter.premiumVariant = variant
                mainPresenter.activity.selectSubscriptionPlan(variant)
            }
        }
        // Runs after the defaults above, so restored presenter state replaces them.
        presenter.restoreState(bundle)
        if (bundle != null) {
            val restoredEditor = ((binding.content as MainBinding).imageEditorScreen as wn).d as ImageEditor
            restoredEditor.savedBackground = bundle.getString("EXTRA_IMAGE_EDITOR_IMAGE_BACKGROUND_SAVED", null)
            restoredEditor.pendingBackground = bundle.getString("EXTRA_IMAGE_EDITOR_IMAGE_BACKGROUND_TEMP", null)
            restoredEditor.currentImage = bundle.getString("EXTRA_IMAGE_EDITOR_IMAGE_NAME")
            restoredEditor.hasChanges = bundle.getBoolean("EXTRA_IMAGE_EDITOR_IS_CHANGED", false)
            val mode = bundle.getInt("EXTRA_IMAGE_EDITOR_MODE", 0)
            (restoredEditor.binding.mainImage as ImageViewTouch).post(ActionRunnable(mode, 1, restoredEditor))

            val f: ImageEditorSettings = ((binding.content as MainBinding).imageEditorScreen as wn).e as ImageEditorSettings
            if (bundle.getBoolean("EXTRA_IMAGE_EDITOR_SETTINGS_SHOW_PALETTE", false)) {
                val textSettingsPanel: TextSettingsPanel = f.textSettingsPanel
                (textSettingsPanel.viewBinding.mainPanel as NestedScrollView).visibility = View.INVISIBLE
                (textSettingsPanel.viewBinding.paletteBinding.palette as LinearLayout).visibility = View.VISIBLE
            }

            selectStoreCategory(bundle.getInt("EXTRA_STORE_CATEGORY", 0))
        }
    }

    /**
     * Everything that can call back into this activity is cleared before super.onDestroy: ad
     * listeners and retries, billing, update listener, caches, loaders and the editor thread.
     */
    override fun onDestroy() {
        val mainPresenter: MainPresenter = presenter
        if (mainPresenter.activity != null) {
            val adController: AdHolder = mainPresenter.ads
            val adManager: AdManager = adController.adManager as AdManager
            adManager.interstitialLoaded = false
            adManager.rewardedLoaded = false
            adManager.interstitialLoading = false
            adManager.rewardedLoading = false
            adManager.rewardEarned = false
            adManager.listener = null
            adManager.destroyViews()
            val interstitialAd: InterstitialAd? = adManager.interstitialAd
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
            (adController.scheduler as AdScheduler).cancel()
            (adController.handler as Handler).removeCallbacks(adController.timer as AdTimer)
            val dialogs: DialogController = mainPresenter.dialogFactory
            dialogs.dismissDialog()
            val billing: BillingManager = mainPresenter.billing
            billing.listener = null
            val client: BillingClient? = billing.billingClient
            // endConnection is only called on a ready client; the reference is dropped either way.
            if (client != null && client.isReady) {
                billing.billingClient.endConnection()
            }
            billing.billingClient = null
            val updater: ServiceContainer = mainPresenter.appUpdater
            val updateManager: AppUpdateManager? = updater.updateManager as AppUpdateManager?
            if (updateManager != null) {
                val installListener = updater.installListener as ServiceHolder
                synchronized(updateManager) {
                    updateManager.unregisterListener(
                        installListener
                    )
                }
            }
            (mainPresenter.sounds.soundPool as SoundPool).release()
            mainPresenter.screenRecorder.listener = null
        }
        // Cleared outside the null check so the presenter never holds a destroyed activity.
        presenter.activity = null
        val imageEditor: ImageEditor = ((binding.content as MainBinding).imageEditorScreen as wn).d as ImageEditor
        val workerThread: Thread? = imageEditor.worker
        if (workerThread != null && workerThread.isAlive) {
            imageEditor.worker!!.interrupt()
            imageEditor.worker = null
        }
        imageEditor.host = null
        val f: ImageEditorSettings = ((binding.content as MainBinding).imageEditorScreen as wn).e as ImageEditorSettings
        f.stickerPicker.listener = null
        f.backgroundPicker.listener = null
        f.textSettingsPanel.listener = null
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
        val mainPresenter: MainPresenter = presenter
        if (mainPresenter.activity != null) {
            mainPresenter.pauseRendering()
            val dialogs: DialogController = mainPresenter.dialogFactory
            val dialog: Dialog? = dialogs.dialog
            // The dialog is hidden rather than dismissed, so onResume can show it again.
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
            val adManager: AdLoaderBase = mainPresenter.ads.adManager as AdManager
            // A reward earned while the app was in the background is applied here, at most once,
            // because the flag is reset whatever happens.
            if (adManager.rewardEarned) {
                val callback: TaggedHolder? = adManager.listener
                if (callback != null) {
                    val pendingAction = (callback.value as AdHolder).rewardTask
                    pendingAction?.run()
                }
                adManager.rewardEarned = false
            }
            if (mainPresenter.currentView == 12) {
                mainPresenter.refreshEditor()
            } else {
                mainPresenter.refreshViews()
            }
            val activity: Activity = mainPresenter.activity
            val dialogs: DialogController = mainPresenter.dialogFactory
            if (!activity.isFinishing) {
                val dialog: Dialog? = dialogs.dialog
                if (dialog != null && !dialog.isShowing) {
                    dialogs.dialog.show()
                }
            }
            // The daily bonus is offered whenever the app comes to the front and it is due.
            mainPresenter.showDailyDiamondsDialog()
            val updater: ServiceContainer = mainPresenter.appUpdater
            val updateListener = mainPresenter.updateListener
            updater.delegate = updateListener
            // An update that finished downloading while there was no listener is announced once,
            // on the first resume that has one.
            if (updateListener != null && updater.pendingSnackbar) {
                updateListener.showSnackbarAnimated()
                updater.pendingSnackbar = false
            }
            val billing: BillingManager = mainPresenter.billing
            // Products and purchases are queried only on a ready client, but prices and purchases
            // are refreshed from cached data either way.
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
            mainPresenter.activity.setProductPrices(billing.prices as Map<String?, String?>)
            val notificationsEnabled: Boolean = PrefsStore.getInstance().notificationsEnabled
            ((mainPresenter.activity.binding.content as MainBinding).settingsScreen as SettingsPanelBinding).notificationToggle.isSelected = notificationsEnabled
            // The pack is unlocked right away; its follow-up task runs 500 ms later on the main
            // looper, and the pending flags are cleared so it happens only once.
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
        // Fullscreen and background-menu state are saved only for view 1.
        if (mainPresenter.currentView == 1) {
            bundle.putBoolean("EXTRA_IS_FULLSCREEN", mainPresenter.isFullscreen)
            bundle.putBoolean(
                "EXTRA_IS_BACKGROUND_MENU", mainPresenter.activity.isBackgroundMenuVisible()
            )
        }
        // Copied into a HashMap so the stored value is a Serializable type.
        bundle.putSerializable(
            "EXTRA_PRODUCT_PRICES", HashMap(
                mainPresenter.billing.prices
            )
        )

        val preferences: PrefsStore = PrefsStore.getInstance()
        val history = mainPresenter.characterHistory
        // History goes to preferences rather than the bundle, so it outlives this process as well
        // as a recreation.
        preferences.putString("PREF_CHARACTER_HISTORY", Gson().toJson(history))

        val skinEditor: SkinEditor = (binding.content as MainBinding).skinEditor as SkinEditor
        val bitmap: Bitmap? = skinEditor.skinBitmap
        // The editor fields are saved only together with a skin bitmap; without one none of the
        // four keys is written.
        if (bitmap != null) {
            bundle.putByteArray("EXTRA_EDITOR_SKIN", BitmapUtils.toPngBytes(bitmap))
            bundle.putInt("EXTRA_EDITOR_CURRENT_PART", skinEditor.part)
            bundle.putInt("EXTRA_EDITOR_CURRENT_SIDE", skinEditor.side)
            bundle.putBoolean("EXTRA_EDITOR_HAS_CHANGES", skinEditor.hasChanges)
        }
        val imageEditor: ImageEditor = ((binding.content as MainBinding).imageEditorScreen as wn).d as ImageEditor
        bundle.putString("EXTRA_IMAGE_EDITOR_IMAGE_BACKGROUND_SAVED", imageEditor.savedBackground)
        bundle.putString("EXTRA_IMAGE_EDITOR_IMAGE_BACKGROUND_TEMP", imageEditor.pendingBackground)
        bundle.putString("EXTRA_IMAGE_EDITOR_IMAGE_NAME", imageEditor.currentImage)
        bundle.putInt("EXTRA_IMAGE_EDITOR_MODE", imageEditor.mode)
        bundle.putBoolean("EXTRA_IMAGE_EDITOR_IS_CHANGED", imageEditor.hasChanges)
        val visibility =
            ((((binding.content as MainBinding).imageEditorScreen as wn).e as ImageEditorSettings)
                .textSettingsPanel.viewBinding.paletteBinding.palette as LinearLayout).visibility == View.VISIBLE
        bundle.putBoolean("EXTRA_IMAGE_EDITOR_SETTINGS_SHOW_PALETTE", visibility)
        // The category is taken from which section is visible, so a state where both are hidden is
        // saved as backgrounds.
        bundle.putInt(
            "EXTRA_STORE_CATEGORY",
            if ((((binding.content as MainBinding).storeScreen as StoreBinding).stickersSection.root as LinearLayout).visibility == View.VISIBLE) StoreCategory.STICKERS else StoreCategory.BACKGROUNDS
        )
        super.onSaveInstanceState(bundle)
    }

    fun setSecondaryToolsVisible(visible: Boolean) {
        ((binding.content as MainBinding).editorScreen as OverlayBinding).undoButton.visibility = if (visible) View.VISIBLE else View.GONE
        ((binding.content as MainBinding).editorScreen as OverlayBinding).redoButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setSaveButtonsVisible(visible: Boolean) {
        ((binding.content as MainBinding).editorScreen as OverlayBinding).saveButton.visibility = if (visible) View.GONE else View.VISIBLE
        ((binding.content as MainBinding).editorScreen as OverlayBinding).savedButton.visibility = if (visible) View.VISIBLE else View.GONE
        ((binding.content as MainBinding).editorScreen as OverlayBinding).exportButton.visibility = if (visible) View.GONE else View.VISIBLE
    }

    fun setFooterVisible(visible: Boolean) {
        ((binding.content as MainBinding).editorScreen as OverlayBinding).footer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun updateDonateCounts() {
        val count1p5: Int = PrefsStore.getInstance().donated1p5
        val count3: Int = PrefsStore.getInstance().donated3
        val count5: Int = PrefsStore.getInstance().donated5
        val count10: Int = PrefsStore.getInstance().donated10
        val count15: Int = PrefsStore.getInstance().donated15
        val count30: Int = PrefsStore.getInstance().donated30
        val count50: Int = PrefsStore.getInstance().donated50
        val count100: Int = PrefsStore.getInstance().donated100

        setCountText(((binding.content as MainBinding).supportScreen as SupportBinding).donate1p5Count, count1p5)
        setCountText(((binding.content as MainBinding).supportScreen as SupportBinding).donate3Count, count3)
        setCountText(((binding.content as MainBinding).supportScreen as SupportBinding).donate5Count, count5)
        setCountText(((binding.content as MainBinding).supportScreen as SupportBinding).donate10Count, count10)
        setCountText(((binding.content as MainBinding).supportScreen as SupportBinding).donate15Count, count15)
        setCountText(((binding.content as MainBinding).supportScreen as SupportBinding).donate30Count, count30)
        setCountText(((binding.content as MainBinding).supportScreen as SupportBinding).donate50Count, count50)
        setCountText(((binding.content as MainBinding).supportScreen as SupportBinding).donate100Count, count100)

        setCountText(((binding.content as MainBinding).profileScreen as ProfileBinding).donate1p5Count, count1p5)
        setCountText(((binding.content as MainBinding).profileScreen as ProfileBinding).donate3Count, count3)
        setCountText(((binding.content as MainBinding).profileScreen as ProfileBinding).donate5Count, count5)
        setCountText(((binding.content as MainBinding).profileScreen as ProfileBinding).donate10Count, count10)
        setCountText(((binding.content as MainBinding).profileScreen as ProfileBinding).donate15Count, count15)
        setCountText(((binding.content as MainBinding).profileScreen as ProfileBinding).donate30Count, count30)
        setCountText(((binding.content as MainBinding).profileScreen as ProfileBinding).donate50Count, count50)
        setCountText(((binding.content as MainBinding).profileScreen as ProfileBinding).donate100Count, count100)

        // Feedback text switches to the donation thank-you as soon as any counter is above zero.
        if (PrefsStore.getInstance().donated1p5 <= 0 &&
            PrefsStore.getInstance().donated3 <= 0 &&
            PrefsStore.getInstance().donated5 <= 0 &&
            PrefsStore.getInstance().donated10 <= 0 &&
            PrefsStore.getInstance().donated15 <= 0 &&
            PrefsStore.getInstance().donated30 <= 0 &&
            PrefsStore.getInstance().donated50 <= 0 &&
            PrefsStore.getInstance().donated100 <= 0
        ) {
            ((binding.content as MainBinding).supportScreen as SupportBinding).feedbackText.setText(R.string.support_project_feedback)
        } else {
            ((binding.content as MainBinding).supportScreen as SupportBinding).feedbackText.setText(R.string.support_project_feedback_donate)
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
        ((binding.content as MainBinding).homeScreen.moreAppsButton as AppCompatImageView).visibility = if (isVisible) View.VISIBLE else View.GONE
        ((binding.content as MainBinding).drawer.moreAppsButton as LinearLayout).visibility = if (isVisible) View.VISIBLE else View.GONE
        (((binding.content as MainBinding).editorScreen as OverlayBinding).toolbar.premiumButton as AppCompatImageView).visibility = if (isVisible) View.VISIBLE else View.GONE

        ((binding.content as MainBinding).settingsScreen as SettingsPanelBinding).rewardedAdButton.visibility = if (rewardedVideoAd) View.GONE else View.VISIBLE
        ((binding.content as MainBinding).settingsScreen as SettingsPanelBinding).nativeAdButton.visibility = if (nativeBannerAd) View.GONE else View.VISIBLE
        ((binding.content as MainBinding).settingsScreen as SettingsPanelBinding).interstitialAdButton.visibility = if (interstitialAd) View.GONE else View.VISIBLE
        ((binding.content as MainBinding).settingsScreen as SettingsPanelBinding).appOpenAdButton.visibility = if (appOpenAd) View.GONE else View.VISIBLE
        ((binding.content as MainBinding).settingsScreen as SettingsPanelBinding).bannerAdButton.visibility = if (bannerAd) View.GONE else View.VISIBLE
    }

    /**
     * Stops the coin effects and resets the saturation. Also called from onDestroy so no animation
     * is left running on a detached view.
     */
    fun resetEffectViews() {
        (((binding.content as MainBinding).editorScreen as OverlayBinding).toolbar.coinsBox as FrameLayout).clearAnimation()
        (((binding.content as MainBinding).editorScreen as OverlayBinding).toolbar.coinsIcon as ImageFilterView).clearAnimation()
        (((binding.content as MainBinding).editorScreen as OverlayBinding).toolbar.coinsIcon as ImageFilterView).saturation = 0.0f
        (((binding.content as MainBinding).editorScreen as OverlayBinding).toolbar.coinsGlow as AppCompatImageView).clearAnimation()
        (((binding.content as MainBinding).editorScreen as OverlayBinding).toolbar.coinsGlow as AppCompatImageView).visibility = View.INVISIBLE
        (((binding.content as MainBinding).editorScreen as OverlayBinding).toolbar.coinsSparkle as AppCompatImageView).visibility = View.INVISIBLE

        ((binding.content as MainBinding).profileScreen as ProfileBinding).coinsButton.clearAnimation()
        ((binding.content as MainBinding).profileScreen as ProfileBinding).coinsGlow.visibility = View.INVISIBLE
        ((binding.content as MainBinding).profileScreen as ProfileBinding).sparkleTop.clearAnimation()
        ((binding.content as MainBinding).profileScreen as ProfileBinding).sparkleMiddle.clearAnimation()
        ((binding.content as MainBinding).profileScreen as ProfileBinding).sparkleBottom.clearAnimation()
        ((binding.content as MainBinding).profileScreen as ProfileBinding).sparkleTop.visibility = View.INVISIBLE
        ((binding.content as MainBinding).profileScreen as ProfileBinding).sparkleMiddle.visibility = View.INVISIBLE
        ((binding.content as MainBinding).profileScreen as ProfileBinding).sparkleBottom.visibility = View.INVISIBLE
        ((binding.content as MainBinding).profileScreen as ProfileBinding).coinsShine.visibility = View.INVISIBLE

        ((binding.content as MainBinding).storeScreen as StoreBinding).coinsGlow.visibility = View.INVISIBLE
    }
}
