// The merged library roles of the first commit's src/main/java/app/core/HandlerHolder.kt, cut from the build copy:
// its lines that the build copy no longer holds, in their order, with their first-commit line numbers.
// Not compiled (see README).
// ---- line 3
import actions.ActionCallback
import android.content.ClipDescription
import android.content.Context
// ---- line 7
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
// ---- line 12
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
// ---- line 21
import android.util.Log
import android.view.GestureDetector
// ---- line 25
import androidx.activity.O_2
import androidx.appcompat.widget.ActionMenuPresenter
// ---- line 28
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
// ---- line 44
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
// ---- line 53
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
// ---- line 82
import providers.ValueProvider
import notifiers.ListenerNotifier
import tasks.CompletionListener
import images.ImageCallback
import pages.ClickHandler
import jsonvalues.ValueValidator
import profiles.DiagnosticsReceiver
import templatesource.TemplateSource
import templateparser.TemplateParser
// ---- line 122
            1 -> this.value = WeakHashMap<Any, Any>()
            2 -> {} // ничего не надо
            /**
             * Kind 6 stores an insertion-ordered LinkedHashMap. Of the kinds set here, it is the
             * only one that getEntry and getOrCreateEntry can cast their value to and lock on.
             */
            6 -> this.value = LinkedHashMap<Any, Any>()
            /**
             * 16 is only the starting capacity. The map grows as entries are added, and it can be
             * read and written from several threads without outside locking.
             */
            7 -> this.value = ConcurrentHashMap<Any, Any>(16)
            /**
             * removeRoute casts value to LinkedHashSet<Route>, so it needs a holder built with
             * this kind.
             */
            10 -> this.value = LinkedHashSet<Any>()
            /**
             * The handler is bound to the main looper, so anything posted through it runs on the
             * UI thread, whichever thread posts it.
             */
            11 -> this.value = android.os.Handler(android.os.Looper.getMainLooper())
            /**
             * getJsonArray casts value to JSONArray, so it needs a holder built with kind 17.
             */
            17 -> this.value = org.json.JSONArray()
            /**
             * get(name) casts value to this IndexedMap and looks up JSON templates in it by name.
             */
            27 -> this.value = IndexedMap<String, Any?>(0)
// ---- line 190
    constructor(context: Context, listener: GestureDetector.SimpleOnGestureListener, handler: Handler) {
        // The handler passed in sets the thread the detector's gesture callbacks are delivered on.
        this.kind = 8;
        this.value = GestureDetector(context, listener, handler)
    }
// ---- line 195
    constructor(uri: Uri, description: ClipDescription, link: Uri) {
        // On API 25 and above the three values are wrapped in ContentInfoApi25. On older versions
        // they go into a ValueTriple tagged 11.
        this.kind = 9;
        this.value = if (Build.VERSION.SDK_INT >= 25) ContentInfoApi25(uri, description, link) else ValueTriple(uri, description, link, 11)
    }
// ---- line 207
    constructor(module: ContextModule) {
        // The provider graph is built bottom-up. Each later provider takes the earlier ones as
        // constructor arguments, so the steps below cannot be reordered.
        this.kind = 18
        // Every provider in the chain receives the same tagged module instance.
        val moduleValue = TaggedValue(17, module)
        val firstProvider = Providers.cached(d_2(moduleValue, 1))
        val pairedProvider = Providers.cached(PairHolder(moduleValue, 22, firstProvider))
        val secondProvider = Providers.cached(d_2(moduleValue, 0))
        val combinedProvider = Providers.cached(Pi(pairedProvider, secondProvider, moduleValue, 15))
        // Only the outermost provider is stored, and the inner providers are reachable only
        // through it.
        this.value = Providers.cached(ObjectHolder(20, combinedProvider))
    }
// ---- line 221
    constructor(kind: Int, init: () -> Any?) {
        // The kind chooses how init is kept. get() and executeStatements read value differently,
        // so the kind must match the method that will be called.
        this.kind = kind
        when (kind) {
            // Kind 29 keeps the bare lambda, so executeStatements calls init again on every use
            // and gets a fresh result each time.
            29 -> this.value = init
            else -> this.value = lazy(init)
        }
    }
// ---- line 233
    constructor(typefaceProvider: TypefaceProvider) {
        this.kind = 24
        this.value = typefaceProvider
    }
// ---- line 270
    @Synchronized
    fun removeRoute(route: Route) {
        (value as LinkedHashSet<Route>).remove(route)
    }
// ---- line 279
    override fun isJsonArray(value: Any): Boolean {
        // This tests the argument passed in, not the holder's own value.
        return value is JSONArray
    }
// ---- line 283
    override fun getJsonArray(): JSONArray {
        // This throws ClassCastException when the holder was not built with kind 17.
        return value as JSONArray
    }
// ---- line 334
    override fun onMenuClosed(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        // When the closed menu is a MenuItemImpl, the whole menu tree is closed from its root
        // before the presenter's callback f is told. If f is null, that notification is skipped.
        if (menu is MenuItemImpl) {
            menu.parentMenu.getRootMenu().close(false)
        }
        (value as ActionMenuPresenter).f?.onMenuClosed(menu, allMenusAreClosing)
    }
// ---- line 342
    override fun onPreviousClick(it: View?) {
        // The pager comes from the holder's PagerHolder, but the current position is read from the
        // clicked view, so both must be p_2 instances.
        val page = (value as PagerHolder).pager as p_2
        it as p_2
// ---- line 346
        val currentPosition = it.currentItem
        // The step is always one back. For example, item 3 gives 2, and item 0 gives -1, which is
        // passed on unchanged.
        val nextPosition = currentPosition - 1
// ---- line 350
        if (page.s) {
            // The move happens only when the flag s on page is set.
            page.d(nextPosition, true)
        }
    }
// ---- line 355
    override fun onResultReceived(
        resultCode: Int,
        resultData: Serializable?
    ) {
        // Each known ProfileInstaller result code maps to its own name for the log message. An
        // unknown code gives an empty message.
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
        // Only these three failure codes are logged at error level, with resultData passed as the
        // Throwable (null is allowed). resultData must therefore be a Throwable or null for these
        // codes, or the cast fails. Every other code is logged at debug level. After logging, the
        // code is always forwarded to the receiver.
        if (resultCode == ProfileInstaller.RESULT_IO_EXCEPTION || resultCode == ProfileInstaller.RESULT_PARSE_EXCEPTION || resultCode == ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND) {
            Log.e("ProfileInstaller", diagnosticCode, resultData as Throwable?)
        } else {
            Log.d("ProfileInstaller", diagnosticCode)
        }
        (value as ProfileInstallReceiver).setResultCode(
            resultCode
        )
    }
// ---- line 384
    override fun logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }
// ---- line 388
    override fun notifyLocationResult(callback: Any) {
        (callback as LocationUpdateCallback).onLocationResult(value as LocationResult)
    }
// ---- line 414
    override fun get(): Any? {
        // Kind 12 builds a new ResultProvider on every call, using the Context held in its
        // ObjectHolder, so nothing is cached. Every other kind reads its Lazy, which computes
        // once.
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
// ---- line 430
    override fun onUpdate(params: AcknowledgeParams?) {
        (this.value as Refresher).refresh()
    }
// ---- line 434
    override fun createFromJson(name: String?, `object`: JSONObject?): JsonTemplate? {
        // The work is handed to LogState, which is given this holder along with the name and JSON.
        return LogState.createFromJson(this, name, `object`)
    }
// ---- line 438
    @Suppress("UNCHECKED_CAST")
    override fun get(name: String): JsonTemplate? {
        // The value found under the name is cast to JsonTemplate?, so a null result passes
        // through, while an entry of another type throws.
        return (value as IndexedMap<String, Any?>).get(name) as JsonTemplate?
    }
// ---- line 443
    override fun onSubMenuSelected(subMenu: MenuBuilder): Boolean {
        val presenter = value as androidx.appcompat.widget.ActionMenuPresenter
        // A submenu that is the presenter's own d is refused with false and never reaches the
        // callback.
        if (subMenu === presenter.d) {
            return false
        }
// ---- line 451
        val callback = presenter.f
        // Any other submenu goes to the presenter's callback f. The answer is false when no
        // callback is set.
        return callback?.onSubMenuSelected(subMenu) ?: false
    }
// ---- line 497
    @Suppress("UNCHECKED_CAST")
    fun executeStatements(actionOnError: Int, vararg statements: SqlStatement): TaggedValue {
        // actionOnError is checked before any database work starts.
        LogState.requireValue(actionOnError, "actionOnError")
        // position is 1-based, so it can go straight into the message as "k out n".
        var position = 1
        var current: SqlStatement? = null
        // Errors are collected here in record mode, and also from failures outside the
        // per-statement loop, and then returned to the caller.
        val errors = ArrayList<StatementError>()
// ---- line 504
        // Rethrows or records a failed statement, depending on actionOnError.
        fun onStatementError(e: RuntimeException) {
            // The message uses whichever statement and position were current when the failure was
            // caught.
            val message = "Exception at statement '$current' ($position out ${statements.size})"
            // Ordinal 0 wraps the failure in an SQLException and throws it, which ends the loop.
            // Ordinal 1 records it and the loop goes on. Any other ordinal drops the failure
            // without a trace.
            when (Ordinals.ordinal(actionOnError)) {
                0 -> throw SQLException(message, e)
                1 -> errors.add(StatementError(message, null, e))
            }
        }
// ---- line 514
        var database: DatabaseWrapper? = null
        var connection: Xu? = null
        try {
            // value must be the bare lambda of a kind-29 holder. It is invoked to get the
            // database, so each call of this method fetches the database again.
            database = (value as () -> Any?)() as DatabaseWrapper
            connection = Xu(database)
            val db: SQLiteDatabase = database.db
            // All statements run inside one transaction.
            db.beginTransaction()
            for (statement in statements) {
                current = statement
                try {
                    statement.execute(connection)
                } catch (e: SQLException) {
                    // Both exception types raised by a statement go through the same handler.
                    onStatementError(e)
                } catch (e: IllegalStateException) {
                    onStatementError(e)
                }
                // The position still advances after a recorded failure. For example, with 3
                // statements and the second one failing in record mode, the message reads "(2 out
                // 3)" and statement 3 still runs.
                position++
            }
            // The transaction is marked successful only after the loop completes. A throw in mode
            // 0 skips this line, so the transaction is not marked. In record mode, failed
            // statements do not stop the others from being marked successful.
            db.setTransactionSuccessful()
        } catch (e: SQLException) {
            // In the throw mode a failed statement's exception goes on to the caller.
            if (Ordinals.ordinal(actionOnError) == 0) throw e
            // This catches SQLExceptions raised outside a statement, for example while the
            // database is fetched or the transaction is opened. In non-throw modes they are
            // recorded with a generic message.
            errors.add(StatementError("Error during statements execution.", null, e))
        } catch (e: IllegalStateException) {
            // An IllegalStateException that escapes the loop is recorded whatever the mode.
            errors.add(StatementError("Error during statements execution.", null, e))
        } finally {
            // Cleanup keeps a fixed order: b_2.w on the database, then closing the connection,
            // then b_2.o. The b_2 calls are skipped when the database was never obtained.
            if (database != null) {
                b_2.w(database)
            }
            connection?.close()
            if (database != null) {
                b_2.o(database)
            }
        }
        // The errors list is returned under tag 29. An empty list means nothing was recorded.
        return TaggedValue(29, errors)
    }
// ---- line 552
    fun getEntry(configuration: RequestConfig?, tag: CacheTag): CacheEntry? {
        // The map itself is the lock, the same one getOrCreateEntry uses, so lookups never see a
        // half-made insert.
        val map = value as LinkedHashMap<Any?, Any?>
        synchronized(map) {
            val entry = map[tag.key] as CacheEntry?
            if (entry != null) {
                // A hit is refreshed with the request's values, or with DefaultValues.EMPTY when
                // configuration is null. A miss returns null and adds nothing.
                entry.values = if (configuration != null) configuration.values else DefaultValues.EMPTY
                entry.update()
            }
            return entry
        }
    }
// ---- line 570
    fun getOrCreateEntry(configuration: RequestConfig?, cacheTag: CacheTag): CacheEntry {
        // This takes the same lock on the map as getEntry, so two callers cannot both create an
        // entry for one key.
        synchronized(value as LinkedHashMap<Any?, Any?>) {
            val map = value as LinkedHashMap<Any?, Any?>
            var entry = map[cacheTag.key]
            if (entry == null) {
                // On a miss, a fresh CacheEntry is stored under the tag's key before it is
                // configured. For example, two calls with the same tag return the same entry.
                entry = CacheEntry()
                map[cacheTag.key] = entry
            }
// ---- line 583
            val entry1 = entry as CacheEntry
            // Whether the entry is new or existing, it takes the current request's values, or
            // DefaultValues.EMPTY when configuration is null, and is then updated.
            entry1.values = if (configuration != null) configuration.values else DefaultValues.EMPTY
            entry1.update()
            return entry1
        }
    }
