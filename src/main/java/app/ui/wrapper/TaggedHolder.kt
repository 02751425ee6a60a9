/*
 * A single class serves unrelated callback roles, and each method casts the shared value field to
 * its role's type, so calling a method on an instance built for another role throws
 * ClassCastException. Load callbacks drive the store preview, while ad and billing callbacks
 * update AdManager and BillingManager state. Editor methods reach MainActivity or its presenter
 * through the editor's host. The matrix role copies its array and returns new holders, leaving the
 * source untouched.
 */
package app.ui.wrapper

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.widget.Toast


import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.nativeads.template.NativeBannerView

import java.util.Arrays

import ru.quavilio.skin_maker_for_mcpe.R
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity
import ru.quavilio.skin_maker_for_mcpe.activity.SelectionUpdater
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.ImageEditorSettings
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.ImageEditor
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.TextStickerView
import ru.quavilio.skin_maker_for_mcpe.presenter.MainPresenter

import app.listeners.ActionRunnable
import app.ads.AdManager
import app.text.style.SettingsListener
import billing.BillingManager
import billing.ProductIds
import editor.ImageEditorListener
import holders.AdHolder
import loader.ImageLoadListener

/**
 * Multi-purpose holder: [kind] selects which role this instance plays and what [value] holds:
 * the store preview's image-load listener (value MainActivity), the native-ad load listener
 * (value AdManager) and the ads holder's link to the activity (value AdHolder), the billing
 * connection listener (value BillingManager), the image editor's settings listeners (value
 * ImageEditor or ImageEditorSettings), and a 3x3 matrix (value FloatArray).
 */
class TaggedHolder(@JvmField val kind: Int, @JvmField var value: Any?) : ImageLoadListener, NativeAdLoadListener, BillingClientStateListener, ImageEditorListener, SettingsListener {
    /**
     * Shows the spinner and clears the previous preview before the new image arrives.
     */
    override fun onLoadStarted() {
        val activity = value as MainActivity
        activity.binding.content.storeScreen.preview.progressBar.visibility = View.VISIBLE
        activity.binding.content.storeScreen.preview.imageView.setImageBitmap(null)
    }

    /**
     * Hides the spinner and shows the bitmap; a null bitmap leaves the preview empty.
     */
    override fun onLoaded(bitmap: Bitmap?) {
        val activity = value as MainActivity
        activity.binding.content.storeScreen.preview.progressBar.visibility = View.GONE
        activity.binding.content.storeScreen.preview.imageView.setImageBitmap(bitmap)
    }

    /**
     * Failure hides the spinner and clears the preview; nothing is retried here.
     */
    override fun onLoadFailed() {
        val activity = value as MainActivity
        activity.binding.content.storeScreen.preview.progressBar.visibility = View.GONE
        activity.binding.content.storeScreen.preview.imageView.setImageBitmap(null)
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        val manager = value as AdManager
        // The loading flag is cleared on both outcomes. Only error code 3 posts nativeRetry, 10
        // seconds later; any other code leaves nothing pending from this method.
        manager.nativeLoading = false
        if (error.code == 3) {
            manager.handler.postDelayed(manager.nativeRetry, 10000L)
        }
    }

    override fun onAdLoaded(nativeAd: NativeAd) {
        val manager = value as AdManager
        manager.nativeLoading = false
        // If the activity reference is gone, the ad is dropped before any listener or view is
        // attached.
        val activity = manager.activityRef.get() as Activity? ?: return
        nativeAd.setNativeAdEventListener(manager.nativeListener)
        val nativeBannerView = NativeBannerView(activity)
        nativeBannerView.setAd(nativeAd)
        val listener: TaggedHolder? = manager.listener
        // Without a linked AdHolder listener, the banner is built but never placed.
        if (listener == null) {
            return
        }
        val presenter = (listener.value as AdHolder).container.target as MainPresenter
        // The ad row goes into the more-apps list unless the activity is gone or finishing.
        val currentActivity: Activity? = presenter.activity
        if (currentActivity != null && !currentActivity.isFinishing()) presenter.activity.addToMoreApps(nativeBannerView)
    }

    override fun onBillingServiceDisconnected() {
        val manager = value as BillingManager
        // Readiness is dropped before the reconnect is scheduled, so isReady is false while
        // reconnecting.
        manager.isReady = false
        manager.scheduleReconnect()
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        val responseCode = result.responseCode
        val manager = value as BillingManager
        // 0 is the billing library's OK code. On success the retry delay goes back to 1000 ms and
        // the manager is marked ready. Then two in-app lists and the subscription list are queried
        // before purchases are refreshed. Any other code reconnects without touching retryDelayMs.
        if (responseCode == 0) {
            manager.retryDelayMs = 1000L
            manager.isReady = true
            manager.queryProductDetails("inapp", Arrays.asList(*ProductIds.inAppProductIds))
            manager.queryProductDetails("inapp", Arrays.asList(*ProductIds.donationProductIds))
            manager.queryProductDetails("subs", Arrays.asList(*ProductIds.subscriptionProductIds))
            manager.refreshPurchases()
        } else {
            manager.scheduleReconnect()
        }
    }

    /** Inverts a scale-and-translate 3x3 matrix. */
    fun invertMatrix(): TaggedHolder {
        // Assumes row-major layout with scale at indices 0 and 4, translation at 2 and 5, and no
        // skew, since entries 1, 3, 6 and 7 become zero. Example: scaleX 2 and tx 10 give 0.5 and
        // -10/2 = -5. A zero scale yields Infinity, not an exception.
        val source = value as FloatArray
        val array = FloatArray(9)
        System.arraycopy(source, 0, array, 0, 9)
        val copy = TaggedHolder(array)
        val fArr = FloatArray(9)
        System.arraycopy((copy.value as FloatArray), 0, fArr, 0, 9)
        val scaleX = fArr[0]
        val scaleY = fArr[4]
        fArr[0] = 1.0f / scaleX
        fArr[1] = 0.0f
        fArr[2] = source[2] / scaleX * -1.0f
        fArr[3] = 0.0f
        fArr[4] = 1.0f / scaleY
        fArr[5] = source[5] / scaleY * -1.0f
        fArr[6] = 0.0f
        fArr[7] = 0.0f
        fArr[8] = 1.0f
        return TaggedHolder(fArr)
    }

    fun postModeUpdate() {
        val editor = value as ImageEditor
        val editorHost: SelectionUpdater? = editor.host
        if (editorHost == null) {
            return
        }
        val mode = editor.mode
        val activity: MainActivity = editorHost.activity
        // The paper is saved first, then the mode read now is posted to the store screen's queue,
        // so the runnable runs after this call returns.
        activity.presenter.savePaper()
        activity.binding.content.storeScreen.root.post(ActionRunnable(mode, 0, editorHost))
    }

    /** A locked sticker was tapped in the editor's sticker grid: offers it in the store's buy dialog. */
    fun showStickerPurchase(stickerId: String) {
        val editor = value as ImageEditor
        // A missing link from editor to presenter, or a presenter without an activity, ends the
        // call without a dialog.
        val presenter = editor.host?.activity?.presenter ?: return
        if (presenter.activity == null) {
            return
        }
        presenter.dialogFactory.showBuyStickerDialog(stickerId)
    }

    /** No rewarded ad could be shown: the activity drops the reward effects it prepared. */
    fun onRewardedUnavailable() {
        val presenter = (value as AdHolder).container.target as MainPresenter
        val activity = presenter.activity
        // A finishing activity is left alone, just like a missing one.
        if (activity == null || activity.isFinishing) {
            return
        }
        activity.resetEffectViews()
    }

    fun setTextFrame(flag: Boolean) {
        val listener: ImageEditorListener? = (value as ImageEditorSettings).listener
        if (listener == null) {
            return
        }
        // The settings' listener must be a TaggedHolder wrapping an ImageEditor; otherwise the
        // cast throws.
        val editor = (listener as TaggedHolder).value as ImageEditor
        val textView: TextStickerView = editor.binding.textStickerView
        // With no selected text, the frame flag is not applied and the user only sees the error
        // toast.
        if (textView.getSelectedText() == null) {
            Toast.makeText(
                editor.context.applicationContext,
                R.string.image_editor_err_select_text,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        textView.setFrame(flag)
        if (editor.host != null) {
            val selectedText = editor.binding.textStickerView.getSelectedText()
            // The host shows the selection's font and frame after the frame change, so its
            // controls stay in sync.
            editor.host!!.updateSelection(selectedText.fontId, selectedText.frame)
        }
    }

    /**
     * The array starts as nine zeros and the input is copied over it. Fewer than nine values leave
     * trailing zeros, and more than nine throw ArrayIndexOutOfBoundsException.
     */
    constructor(values: FloatArray) : this(26, FloatArray(9)) {
        val length = values.size
        for (i in 0 until length) {
            (value as FloatArray)[i] = values[i]
        }
    }
}
