/*
 * Gathers unrelated roles behind four untyped fields: loading SVG drawables over HTTP with a weak
 * in-memory cache, resolving a select control's text when its variable changes, tracking queued
 * and running calls, building a codepoint table from emoji metadata, refreshing a pager's
 * accessibility page actions, registering location callbacks over a binder proxy, and drawing
 * rounded-rectangle indicators. Each constructor, and getInstance, fills holder, client, queue and
 * cache with different types, and most methods cast those fields to what they need. So a method
 * only works on an instance built for its role; on any other instance its casts throw.
 */
package app.svg

import accessibility.AccessibilityAction
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.PictureDrawable
import android.os.Handler
import android.os.Parcel
import androidx.emoji2.text.e_2
import androidx.emoji2.text.r_2
import androidx.emoji2.text.u_2
import androidx.lifecycle.s_2
import androidx.viewpager2.widget.p_2
import async.AsyncBuilders
import async.AsyncJob
import async.DispatcherRegistry
import binder.ServiceProxy
import binders.ValueUpdater
import callbacks.CompletionCallback
import com.google.android.gms.internal.location.zzba
import com.google.android.gms.internal.location.zzbc
import compat.ViewAccessibility
import contextutil.ContextOps
import core.LogScope
import emojidata.MetadataTable
import errors.ErrorCollector
import expressions.ExpressionResolver
import httpcall.HttpCall
import httpclient.HeaderList
import httpclient.HttpClient
import httpclient.HttpClientBuilder
import httpclient.UrlBuilder
import httputil.HttpUtil
import httputil.NamedThreadFactory
import imageloading.ImageCallback
import imageloading.ImageLoader
import imageloading.LoadReference
import indicators.IndicatorDrawer
import indicatorshapes.IndicatorStyle
import app.indicator.RoundedRectShape
import indicatorshapes.RoundedRectSize
import indicatorsize.ItemSize
import location.CallbackTransport
import location.LocationClient
import location.ParcelUtil
import app.ui.wrapper.TaggedHolder
import model.SelectDiv
import observers.LifecycleWatcher
import pagecommands.NextPageCommand
import reporting.CrashReportDispatcher
import scheduling.Scheduler
import scopes.AsyncScope
import scopes.MainDispatcherSource
import support.Container
import svgloading.BytesLoadReference
import svgloading.CallReference
import svgloading.CompletedReference
import svgloading.DrawableDecoder
import svgloading.LoadTask
import tasks.ScheduledTask
import variables.VariableObserver
import widget.SelectView
import workconfig.TaskConfig
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * The same field can hold a client, a deque, a map, a Paint or a metadata table depending on how
 * the instance was built, so check which constructor produced an instance before calling a method
 * on it.
 */
@Suppress("unused")
class DiamondDialogViews : ImageLoader, VariableObserver, IndicatorDrawer {
    var holder: Any? = null
    var client: Any? = null
    var queue: Any? = null
    var cache: Any? = null

    constructor(holder: Any?, client: Any?, queue: Any?, cache: Any?) {
        this.holder = holder
        this.client = client
        this.queue = queue
        this.cache = cache
    }

    /**
     * Leaves every field null; getInstance and the Typeface constructor fill them right after.
     */
    constructor()

    /**
     * On a cache hit it calls onSuccess synchronously and returns a CompletedReference; otherwise
     * it starts a LoadTask on the AsyncScope in client and returns a CallReference wrapping the
     * same HttpCall. The call is built before the cache check, so a hit still pays for URL
     * parsing.
     */
    override fun loadImage(imageUrl: String, callback: ImageCallback): LoadReference {
        var string = imageUrl
        val m : MutableMap<String?, String?> = LinkedHashMap<String?, String?>()
        val emptyList = ArrayList<String>(20)
        if (string.startsWith("ws:", ignoreCase = true)) {
            val substring = string.substring(3)
            string = "http:".plus(substring)
        } else if (string.startsWith("wss:", ignoreCase = true)) {
            val substring: String = string.substring(4)
            string = "https:".plus(substring)
        }
        val aBuilder = UrlBuilder()
        aBuilder.parse(null, string)
        val aBuild = aBuilder.build()
        val array = emptyList.toTypedArray()
        val build = HeaderList(array)
        val emptyBytes = HttpUtil.emptyBytes
        val tags = if (m.isEmpty()) emptyMap() else Collections.unmodifiableMap<String?, String?>(LinkedHashMap(m))
        val request = CrashReportDispatcher(aBuild, "GET", build, null, tags)
        val newCall = HttpCall(this.holder as HttpClient, request)
        val drawableCache = this.cache as Container
        val drawable = (drawableCache.content as WeakHashMap<String, PictureDrawable?>)[imageUrl]
        if (drawable != null) {
            callback.onSuccess(drawable)
            return CompletedReference()
        }
        val task = LoadTask(callback, this, imageUrl, newCall, null)
        AsyncBuilders.start(this.client as AsyncScope, 0, task, 3)
        return CallReference(newCall)
    }

    override fun loadImageBytes(imageUrl: String, callback: ImageCallback): LoadReference {
        return BytesLoadReference(this, imageUrl, callback)
    }

    override fun hasSvgSupport(): Boolean? {
        return true
    }
    /**
     * Lazily creates the executor that runs queued calls.
     */
    @Synchronized
    fun ensureExecutor() {
        // The instance lock makes concurrent first calls create one pool. It has no core threads
        // and no practical thread cap, idle threads exit after 60 seconds, and the
        // SynchronousQueue hands each task straight to a thread, so a submission reuses an idle
        // thread or starts a new one.
        if ((this.holder as ThreadPoolExecutor?) == null) {
            val unit = TimeUnit.SECONDS
            val queue: SynchronousQueue<Runnable> = SynchronousQueue()
            val stringBuilder = HttpUtil.clientName + " Dispatcher"
            val threadFactory = NamedThreadFactory(stringBuilder, 0, false)
            this.holder = ThreadPoolExecutor(0, Int.MAX_VALUE, 60, unit, queue, threadFactory)
        }
        (this.holder as ThreadPoolExecutor?)!!
    }

    /**
     * Requires holder to be a Scheduler whose handlerHolder Container wraps a Handler; the
     * ScheduledTask runs later on that Handler's thread, not during this call.
     */
    fun postToMainThread() {
        val task = ScheduledTask(this, 2)
        (((this.holder as Scheduler).handlerHolder as Container).content as Handler).post(task)
    }

    /**
     * Matches options whose value expression, evaluated with the resolver in cache, equals the new
     * string; the lazy sequence means the second hasNext only scans for a second match. Example:
     * values "a", "b", "a" and input "a" select the first "a" with one warning; input "c" records
     * an error and sets empty text.
     */
    override fun onVariableChanged(o: Any?) {
        val value: String = o as String
        val resolver = this.cache as ExpressionResolver
        val options = (this.holder as SelectDiv).options.asSequence()
            .filter { it.value.evaluate(resolver) == value }
            .iterator()
        val errorCollector = this.queue as ErrorCollector
        val text: CharSequence
        if (!options.hasNext()) {
            val error = Throwable("No option found with value = \"$value\"")
            errorCollector.errors.add(error)
            // The problem is added and then announced, and the select still gets a text, empty
            // here, instead of failing.
            errorCollector.notifyChanged()
            text = ""
        } else {
            val option = options.next()
            if (options.hasNext()) {
                val error = Throwable("Multiple options found with value = \"$value\", selecting first one")
                errorCollector.errors.add(error)
                errorCollector.notifyChanged()
            }
            // An option without text falls back to its value expression, so the view shows the
            // value itself.
            text = (option.text ?: option.value).evaluate(resolver) as CharSequence
        }
        (this.client as SelectView).setText(text)
    }

    @Synchronized
    fun onCallRemoved() {
    }

    // Promotes ready calls; only the checks of the shrunk original remain.
    fun promoteCalls() {
        val emptyBytes = HttpUtil.emptyBytes
        val executable = ArrayList<Any?>()
        synchronized(this) {
            val iterator = (this.client as ArrayDeque<*>).iterator()
            if (iterator.hasNext()) {
                if (iterator.next() != null) {
                    throw ClassCastException()
                }
                val runningCount = (this.queue as ArrayDeque<*>).size
                onReadyCall()
                if (runningCount < 64) {
                    throw NullPointerException()
                }
            }
            runningCallsCount()
        }
        if (executable.size <= 0) {
            return
        }
        if (executable[0] == null) {
            ensureExecutor()
            throw NullPointerException()
        }
        throw ClassCastException()
    }

    @Synchronized
    fun onReadyCall() {
    }


    /**
     * Needs queue and cache to be ArrayDeques, as the Int constructor with 8 sets up; 2 queued
     * plus 3 in cache gives 5.
     */
    @Synchronized
    fun runningCallsCount(): Int {
        val n = (this.queue as ArrayDeque<*>).size + (this.cache as ArrayDeque<*>).size
        return n
    }
    override fun setValueUpdater(updater: ValueUpdater) {
        (this.client as SelectView).setValueUpdater(updater)
    }

    /**
     * Fills client with two chars per list entry so each codepoint fits even as a surrogate pair.
     * The list length is read twice from the field at offset 6; a zero offset means the field is
     * absent, giving length 0, an empty array and no loop iterations.
     */
    constructor(typeface: Typeface, config: MetadataTable) : this(){
        this.cache = typeface
        this.holder = config
        this.queue = r_2(1024)
        val entry: Int = config.offset(6)
        var kvPairCount = 0
        if (entry != 0) {
            // The int at pos is a relative offset to the list, whose first int is its length: pos
            // 100 holding 20 reads the length at 120.
            var pos: Int = entry + config.position
            kvPairCount =
                (config.buffer as ByteBuffer).getInt((config.buffer as ByteBuffer).getInt(pos) + pos)
        }
        this.client = CharArray(kvPairCount * 2)
        val entry1: Int = (this.holder as MetadataTable).offset(6)
        var listLength = 0
        if (entry1 != 0) {
            val pos1: Int = entry1 + (this.holder as MetadataTable).position
            listLength = ((this.holder as MetadataTable).buffer as ByteBuffer)
                .getInt(((this.holder as MetadataTable).buffer as ByteBuffer).getInt(pos1) + pos1)
        }
        for (i in 0..<listLength) {
            val emojiMetadata = u_2(this, i)
            val item = emojiMetadata.c()
            // An absent id field leaves the id at 0.
            val entry2: Int = item.offset(4)
            var id = 0
            if (entry2 != 0) {
                id = (item.buffer as ByteBuffer).getInt(entry2 + item.position)
            }
            Character.toChars(id, this.client as CharArray?, i * 2)
            // Rejects a non-positive b() before b() - 1 is passed on.
            require(emojiMetadata.b() > 0) { "invalid metadata codepoint length" }
            (this.queue as r_2).a(emojiMetadata, 0, emojiMetadata.b() - 1)
        }
    }

    /**
     * Clears all four page actions first, so a pager with no items or with s false ends with none;
     * then next is re-added only while e < itemCount - 1 and previous only while e > 0. With
     * itemCount 3, e 0 gets only next, e 1 both, e 2 only previous.
     */
    fun updatePageActions() {
        var viewPager = this.cache as p_2
        ViewAccessibility.removeAction(viewPager, android.R.id.accessibilityActionPageLeft)
        ViewAccessibility.notifyStateChanged(viewPager, 0)
        ViewAccessibility.removeAction(viewPager, android.R.id.accessibilityActionPageRight)
        ViewAccessibility.notifyStateChanged(viewPager, 0)
        ViewAccessibility.removeAction(viewPager, android.R.id.accessibilityActionPageUp)
        ViewAccessibility.notifyStateChanged(viewPager, 0)
        ViewAccessibility.removeAction(viewPager, android.R.id.accessibilityActionPageDown)
        ViewAccessibility.notifyStateChanged(viewPager, 0)
        val adapter = viewPager.adapter
        if (adapter != null) {
            val itemCount = adapter.itemCount
            if (itemCount != 0 && viewPager.s) {
                val orientation = viewPager.orientation
                val previousCommand = this.client as Container
                val nextCommand = this.holder as NextPageCommand
                // Orientation 0 uses left/right ids and any other value up/down; when h.Q()
                // returns 1 left and right swap, so next becomes page-left.
                if (orientation == 0) {
                    val reversed =
                        viewPager.h.Q() == 1
                    var nextAction = android.R.id.accessibilityActionPageRight
                    if (reversed) {
                        nextAction = android.R.id.accessibilityActionPageLeft
                    }
                    var previousAction = android.R.id.accessibilityActionPageLeft
                    if (reversed) {
                        previousAction = android.R.id.accessibilityActionPageRight
                    }
                    if (viewPager.e < itemCount - 1) {
                        ViewAccessibility.replaceAction(
                            viewPager,
                            AccessibilityAction(null, nextAction, null, null),
                            nextCommand
                        )
                    }
                    if (viewPager.e > 0) {
                        ViewAccessibility.replaceAction(
                            viewPager,
                            AccessibilityAction(null, previousAction, null, null),
                            previousCommand
                        )
                    }
                } else {
                    if (viewPager.e < itemCount - 1) {
                        ViewAccessibility.replaceAction(
                            viewPager,
                            AccessibilityAction(
                                null,
                                android.R.id.accessibilityActionPageDown,
                                null,
                                null
                            ),
                            nextCommand
                        )
                    }
                    if (viewPager.e > 0) {
                        ViewAccessibility.replaceAction(
                            viewPager,
                            AccessibilityAction(
                                null,
                                android.R.id.accessibilityActionPageUp,
                                null,
                                null
                            ),
                            previousCommand
                        )
                    }
                }
            }
        }
    }

    /**
     * Reuses the transport mapped to callback.c or creates one and stores it under that key, so
     * repeated requests share one transport that clearAll later finds. A null key leaves transport
     * null and returns without contacting the service.
     */
    fun requestUpdates(zzba: zzba, callback: e_2, config: CompletionCallback) {
        ((this.holder as TaggedHolder).client as LocationClient).checkConnected()
        val obj = callback.c
        var transport: CallbackTransport? = null
        if (obj != null) {
            val transports = this.cache as HashMap<Any?, CallbackTransport?>
            synchronized(transports) {
                transport = transports[obj]
                if (transport == null) {
                    transport = CallbackTransport(callback)
                }
                transports[obj] = transport
            }
        }
        if (transport == null) {
            return
        }
        // The Parcel holds the interface token, an int 1, then the zzbc, and goes out through
        // transactOneway with code 59.
        val proxy: ServiceProxy = (this.holder as TaggedHolder).getService()
        val request = zzbc(
            1,
            zzba,
            null,
            null,
            transport,
            config
        )
        val parcel: Parcel = Parcel.obtain()
        parcel.writeInterfaceToken(proxy.descriptor)
        val flag = ParcelUtil.flag
        parcel.writeInt(1)
        request.writeToParcel(parcel, 0)
        proxy.transactOneway(59, parcel)
    }

    /**
     * Empties the three maps, each under its own monitor; every non-null transport in the cache
     * map first gets a zzbc built with 2, framed like requestUpdates, before that map is cleared.
     */
    fun clearAll() {
        var transport: CallbackTransport?
        var proxy: ServiceProxy
        var request: zzbc
        synchronized(this.client!!) {
            val iterator = (this.client as java.util.HashMap<*, *>).values.iterator()
            while (iterator.hasNext()) {
                if (iterator.next() != null) throw ClassCastException()
            }
            (this.client as java.util.HashMap<*, *>).clear()
        }
        synchronized(this.cache!!) {
            val it2: Iterator<*> = (this.cache as java.util.HashMap<*, *>).values.iterator()
            while (true) {
                if (!it2.hasNext())  break
                transport = it2.next() as CallbackTransport?
                if (transport != null) {
                    proxy = (this.holder as TaggedHolder).getService()
                    request =
                        zzbc(2, null, null, null, transport, null)
                    val parcel = Parcel.obtain()
                    parcel.writeInterfaceToken(proxy.descriptor)
                    val flag = ParcelUtil.flag
                    parcel.writeInt(1)
                    request.writeToParcel(parcel, 0)
                    proxy.transactOneway(59, parcel)
                }
            }
            (this.cache as java.util.HashMap<*, *>).clear()
        }
        synchronized(this.queue!!) {
            val it3: Iterator<*> = (this.queue as java.util.HashMap<*, *>).values.iterator()
            while (true) {
                if (!it3.hasNext()) break
                if (it3.next() != null) throw ClassCastException()
            }
            (this.queue as java.util.HashMap<*, *>).clear()

        }
    }

    /**
     * With 8 the instance does call bookkeeping: client, queue and cache are empty deques and
     * holder stays null until ensureExecutor fills it. Any other value builds the image loader: an
     * HttpClient, an AsyncScope on a fresh job plus the main dispatcher, a DrawableDecoder and a
     * Container for the drawable cache.
     */
    constructor(i: Int){
        when (i) {
            8 -> {
                this.client = ArrayDeque<Any?>()
                this.queue = ArrayDeque<Any?>()
                this.cache = ArrayDeque<Any?>()
            }
            else -> {
                val builder = HttpClientBuilder()
                this.holder = HttpClient(builder)
                val job: AsyncJob = AsyncBuilders.createJob()
                val coroutineContext = DispatcherRegistry.defaultDispatcher

                this.client = AsyncScope(ContextOps.combine(job, MainDispatcherSource.dispatcher))
                this.queue = DrawableDecoder()
                this.cache = Container(1)
            }
        }
    }

    /**
     * Fills rectF with the shape's color using the Paint in client, then draws a border with the
     * Paint in queue only when border color and width are both nonzero; corner radii come from
     * itemSize.
     */
    override fun drawActiveItem(canvas: Canvas, rectF: RectF) {
        val shapeState = (this.holder as IndicatorStyle).activeShape
        val colorBgs = shapeState as RoundedRectShape
        val paint = this.client as Paint
        paint.color = shapeState.z()
        val cornerRadiiPx = colorBgs.itemSize
        val cr = cornerRadiiPx.cornerRadius
        canvas.drawRoundRect(rectF, cr, cr, paint)
        val borderColor: Int = colorBgs.borderColor
        if (borderColor != 0) {
            val borderSize: Float = colorBgs.borderWidth
            if (borderSize == 0.0f) {
                return
            }
            val borderPaint = this.queue as Paint
            borderPaint.color = borderColor
            borderPaint.strokeWidth = borderSize
            val borderCorner = cornerRadiiPx.cornerRadius
            canvas.drawRoundRect(rectF, borderCorner, borderCorner, borderPaint)
        }
    }

    /**
     * Rebuilds the RectF in cache around the center, rounding each edge up: center 10.3 and width
     * 5 give left ceil(7.8) = 8 and right ceil(12.8) = 13. The box is reused, so it is valid only
     * until the next call.
     */
    override fun drawItem(
        canvas: Canvas,
        centerX: Float,
        centerY: Float,
        itemSize: ItemSize,
        fillColor: Int,
        borderSize: Float,
        borderColor: Int
    ) {
        val state = itemSize as RoundedRectSize
        val paint = client as Paint
        paint.color = fillColor
        val box = cache as RectF
        val width = state.itemWidth
        box.left = Math.ceil((centerX - width / 2.0f).toDouble()).toFloat()
        val height = state.itemHeight
        box.top = Math.ceil((centerY - height / 2.0f).toDouble()).toFloat()
        box.right = Math.ceil((centerX + width / 2.0f).toDouble()).toFloat()
        box.bottom = Math.ceil((centerY + height / 2.0f).toDouble()).toFloat()
        // A positive border shrinks the box by half its width per side so a stroke centered on the
        // edge stays inside the original bounds: borderSize 2 turns 8..13 into 9..12. The fill
        // uses the shrunk box too.
        if (borderSize > 0) {
            val inset = borderSize / 2f
            box.left += inset
            box.top += inset
            box.right -= inset
            box.bottom -= inset
        }
        run {
            val cr = state.cornerRadius
            canvas.drawRoundRect(box, cr, cr, paint)
        }

        run {
            // Draw border
            if (borderColor != 0 && borderSize != 0f) {

                val cornerRadius = state.cornerRadius
                val borderPaint = queue as Paint
                borderPaint.color = borderColor
                borderPaint.strokeWidth = borderSize
                canvas.drawRoundRect(
                    box,
                    cornerRadius,
                    cornerRadius,
                    borderPaint
                )
            }
        }
    }
    /**
     * Locks on the queue object around the owner map in client. The first view for an owner
     * creates an insertion-ordered set and passes the LifecycleWatcher in cache to owner.f().a;
     * later views join the set, duplicates ignored. Returns Unit for a first registration,
     * otherwise whether the set grew.
     */
    fun registerView(owner: s_2, view: LogScope): Any? = synchronized(this.queue!!) {
        if (!((this.client as HashMap<*, *>).containsKey(owner))) {
            (this.client as HashMap<s_2, MutableSet<LogScope>>).put(owner, linkedSetOf(view))
            owner.f().a(this.cache as LifecycleWatcher)
            return@synchronized Unit
        } else {
            (this.client as HashMap<s_2, MutableSet<LogScope>>).get(owner)?.add(view)
        }
    }
    /**
     * A call missing from the cache deque, such as one finished twice, raises AssertionError;
     * promoteCalls runs after the lock is released.
     */
    fun finished(call: HttpCall) {
        val deque = this.cache as ArrayDeque<Any?>
        synchronized(this) {
            if (!deque.remove(call as Any?)) {
                throw AssertionError("Call wasn't in-flight!")
            }
            onCallRemoved()
        }
        promoteCalls()
    }
    companion object {
        private var instance: DiamondDialogViews? = null

        /**
         * Synchronized on the companion so concurrent first calls build one instance; later calls
         * return it and ignore their context and api. Only the application context reaches the
         * field objects.
         */
        @Synchronized
        fun getInstance(context: Context, api: TaskConfig): DiamondDialogViews {
            if (instance == null) {
                instance = DiamondDialogViews().apply {
                    val appContext = context.applicationContext
                    this.holder = CrashReport(appContext, api)
                    this.client = RetentionConfig(appContext, api)
                    this.queue = RegistryKeys(appContext, api)
                    this.cache = StateTracker(appContext, api)
                }
            }

            return instance!!
        }
    }
}
