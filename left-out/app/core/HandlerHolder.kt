package app.core

import actions.ActionCallback
import android.content.ClipDescription
import android.content.Context
import android.content.res.Resources
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.DisplayMetrics
import android.util.Log
import android.view.GestureDetector
import android.view.View
import android.widget.ProgressBar
import androidx.activity.O_2
import androidx.appcompat.widget.ActionMenuPresenter
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.f0_2
import androidx.appcompat.widget.o_2
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.profileinstaller.ProfileInstaller
import androidx.viewpager2.widget.p_2
import com.google.android.gms.common.internal.e_2
import com.google.android.gms.internal.ads.Pi
import com.google.android.gms.internal.ads.Xu
import com.google.android.gms.location.LocationResult
import com.google.android.play.core.appupdate.b_2
import com.google.android.play.core.appupdate.d_2
import org.json.JSONArray
import org.json.JSONObject
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import ru.quavilio.skin_maker_for_mcpe.App
import ru.quavilio.skin_maker_for_mcpe.R
import stickers.StickerViewHolder
import picker.ImageLoadListener
import picker.StickerPickerItem
import database.SqlStatement
import database.DatabaseWrapper
import errors.StatementError
import cache.CacheEntry
import routes.Route
import requests.RequestConfig
import results.ResultProvider
import defaults.DefaultValues
import tags.CacheTag
import menu.MenuBuilder
import menu.MenuItemImpl
import menu.MenuPresenterCallback
import modules.ContextModule
import modules.ObjectHolder
import content.ContentInfoApi25
import holders.PairHolder
import holders.ValueTriple
import pager.PagerHolder
import location.LocationUpdateCallback
import di.AcknowledgeParams
import di.Providers
import app.ads.Refresher
import templates.JsonTemplate
import state.LogState
import values.TaggedValue
import enums.Ordinals
import maps.IndexedMap
import typeface.TypefaceProvider
import fonts.FontLoader
import providers.ValueProvider
import notifiers.ListenerNotifier
import tasks.CompletionListener
import images.ImageCallback
import pages.ClickHandler
import jsonvalues.ValueValidator
import profiles.DiagnosticsReceiver
import templatesource.TemplateSource
import templateparser.TemplateParser

/**
 * One class serving many roles: kind decides what type value holds and which interface methods
 * apply. Calling a method meant for another kind fails with ClassCastException at the cast of
 * value.
 */
class HandlerHolder : ValueProvider, ListenerNotifier, CompletionListener, f0_2, MenuPresenterCallback, o_2,
    ActionCallback, ImageCallback, ClickHandler, ValueValidator, DiagnosticsReceiver, e_2, TemplateSource,
    ImageLoadListener, TemplateParser {

    @JvmField
    val kind: Int
    @JvmField
    var value: Any? = null

    /**
     * Stores value as given; the caller must pair kind with the type that the methods for that
     * kind cast value to.
     */
    constructor(kind: Int, value: Any?) {
        this.kind = kind
        this.value = value
    }

    /**
     * Builds the default value for kind. Kind 2 leaves value null. Any kind not listed, including
     * the 0 used by getInstance, builds the font table.
     */
    constructor(kind: Int) {
        this.kind = kind;
        when (this.kind) {
            1 -> this.value = WeakHashMap<Any, Any>()
            2 -> {} // ничего не надо
            6 -> this.value = LinkedHashMap<Any, Any>()
            7 -> this.value = ConcurrentHashMap<Any, Any>(16)
            10 -> this.value = LinkedHashSet<Any>()
            11 -> this.value = android.os.Handler(android.os.Looper.getMainLooper())
            17 -> this.value = org.json.JSONArray()
            27 -> this.value = IndexedMap<String, Any?>(0)
            else -> {
                // Font table keyed by index: -1 is always Typeface.DEFAULT and 0 to 21 are the
                // bundled fonts in this fixed order, so stored indices depend on this order.
                val fonts = HashMap<Int, android.graphics.Typeface?>()
                this.value = fonts
                val app = App.instance
                fonts[-1] = android.graphics.Typeface.DEFAULT
                // A missing resource stops loading at that font. Earlier entries stay, and the
                // later indices are absent, so looking them up gives null.
                try {
                    fonts[0] =
                        FontLoader.load(app, R.font.roboto_regular)
                    fonts[1] =
                        FontLoader.load(app, R.font.cuprum_regular)
                    fonts[2] =
                        FontLoader.load(app, R.font.exo2_regular)
                    fonts[3] =
                        FontLoader.load(app, R.font.ruda_regular)
                    fonts[4] =
                        FontLoader.load(app, R.font.comfortaa_regular)
                    fonts[5] =
                        FontLoader.load(app, R.font.amatic_sc_regular)
                    fonts[6] =
                        FontLoader.load(app, R.font.caveat_regular)
                    fonts[7] =
                        FontLoader.load(app, R.font.lobster_regular)
                    fonts[8] =
                        FontLoader.load(app, R.font.marckscript_regular)
                    fonts[9] =
                        FontLoader.load(app, R.font.underdog_regular)
                    fonts[10] =
                        FontLoader.load(app, R.font.podkova_regular)
                    fonts[11] =
                        FontLoader.load(app, R.font.pressstart2p_regular)
                    fonts[12] =
                        FontLoader.load(app, R.font.badscript_regular)
                    fonts[13] =
                        FontLoader.load(app, R.font.alegreya_sc_regular)
                    fonts[14] =
                        FontLoader.load(app, R.font.cormorantinfant_regular)
                    fonts[15] =
                        FontLoader.load(app, R.font.vollkorn_sc_regular)
                    fonts[16] =
                        FontLoader.load(app, R.font.pangolin_regular)
                    fonts[17] =
                        FontLoader.load(app, R.font.pacifico_regular)
                    fonts[18] =
                        FontLoader.load(app, R.font.ruslandisplay_regular)
                    fonts[19] =
                        FontLoader.load(app, R.font.gabriela_regular)
                    fonts[20] =
                        FontLoader.load(app, R.font.neucha_regular)
                    fonts[21] =
                        FontLoader.load(app, R.font.kellyslab_regular)
                } catch (e: Resources.NotFoundException) {
                }
            }
        }
    }

    constructor(context: Context, listener: GestureDetector.SimpleOnGestureListener, handler: Handler) {
        this.kind = 8;
        this.value = GestureDetector(context, listener, handler)
    }

    constructor(uri: Uri, description: ClipDescription, link: Uri) {
        this.kind = 9;
        // ContentInfoApi25 needs API 25 or later; older devices get a ValueTriple holding the same
        // three values.
        this.value = if (Build.VERSION.SDK_INT >= 25) ContentInfoApi25(uri, description, link) else ValueTriple(uri, description, link, 11)
    }

    constructor(renderScript: RenderScript) {
        this.kind = 5
        this.value = renderScript
    }

    /**
     * Each provider is built from the ones before it, so this order matters. Every step is wrapped
     * by Providers.cached, and only the last one is kept as value.
     */
    constructor(module: ContextModule) {
        this.kind = 18
        val moduleValue = TaggedValue(17, module)
        val firstProvider = Providers.cached(d_2(moduleValue, 1))
        val pairedProvider = Providers.cached(PairHolder(moduleValue, 22, firstProvider))
        val secondProvider = Providers.cached(d_2(moduleValue, 0))
        val combinedProvider = Providers.cached(Pi(pairedProvider, secondProvider, moduleValue, 15))
        this.value = Providers.cached(ObjectHolder(20, combinedProvider))
    }

    /**
     * Kind 29 stores init uncalled, so each call, as in executeStatements, runs it again. Other
     * kinds wrap it in lazy, so get() runs it at most once.
     */
    constructor(kind: Int, init: () -> Any?) {
        this.kind = kind
        when (kind) {
            29 -> this.value = init
            else -> this.value = lazy(init)
        }
    }

    constructor(typefaceProvider: TypefaceProvider) {
        this.kind = 24
        this.value = typefaceProvider
    }

    companion object {
        @Volatile
        @JvmField
        var sharedInstance: HandlerHolder? = null

        /**
         * Double-checked locking. The volatile field lets the fast path skip the lock, and the
         * second check under the lock stops two threads from each building the font table.
         */
        @JvmStatic
        fun getInstance(): HandlerHolder {
            sharedInstance?.let { return it }
            synchronized(HandlerHolder::class.java) {
                sharedInstance?.let { return it }
                val instance = HandlerHolder(0)
                sharedInstance = instance
                return instance
            }
        }

        @JvmStatic
        fun flipHorizontally(bitmap: Bitmap): Bitmap {
            val matrix = Matrix()
            matrix.preScale(-1.0f, 1.0f) // Задаем отрицательное значение для ширины, чтобы отразить по горизонтали

            val flipped = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
            flipped.density = DisplayMetrics.DENSITY_DEFAULT

            return flipped
        }
    }

    /**
     * Synchronized on this holder, so the set stays consistent only for callers that also lock
     * this holder.
     */
    @Synchronized
    fun removeRoute(route: Route) {
        (value as LinkedHashSet<Route>).remove(route)
    }

    override fun isJsonArray(value: Any): Boolean {
        return value is JSONArray
    }

    override fun getJsonArray(): JSONArray {
        return value as JSONArray
    }

    /**
     * Needs kind 5. Radius 0 returns the same bitmap; otherwise a new bitmap is returned.
     * ScriptIntrinsicBlur accepts at most 25, so larger radii shrink the image instead. Radius 50
     * gives scale 2: a 400x300 image is blurred at 200x150 with radius 25 and returned at that
     * smaller size.
     */
    fun blurBitmap(radius: Int, image: Bitmap): Bitmap {
        if (radius == 0) return image

        var effectiveRadius = radius
        var scale = 1f

        if (effectiveRadius > 25) {
            scale = 1f * effectiveRadius / 25
            effectiveRadius = 25
        }

        val scaledBitmap = if (scale == 1f) {
            // Copy so the caller's bitmap is not overwritten when the result is copied back.
            image.copy(image.config, false)
        } else {
            Bitmap.createScaledBitmap(
                image,
                (image.width / scale).toInt(),
                (image.height / scale).toInt(),
                false
            )
        }

        val rs = (value as RenderScript)
        val allocationIn = Allocation.createFromBitmap(rs, scaledBitmap)
        val allocationOut = Allocation.createTyped(rs, allocationIn.type)
        ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            .apply {
                setRadius(effectiveRadius.toFloat())
                setInput(allocationIn)
                forEach(allocationOut)
            }
        // The blurred result is written over the scaled copy, which is what gets returned. The
        // allocations are then destroyed to release their native memory.
        allocationOut.copyTo(scaledBitmap)
        allocationIn.destroy()
        allocationOut.destroy()

        return scaledBitmap
    }

    override fun onMenuClosed(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        // Closing a submenu closes its root menu, so the whole chain is dismissed.
        if (menu is MenuItemImpl) {
            menu.parentMenu.getRootMenu().close(false)
        }
        (value as ActionMenuPresenter).f?.onMenuClosed(menu, allMenusAreClosing)
    }

    override fun onPreviousClick(it: View?) {
        val page = (value as PagerHolder).pager as p_2
        it as p_2

        val currentPosition = it.currentItem
        // Moves one page back from the clicked pager's current item, and only when page.s is set.
        val nextPosition = currentPosition - 1

        if (page.s) {
            page.d(nextPosition, true)
        }
    }

    override fun onResultReceived(
        resultCode: Int,
        resultData: Serializable?
    ) {
        val diagnosticCode = when (resultCode) {
            ProfileInstaller.RESULT_INSTALL_SUCCESS -> "RESULT_INSTALL_SUCCESS"
            ProfileInstaller.RESULT_ALREADY_INSTALLED -> "RESULT_ALREADY_INSTALLED"
            ProfileInstaller.RESULT_UNSUPPORTED_ART_VERSION -> "RESULT_UNSUPPORTED_ART_VERSION"
            ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            ProfileInstaller.RESULT_NOT_WRITABLE -> "RESULT_NOT_WRITABLE"
            ProfileInstaller.RESULT_INSTALL_SKIP_FILE_SUCCESS -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            ProfileInstaller.RESULT_DELETE_SKIP_FILE_SUCCESS -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            ProfileInstaller.RESULT_DESIRED_FORMAT_UNSUPPORTED -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            ProfileInstaller.RESULT_IO_EXCEPTION -> "RESULT_IO_EXCEPTION"
            ProfileInstaller.RESULT_PARSE_EXCEPTION -> "RESULT_PARSE_EXCEPTION"
            else -> ""
        }
        // These three results are logged as errors, with resultData as the throwable. Every other
        // result is debug-logged, and an unknown code logs an empty message.
        if (resultCode == ProfileInstaller.RESULT_IO_EXCEPTION || resultCode == ProfileInstaller.RESULT_PARSE_EXCEPTION || resultCode == ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND) {
            Log.e("ProfileInstaller", diagnosticCode, resultData as Throwable?)
        } else {
            Log.d("ProfileInstaller", diagnosticCode)
        }
        (value as ProfileInstallReceiver).setResultCode(
            resultCode
        )
    }

    override fun logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun notifyLocationResult(callback: Any) {
        (callback as LocationUpdateCallback).onLocationResult(value as LocationResult)
    }

    /**
     * Kind 19 drives a StickerViewHolder and clears its image. Any other kind treats value as a
     * StickerPickerItem.
     */
    override fun showLoading() {
        when(kind) {
            19 -> {
                val holder = value as StickerViewHolder
                ((holder.binding.progressBar
                    ) as ProgressBar).visibility = View.VISIBLE
                ((holder.binding
                    .imageView
                    ) as AppCompatImageView).setImageBitmap(null)
            }
            else -> {
                val holder = value as StickerPickerItem
                (holder.binding.progressView
                        ).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Kind 12 builds a new ResultProvider on every call. Other kinds return the lazy value, which
     * is computed once.
     */
    override fun get(): Any? {
        return when (kind) {
            12 -> {
                val context = (value as ObjectHolder).value as Context
                val first = O_2(11)
                val second = O_2(10)
                ResultProvider(context, first, second)
            }
            else -> (value as Lazy<*>).value
        }
    }

    override fun onUpdate(params: AcknowledgeParams?) {
        (this.value as Refresher).refresh()
    }

    override fun createFromJson(name: String?, `object`: JSONObject?): JsonTemplate? {
        return LogState.createFromJson(this, name, `object`)
    }

    @Suppress("UNCHECKED_CAST")
    override fun get(name: String): JsonTemplate? {
        return (value as IndexedMap<String, Any?>).get(name) as JsonTemplate?
    }

    override fun onSubMenuSelected(subMenu: MenuBuilder): Boolean {
        val presenter = value as androidx.appcompat.widget.ActionMenuPresenter
        // The presenter.d submenu returns false without being forwarded. Others go to the
        // callback, and the result is false when no callback is set.
        if (subMenu === presenter.d) {
            return false
        }

        val callback = presenter.f
        return callback?.onSubMenuSelected(subMenu) ?: false
    }

    override fun showBitmap(bitmap: Bitmap) {
        when(kind) {
            19 -> {
                val holder = value as StickerViewHolder
                ((holder.binding.progressBar
                        ) as ProgressBar).visibility = View.GONE
                ((holder.binding.imageView
                        ) as AppCompatImageView).setImageBitmap(bitmap)
            }
            else -> {
                val holder = value as StickerPickerItem
                (holder.binding.progressView
                        ).visibility = View.GONE
                (holder.binding.imageView
                        ).setImageBitmap(bitmap)
                // Refreshes the item's controls once the image is in place.
                holder.updateControls()
            }
        }
    }

    override fun hideLoading() {
        when(kind) {
            19 -> {
                val holder = value as StickerViewHolder
                ((holder.binding.progressBar
                        ) as ProgressBar).visibility = View.GONE
                ((holder.binding.imageView
                        ) as AppCompatImageView).setImageBitmap(null)
            }
            else -> {
                val holder = value as StickerPickerItem
                (holder.binding.progressView
                        ).visibility = View.GONE
                (holder.binding.imageView
                        ).setImageBitmap(null)
                holder.updateControls()
            }
        }
    }


    @Suppress("UNCHECKED_CAST")
    fun executeStatements(actionOnError: Int, vararg statements: SqlStatement): TaggedValue {
        LogState.requireValue(actionOnError, "actionOnError")
        var position = 1
        var current: SqlStatement? = null
        val errors = ArrayList<StatementError>()

        // Rethrows or records a failed statement, depending on actionOnError.
        fun onStatementError(e: RuntimeException) {
            // position is 1-based, so the third of five statements reports "(3 out 5)".
            val message = "Exception at statement '$current' ($position out ${statements.size})"
            when (Ordinals.ordinal(actionOnError)) {
                0 -> throw SQLException(message, e)
                1 -> errors.add(StatementError(message, null, e))
            }
        }

        var database: DatabaseWrapper? = null
        var connection: Xu? = null
        try {
            database = (value as () -> Any?)() as DatabaseWrapper
            connection = Xu(database)
            val db: SQLiteDatabase = database.db
            db.beginTransaction()
            for (statement in statements) {
                current = statement
                try {
                    statement.execute(connection)
                } catch (e: SQLException) {
                    onStatementError(e)
                } catch (e: IllegalStateException) {
                    onStatementError(e)
                }
                position++
            }
            // Reached only when nothing escaped the loop. Without this call the transaction is not
            // committed.
            db.setTransactionSuccessful()
        } catch (e: SQLException) {
            errors.add(StatementError("Error during statements execution.", null, e))
        } catch (e: IllegalStateException) {
            errors.add(StatementError("Error during statements execution.", null, e))
        } finally {
            // Runs on failure too. The order is b_2.w, then closing the connection, then b_2.o.
            if (database != null) {
                b_2.w(database)
            }
            connection?.close()
            if (database != null) {
                b_2.o(database)
            }
        }
        return TaggedValue(29, errors)
    }

    /**
     * Looks up without creating an entry. On a hit, the entry's values are replaced by the
     * request's values, or DefaultValues.EMPTY when configuration is null, and then updated.
     * Returns null on a miss.
     */
    fun getEntry(configuration: RequestConfig?, tag: CacheTag): CacheEntry? {
        val map = value as LinkedHashMap<Any?, Any?>
        // Locks the map itself, so this method and getOrCreateEntry never interleave on it.
        synchronized(map) {
            val entry = map[tag.key] as CacheEntry?
            if (entry != null) {
                entry.values = if (configuration != null) configuration.values else DefaultValues.EMPTY
                entry.update()
            }
            return entry
        }
    }

    /**
     * Like getEntry, but a miss inserts a new entry under the key. The lock makes the check and
     * the insert one step, so two callers cannot create duplicate entries.
     */
    fun getOrCreateEntry(configuration: RequestConfig?, cacheTag: CacheTag): CacheEntry {
        synchronized(value as LinkedHashMap<Any?, Any?>) {
            val map = value as LinkedHashMap<Any?, Any?>
            var entry = map[cacheTag.key]
            if (entry == null) {
                entry = CacheEntry()
                map[cacheTag.key] = entry
            }

            val entry1 = entry as CacheEntry
            entry1.values = if (configuration != null) configuration.values else DefaultValues.EMPTY
            entry1.update()
            return entry1
        }
    }
}
