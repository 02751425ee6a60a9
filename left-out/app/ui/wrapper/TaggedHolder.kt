// The merged library roles of the first commit's src/main/java/app/ui/wrapper/TaggedHolder.kt, cut from the build copy:
// its lines that the build copy no longer holds, in their order, with their first-commit line numbers.
// Not compiled (see README).
// ---- line 3
import adholder.AdHolder
// ---- line 6
import android.content.ClipData
import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.database.Cursor
// ---- line 12
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.os.ResultReceiver
import android.os.SystemClock
import android.util.Log
import android.view.ContentInfo
// ---- line 21
import android.view.Window
import android.webkit.WebView
// ---- line 24
import android.widget.TextView
// ---- line 27
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.C_2
import androidx.appcompat.app.D_2
// ---- line 31
import androidx.appcompat.widget.D0_2
import androidx.appcompat.widget.W_2
import androidx.viewpager.widget.ViewPager
// ---- line 37
import com.android.billingclient.api.ProxyBillingActivityV2
import com.android.billingclient.api.s_2
import com.google.android.gms.internal.ads.Oc
import com.google.android.gms.internal.ads.Vt
import com.google.android.gms.internal.ads.Zs
import com.google.android.gms.internal.ads.gl
import com.google.android.gms.internal.play_billing.B_2
import com.google.android.gms.internal.play_billing.o0_2
// ---- line 50
import java.lang.reflect.InvocationHandler
// ---- line 52
import java.util.HashMap
import java.util.Objects
import java.util.concurrent.TimeUnit
// ---- line 56
import menu.CascadingPopup
import menu.MenuItemModel
import menu.MenuModel
import menu.MenuPresenterCallback
import menu.ShownMenu
// ---- line 62
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.json.JSONException
import org.json.JSONObject
// ---- line 71
import tabs.Tab
import tabs.TabSelectedListener
import tabs.TextColorBinding
// ---- line 82
import app.dialogs.ContainerHolder
import presenter.MainPresenter
// ---- line 86
import app.ads.AdLoaderBase
// ---- line 90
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
// ---- line 105
import expression.Resolver
import fontprovider.QueryWrapper
import function.Supplier
import holders.AppContextHolder
import holders.ValueHolder
import inject.ValueProvider
import lazy.Lazies
import lazy.LazyValue
// ---- line 114
import pager.PageListener
import persistence.EventStoreHelper
import provider.Provider
import app.result.ResultCallback
import runnable.TaskRunnable
import runner.TaskRunners
import scheduling.IdlePool
import text.TextHelper
import util.BitmapUtils
// ---- line 125
 * Multi-purpose holder: [kind] selects which role this instance plays and what [value] holds.
// ---- line 127
class TaggedHolder(@JvmField val kind: Int, @JvmField var value: Any?) : WebMessageListenerBoundaryInterface, ValueProvider, Wrapper, ContentInfoBuilder, MenuPresenterCallback, W_2, QueryWrapper, ResultCallback, Provider, ImageLoadListener, NativeAdLoadListener, BillingClientStateListener, D0_2, TabSelectedListener, PageListener, ImageEditorListener {
    override fun onCloseMenu(menu: MenuModel, allClosing: Boolean) {
        var menu = menu
        val root: MenuModel = menu.getRootMenu()
        // A submenu close is redirected to the root menu's panel, so the whole panel chain closes
        // rather than only the submenu.
        val subMenu = root !== menu
        if (subMenu) {
            menu = root
// ---- line 137
        val decor: D_2 = this.value as D_2
        val panel: C_2? = decor.M?.find { it?.h === menu }
        if (panel != null) {
            if (subMenu) {
                // The panel is handled before it is closed with its root menu passed in; the root
                // close always uses true, whatever allClosing says.
                decor.p(panel.a, panel, root)
                decor.r(panel, true)
// ---- line 146
                decor.r(panel, allClosing)
// ---- line 151
    override fun build(): ContentInfoWrapper {
        return ContentInfoWrapper(ExecutorHolder((this.value as ContentInfo.Builder).build()))
// ---- line 155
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
// ---- line 166
        val resultCode = result.b
        // Anything other than RESULT_OK (-1) together with billing code 0 is logged, but the
        // activity still finishes either way.
        if (resultCode != -1 || responseCode != 0) {
            o0_2.g("ProxyBillingActivityV2", "External offer dialog finished with resultCode: $resultCode and billing's responseCode: $responseCode")
// ---- line 172
        activity.finish()
// ---- line 175
    override fun close() {
        (value as ContentProviderClient?)?.release()
// ---- line 179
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
// ---- line 191
        val nextItem = if ((indexOf + 1) < showingMenus.size) {
            showingMenus[(indexOf + 1)] as ShownMenu
        } else {
            null
// ---- line 196
        // The token is the menu, so n() can cancel this posted task by that menu alone. The 200 ms
        // delay defers the submenu switch while the pointer moves.
        popup.handler.postAtTime(TaskRunnable(this, nextItem, item, menu, 2), menu, SystemClock.uptimeMillis() + 200L)
// ---- line 201
    override fun setExtras(bundle: Bundle?) {
        ContentInfoHelper.setExtras((value as ContentInfo.Builder), bundle)
// ---- line 205
    override fun setLinkUri(uri: Uri?) {
        ContentInfoHelper.setLinkUri((value as ContentInfo.Builder), uri)
// ---- line 211
        (((activity.binding.content as MainBinding).panel as PanelBinding).preview.progressBar as ProgressBar).visibility = View.VISIBLE
        (((activity.binding.content as MainBinding).panel as PanelBinding).preview.imageView as AppCompatImageView).setImageBitmap(null)
// ---- line 215
    override fun get(): Any? {
        when (kind) {
            1 -> {
                // Kind 1 holds a lazy value built from a Supplier; every other kind here is
                // assumed to hold an AppContextHolder.
                return (value as LazyValue).value
// ---- line 222
            else -> {
                val holder = value as AppContextHolder
                // A fresh helper is built on each call; the value is not cached.
                return EventStoreHelper(holder.value as Context, "com.google.android.datatransport.events", EventStoreHelper.VERSION)
// ---- line 230
    override fun getSupportedFeatures(): Array<out String?>? {
        return arrayOf(
            "WEB_MESSAGE_LISTENER",
            "WEB_MESSAGE_ARRAY_BUFFER",
        )
// ---- line 237
    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        if (menu === menu.getRootMenu()) {
            val decor: D_2 = this.value as D_2
            if (decor.G) {
                val callback: Window.Callback? = decor.m.callback
                // Menu feature 108 is reported to the window callback only for the root menu and
                // only while the flag G is set.
                if (callback != null && !ru.quavilio.skin_maker_for_mcpe.R) {
                    callback.onMenuOpened(108, menu)
// ---- line 249
        return true
// ---- line 252
    override fun setFlags(flags: Int) {
        ContentInfoHelper.setFlags((value as ContentInfo.Builder), flags)
    }
// ---- line 258
        (((activity.binding.content as MainBinding).panel as PanelBinding).preview.progressBar as ProgressBar).visibility = View.GONE
        (((activity.binding.content as MainBinding).panel as PanelBinding).preview.imageView as AppCompatImageView).setImageBitmap(bitmap)
    }
// ---- line 262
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
// ---- line 276
    override fun onPageScrollStateChanged(state: Int) {
    }
// ---- line 279
    override fun onTabSelected(event: Tab) {
        val pos = event.position
        (value as ViewPager).currentItem = pos
    }
// ---- line 284
    override fun n(menu: MenuModel?, item: MenuItemModel?) {
        (value as CascadingPopup).handler.removeCallbacksAndMessages(menu)
    }
// ---- line 290
        (((activity.binding.content as MainBinding).panel as PanelBinding).preview.progressBar as ProgressBar).visibility = View.GONE
        (((activity.binding.content as MainBinding).panel as PanelBinding).preview.imageView as AppCompatImageView).setImageBitmap(null)
    }
// ---- line 295
        val manager: AdLoaderBase = value as AdManager
        manager.isLoading = false
// ---- line 301
            manager.handler.postDelayed(manager.reloadTask, 10000L)
        }
    }
// ---- line 307
        manager.isLoading = false
// ---- line 317
        }
        val presenter = ((listener.value as AdHolder).content as ContainerHolder).presenter as MainPresenter
        // The finishing state is only queried; nothing acts on it here.
// ---- line 323
        currentActivity?.isFinishing()
    }
// ---- line 332
    }
// ---- line 335
        val responseCode = result.a
// ---- line 344
            manager.queryProductDetails("inapp", Arrays.asList(*ProductIds.inAppProducts))
            manager.queryProductDetails("inapp", Arrays.asList(*ProductIds.extraInAppProducts))
            manager.queryProductDetails("subs", Arrays.asList(*ProductIds.subscriptions))
// ---- line 348
        } else {
// ---- line 350
        }
    }
// ---- line 353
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
// ---- line 379
                else -> null
            }
        } else {
            responseMessage = com.android.billingclient.api.e_2(invocation_handler.data)
        }
        if (responseMessage == null) {
// ---- line 386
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
// ---- line 415
                }
            }
        } catch (e: JSONException) {
            Zs.q("Error parsing JS message in JavaScriptSessionService.", e)
        }
    }
// ---- line 422
    override fun onTabUnselected(event: Tab?) {
    }
// ---- line 425
    override fun onPageSelected(position: Int) {
    }
// ---- line 428
    override fun onPageScrolled(position: Int, offset: Float) {
    }
// ---- line 431
    fun ensureAbsent(tag: CacheTag, label: String) {
        // A hit on the tag throws ClassCastException; the label is not used.
        if ((value as LruCache2<CacheTag, Any>)[tag] != null) {
            throw ClassCastException()
        }
    }
// ---- line 459
    }
// ---- line 466
        }
// ---- line 472
        ((activity.binding.content as MainBinding).panel as PanelBinding).root.post(ActionRunnable(mode, 0, editorHost))
    }
// ---- line 475
    fun notifyActivity() {
        val presenter = ((value as AdHolder).content as ContainerHolder).presenter as MainPresenter
// ---- line 481
        }
        activity.update()
    }
// ---- line 488
            return
        }
// ---- line 491
        val textView: TextStickerView = editor.binding.textLayer as TextStickerView
// ---- line 493
        if (textView.selectedItem == null) {
// ---- line 499
            return
        }
// ---- line 503
            val selectedText = (editor.binding.textLayer as TextStickerView).getSelectedText()
            // The host receives both colours of the selection after the frame change, so its
// ---- line 506
            editor.host!!.update(selectedText.textColor, selectedText.frameColor)
        }
    }
// ---- line 510
    fun getRemoteService(): RemoteService {
        return (value as BaseClient).getService() as RemoteService
    }
// ---- line 514
    override fun getWrapped(): Any? {
        return (value as ValueHolder).value
    }
// ---- line 518
    constructor(kind: Int, flag: Boolean) : this(kind, null)
// ---- line 520
    constructor(holder: AppContextHolder) : this(15, holder.value as B_2)
// ---- line 522
    constructor(supplier: Supplier) : this(1, Lazies.lazyOf(supplier))
// ---- line 532
        }
    }
// ---- line 535
    constructor(context: Context) : this(5, context.getSharedPreferences(context.packageName, 0))
// ---- line 537
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            // Kind 19 uses an LRU cache created with capacity 0; every other kind gets an idle
            // pool.
            19 -> LruCache2<CacheTag, Any>(0)
            else -> IdlePool(TaskRunners.DEFAULT, TimeUnit.MINUTES)
        },
    )
// ---- line 547
    constructor(view: TextView) : this(8, TextHelper(view))
// ---- line 549
    /**
     * The unstable client may be null when no provider matches the uri; query() and close() both
     * accept that.
     */
    constructor(context: Context, uri: Uri) : this(4, context.contentResolver.acquireUnstableContentProviderClient(uri))
// ---- line 555
    constructor(data: ClipData, source: Int) : this(6, ContentInfoHelper.createBuilder(data, source))
// ---- line 557
    companion object {
        @JvmField
        var instance: TaggedHolder? = null
// ---- line 561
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
