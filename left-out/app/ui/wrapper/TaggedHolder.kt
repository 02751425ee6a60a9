package app.ui.wrapper

import adholder.AdHolder

import android.app.Activity
import android.content.ClipData
import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.os.ResultReceiver
import android.os.SystemClock
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.Window
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.appcompat.app.C_2
import androidx.appcompat.app.D_2
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.D0_2
import androidx.appcompat.widget.W_2
import androidx.viewpager.widget.ViewPager

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProxyBillingActivityV2
import com.android.billingclient.api.s_2
import com.google.android.gms.internal.ads.Oc
import com.google.android.gms.internal.ads.Vt
import com.google.android.gms.internal.ads.Zs
import com.google.android.gms.internal.ads.gl
import com.google.android.gms.internal.play_billing.B_2
import com.google.android.gms.internal.play_billing.o0_2
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.nativeads.template.NativeBannerView

import java.lang.reflect.InvocationHandler
import java.util.Arrays
import java.util.HashMap
import java.util.Objects
import java.util.concurrent.TimeUnit

import menu.CascadingPopup
import menu.MenuItemModel
import menu.MenuModel
import menu.MenuPresenterCallback
import menu.ShownMenu

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.json.JSONException
import org.json.JSONObject

import tabs.Tab
import tabs.TabSelectedListener
import tabs.TextColorBinding

import ru.quavilio.skin_maker_for_mcpe.R
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity
import ru.quavilio.skin_maker_for_mcpe.activity.SelectionUpdater
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.ImageEditorSettings
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.ImageEditor
import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.TextStickerView

import app.dialogs.ContainerHolder
import presenter.MainPresenter

import app.listeners.ActionRunnable
import app.ads.AdLoaderBase
import app.ads.AdManager
import billing.BillingManager
import billing.ProductIds
import boundary.Closeables
import cache.CacheTag
import client.BaseClient
import client.RemoteService
import collection.LruCache2
import contentapi.ContentInfoHelper
import contentcompat.ExecutorHolder
import contentinfo.ContentInfoBuilder
import contentinfo.ContentInfoWrapper
import core.Wrapper
import databinding.MainBinding
import databinding.PanelBinding
import divdata.BorderStyle
import divview.BorderView
import editor.ImageEditorListener
import expression.Resolver
import fontprovider.QueryWrapper
import function.Supplier
import holders.AppContextHolder
import holders.ValueHolder
import inject.ValueProvider
import lazy.Lazies
import lazy.LazyValue
import loader.ImageLoadListener
import pager.PageListener
import persistence.EventStoreHelper
import provider.Provider
import app.result.ResultCallback
import runnable.TaskRunnable
import runner.TaskRunners
import scheduling.IdlePool
import text.TextHelper
import util.BitmapUtils

/**
 * Multi-purpose holder: [kind] selects which role this instance plays and what [value] holds.
 */
class TaggedHolder(@JvmField val kind: Int, @JvmField var value: Any?) : WebMessageListenerBoundaryInterface, ValueProvider, Wrapper, ContentInfoBuilder, MenuPresenterCallback, W_2, QueryWrapper, ResultCallback, Provider, ImageLoadListener, NativeAdLoadListener, BillingClientStateListener, D0_2, TabSelectedListener, PageListener, ImageEditorListener {
    override fun onCloseMenu(menu: MenuModel, allClosing: Boolean) {
        var menu = menu
        val root: MenuModel = menu.getRootMenu()
        // A submenu close is redirected to the root menu's panel, so the whole panel chain closes
        // rather than only the submenu.
        val subMenu = root !== menu
        if (subMenu) {
            menu = root
        }
        val decor: D_2 = this.value as D_2
        val panel: C_2? = decor.M?.find { it?.h === menu }
        if (panel != null) {
            if (subMenu) {
                // The panel is handled before it is closed with its root menu passed in; the root
                // close always uses true, whatever allClosing says.
                decor.p(panel.a, panel, root)
                decor.r(panel, true)
            } else {
                decor.r(panel, allClosing)
            }
        }
    }

    override fun build(): ContentInfoWrapper {
        return ContentInfoWrapper(ExecutorHolder((this.value as ContentInfo.Builder).build()))
    }

    override fun onResult(output: Any?) {
        val result = output as ActivityResult
        val activity = this.value as ProxyBillingActivityV2
        val resultData: Intent? = result.c
        // The billing response code comes from the result intent, not from the activity result
        // code; both are forwarded or logged separately.
        val responseCode = o0_2.d(resultData, "ProxyBillingActivityV2").a
        val receiver: ResultReceiver? = activity.y
        if (receiver != null) {
            receiver.send(responseCode, resultData?.extras)
        }
        val resultCode = result.b
        // Anything other than RESULT_OK (-1) together with billing code 0 is logged, but the
        // activity still finishes either way.
        if (resultCode != -1 || responseCode != 0) {
            o0_2.g("ProxyBillingActivityV2", "External offer dialog finished with resultCode: $resultCode and billing's responseCode: $responseCode")
        }
        activity.finish()
    }

    override fun close() {
        (value as ContentProviderClient?)?.release()
    }

    override fun d(menu: MenuModel, item: MenuItemModel) {
        val popup = value as CascadingPopup
        val handler: Handler = popup.handler
        // Pending delayed submenu actions are cancelled first, so only the latest hover is acted
        // on.
        handler.removeCallbacksAndMessages(null)
        val showingMenus = popup.showingMenus
        val indexOf = showingMenus.indexOfFirst { menu === (it as ShownMenu).menu }
        // A menu that is no longer showing is ignored.
        if (indexOf == -1) {
            return
        }
        val nextItem = if ((indexOf + 1) < showingMenus.size) {
            showingMenus[(indexOf + 1)] as ShownMenu
        } else {
            null
        }
        // The token is the menu, so n() can cancel this posted task by that menu alone. The 200 ms
        // delay defers the submenu switch while the pointer moves.
        popup.handler.postAtTime(TaskRunnable(this, nextItem, item, menu, 2), menu, SystemClock.uptimeMillis() + 200L)
    }

    override fun setExtras(bundle: Bundle?) {
        ContentInfoHelper.setExtras((value as ContentInfo.Builder), bundle)
    }

    override fun setLinkUri(uri: Uri?) {
        ContentInfoHelper.setLinkUri((value as ContentInfo.Builder), uri)
    }

    override fun onLoadStarted() {
        val activity = value as MainActivity
        (((activity.binding.content as MainBinding).panel as PanelBinding).preview.progressBar as ProgressBar).visibility = View.VISIBLE
        (((activity.binding.content as MainBinding).panel as PanelBinding).preview.imageView as AppCompatImageView).setImageBitmap(null)
    }

    override fun get(): Any? {
        when (kind) {
            1 -> {
                // Kind 1 holds a lazy value built from a Supplier; every other kind here is
                // assumed to hold an AppContextHolder.
                return (value as LazyValue).value
            }
            else -> {
                val holder = value as AppContextHolder
                // A fresh helper is built on each call; the value is not cached.
                return EventStoreHelper(holder.value as Context, "com.google.android.datatransport.events", EventStoreHelper.VERSION)
            }
        }
    }

    override fun getSupportedFeatures(): Array<out String?>? {
        return arrayOf(
            "WEB_MESSAGE_LISTENER",
            "WEB_MESSAGE_ARRAY_BUFFER",
        )
    }

    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        if (menu === menu.getRootMenu()) {
            val decor: D_2 = this.value as D_2
            if (decor.G) {
                val callback: Window.Callback? = decor.m.callback
                // Menu feature 108 is reported to the window callback only for the root menu and
                // only while the flag G is set.
                if (callback != null && !ru.quavilio.skin_maker_for_mcpe.R) {
                    callback.onMenuOpened(108, menu)
                }
            }
        }
        return true
    }

    override fun setFlags(flags: Int) {
        ContentInfoHelper.setFlags((value as ContentInfo.Builder), flags)
    }

    override fun onLoaded(bitmap: Bitmap?) {
        val activity = value as MainActivity
        (((activity.binding.content as MainBinding).panel as PanelBinding).preview.progressBar as ProgressBar).visibility = View.GONE
        (((activity.binding.content as MainBinding).panel as PanelBinding).preview.imageView as AppCompatImageView).setImageBitmap(bitmap)
    }

    override fun query(uri: Uri?, projection: Array<out String?>?, selectionArgs: Array<out String?>?): Cursor? {
        // A null client (for example, the provider could not be acquired) yields a null cursor
        // instead of an exception.
        val client = (value as ContentProviderClient?) ?: return null
        try {
            // The selection always uses the single "query = ?" placeholder, so selectionArgs
            // should hold exactly one value.
            return client.query(uri!!, projection, "query = ?", selectionArgs, null, null)
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            return null
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onTabSelected(event: Tab) {
        val pos = event.position
        (value as ViewPager).currentItem = pos
    }

    override fun n(menu: MenuModel?, item: MenuItemModel?) {
        (value as CascadingPopup).handler.removeCallbacksAndMessages(menu)
    }

    override fun onLoadFailed() {
        val activity = value as MainActivity
        (((activity.binding.content as MainBinding).panel as PanelBinding).preview.progressBar as ProgressBar).visibility = View.GONE
        (((activity.binding.content as MainBinding).panel as PanelBinding).preview.imageView as AppCompatImageView).setImageBitmap(null)
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        val manager: AdLoaderBase = value as AdManager
        manager.isLoading = false
        "YandexAds Native failed to load, error - " + error.description
        // A retry is scheduled 10 s later only for error code 3; other errors leave loading
        // stopped with no retry.
        if (error.code == 3) {
            manager.handler.postDelayed(manager.reloadTask, 10000L)
        }
    }

    override fun onAdLoaded(nativeAd: NativeAd) {
        val manager = value as AdManager
        manager.isLoading = false
        // If the activity has been collected, the loaded ad is dropped without a listener being
        // attached.
        val activity = manager.activityRef.get() as Activity? ?: return
        nativeAd.setNativeAdEventListener(manager.retryGate)
        val nativeBannerView = NativeBannerView(activity)
        nativeBannerView.setAd(nativeAd)
        val listener: TaggedHolder? = manager.listener
        if (listener == null) {
            return
        }
        val presenter = ((listener.value as AdHolder).content as ContainerHolder).presenter as MainPresenter
        // The finishing state is only queried; nothing acts on it here.
        val presenterActivity: Activity? = presenter.activity
        presenterActivity?.isFinishing()
        val currentActivity: Activity? = presenter.activity
        currentActivity?.isFinishing()
    }

    override fun onBillingServiceDisconnected() {
        val manager = value as BillingManager
        manager.isReady = false
        // Readiness is cleared before the reconnect is scheduled, so callers see the client as
        // unavailable until setup succeeds again.
        manager.scheduleReconnect()
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        val responseCode = result.a
        val manager = value as BillingManager
        if (responseCode == 0) {
            // A successful setup resets the retry delay to 1 s, so later disconnects start backing
            // off from the beginning.
            manager.retryDelayMs = 1000L
            manager.isReady = true
            // Product details are requested per list; two separate in-app lists and one
            // subscription list are queried before purchases are refreshed.
            manager.queryProductDetails("inapp", Arrays.asList(*ProductIds.inAppProducts))
            manager.queryProductDetails("inapp", Arrays.asList(*ProductIds.extraInAppProducts))
            manager.queryProductDetails("subs", Arrays.asList(*ProductIds.subscriptions))
            manager.refreshPurchases()
        } else {
            manager.scheduleReconnect()
        }
    }

    override fun onPostMessage(view: WebView, messageData: InvocationHandler, targetOrigin: Uri, isMainFrame: Boolean, sentFromFrame: InvocationHandler) {
        val invocation_handler = Closeables.proxy(WebMessageBoundaryInterface::class.java, messageData) as WebMessageBoundaryInterface
        val open_port_booleans = invocation_handler.ports
        val portApi = arrayOfNulls<TextColorBinding>(open_port_booleans.size)
        for (index in open_port_booleans.indices) {
            val inter = open_port_booleans[index]
            portApi[index] = TextColorBinding().apply {
                port = Closeables.proxy(WebMessagePortBoundaryInterface::class.java, inter) as WebMessagePortBoundaryInterface
            }
        }
        val responseMessage: com.android.billingclient.api.e_2?
        if (ConfigLoader.messagePayloadFeature.isSupported()) {
            val webMsgInvoker = Closeables.proxy(WebMessagePayloadBoundaryInterface::class.java, invocation_handler.messagePayload) as WebMessagePayloadBoundaryInterface
            responseMessage = when (webMsgInvoker.type) {
                0 -> com.android.billingclient.api.e_2(webMsgInvoker.asString)
                1 -> {
                    val arrayContents = webMsgInvoker.asArrayBuffer
                    com.android.billingclient.api.e_2().apply {
                        Objects.requireNonNull(arrayContents)
                        // The buffer contents are only null-checked and not stored; the message
                        // keeps a null body and accessor type 1.
                        b = null
                        a = 1
                    }
                }

                else -> null
            }
        } else {
            responseMessage = com.android.billingclient.api.e_2(invocation_handler.data)
        }
        if (responseMessage == null) {
            return
        }
        val replyProxy: IsomorphicObjectBoundaryInterface = Closeables.proxy(JsReplyProxyBoundaryInterface::class.java, sentFromFrame) as JsReplyProxyBoundaryInterface
        val peer = replyProxy.getOrCreatePeer(s_2(1, replyProxy)) as ReplyProxy
        val callback = value as gl
        val accessorType = responseMessage.a
        // Only string payloads are accepted; an ArrayBuffer payload (type 1) reaches here with
        // accessor 1 and fails this check with IllegalStateException.
        check(accessorType == 0) { "Wrong data accessor type detected. " + (if (accessorType != 0) (if (accessorType != 1) "Unknown" else "ArrayBuffer") else "String") + " expected, but got " + "String" }
        val jsonMethod = responseMessage.b
        try {
            // The JSON must carry "method" and data.adSessionId; a missing key throws
            // JSONException, which is logged below instead of propagated.
            val jso = JSONObject(jsonMethod)
            val method = jso.getString("method")
            val sessionId = jso.getJSONObject("data").getString("adSessionId")
            val sessions = callback.c as Oc
            when (method) {
                "startSession" -> Oc.t(sessions, sessionId)
                "finishSession" -> {
                    // Finishing an unknown session id is a no-op; a known one is ended and then
                    // removed so a repeated finish does nothing.
                    val session = (sessions.e as HashMap<Any?, Any?>)[sessionId] as Vt?
                    if (session != null) {
                        session.a()
                        (sessions.e as HashMap<Any?, Any?>).remove(sessionId)
                    }
                }
                else -> {
                    return
                }
            }
        } catch (e: JSONException) {
            Zs.q("Error parsing JS message in JavaScriptSessionService.", e)
        }
    }

    override fun onTabUnselected(event: Tab?) {
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrolled(position: Int, offset: Float) {
    }

    fun ensureAbsent(tag: CacheTag, label: String) {
        // A hit on the tag throws ClassCastException; the label is not used.
        if ((value as LruCache2<CacheTag, Any>)[tag] != null) {
            throw ClassCastException()
        }
    }

    /** Inverts a scale-and-translate 3x3 matrix. */
    fun invertMatrix(): TaggedHolder {
        val source = value as FloatArray
        val array = FloatArray(9)
        System.arraycopy(source, 0, array, 0, 9)
        val copy = TaggedHolder(array)
        val fArr = FloatArray(9)
        System.arraycopy((copy.value as FloatArray), 0, fArr, 0, 9)
        val f1 = fArr[0]
        val f2 = fArr[4]
        fArr[0] = 1.0f / f1
        fArr[1] = 0.0f
        // Translation of the inverse is -t/s, because the forward map is x' = s*x + t.
        fArr[2] = source[2] / f1 * -1.0f
        fArr[3] = 0.0f
        fArr[4] = 1.0f / f2
        fArr[5] = source[5] / f2 * -1.0f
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
        // The paper is saved before the UI update is posted, so the posted runnable sees the
        // persisted state.
        activity.presenter.savePaper()
        ((activity.binding.content as MainBinding).panel as PanelBinding).root.post(ActionRunnable(mode, 0, editorHost))
    }

    fun notifyActivity() {
        val presenter = ((value as AdHolder).content as ContainerHolder).presenter as MainPresenter
        val activity = presenter.activity
        // A missing or finishing activity is skipped so no UI is touched during teardown.
        if (activity == null || activity.isFinishing) {
            return
        }
        activity.update()
    }

    fun setTextFrame(flag: Boolean) {
        val listener: ImageEditorListener? = (value as ImageEditorSettings).listener
        if (listener == null) {
            return
        }
        val editor = (listener as TaggedHolder).value as ImageEditor
        val textView: TextStickerView = editor.binding.textLayer as TextStickerView
        // Without a selected text sticker, a toast is shown and the frame is left unchanged.
        if (textView.selectedItem == null) {
            Toast.makeText(
                editor.context.applicationContext,
                R.string.image_editor_err_select_text,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        textView.setFrame(flag)
        if (editor.host != null) {
            val selectedText = (editor.binding.textLayer as TextStickerView).getSelectedText()
            // The host receives both colours of the selection after the frame change, so its
            // controls stay in sync.
            editor.host!!.update(selectedText.textColor, selectedText.frameColor)
        }
    }

    fun getRemoteService(): RemoteService {
        return (value as BaseClient).getService() as RemoteService
    }

    override fun getWrapped(): Any? {
        return (value as ValueHolder).value
    }

    constructor(kind: Int, flag: Boolean) : this(kind, null)

    constructor(holder: AppContextHolder) : this(15, holder.value as B_2)

    constructor(supplier: Supplier) : this(1, Lazies.lazyOf(supplier))

    /**
     * The backing array is always 9 floats, so a source longer than 9 throws
     * ArrayIndexOutOfBoundsException and a shorter one leaves the remaining entries at zero.
     */
    constructor(values: FloatArray) : this(26, FloatArray(9)) {
        val length = values.size
        for (i in 0 until length) {
            (value as FloatArray)[i] = values[i]
        }
    }

    constructor(context: Context) : this(5, context.getSharedPreferences(context.packageName, 0))

    constructor(kind: Int) : this(
        kind,
        when (kind) {
            // Kind 19 uses an LRU cache created with capacity 0; every other kind gets an idle
            // pool.
            19 -> LruCache2<CacheTag, Any>(0)
            else -> IdlePool(TaskRunners.DEFAULT, TimeUnit.MINUTES)
        },
    )

    constructor(view: TextView) : this(8, TextHelper(view))

    /**
     * The unstable client may be null when no provider matches the uri; query() and close() both
     * accept that.
     */
    constructor(context: Context, uri: Uri) : this(4, context.contentResolver.acquireUnstableContentProviderClient(uri))

    constructor(data: ClipData, source: Int) : this(6, ContentInfoHelper.createBuilder(data, source))

    companion object {
        @JvmField
        var instance: TaggedHolder? = null

        @JvmStatic
        fun applyShadowElevation(data: BorderStyle?, view: View, resolver: Resolver) {
            if (view is BorderView) {
                view.applyBorder(data, view, resolver)
            } else {
                // Elevation is nonzero only when a style exists, is not empty and evaluates
                // hasShadow to true; a shadow that is explicitly set gives 0 because it is drawn
                // separately.
                view.elevation = if (data != null && !BitmapUtils.isEmpty(data) && (data.hasShadow.evaluate(resolver) as Boolean)) {
                    if (data.shadow == null) view.resources
                        .getDimension(R.dimen.div_shadow_elevation) else 0f
                } else {
                    0f
                }
            }
        }
    }
}
