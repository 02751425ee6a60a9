/*
 * Encodes JSON text as UTF-8, animates indicator items between an inactive and an active shape,
 * applies ImageView attributes and tint, and handles billing override errors, all through four
 * untyped fields whose types each role fixes by casting. On the writer path, writeRaw and
 * writeQuotedString stage characters in a growable char array, writeChars turns them into UTF-8
 * bytes in a byte buffer, and flushBuffer sends the filled part to an UploadWorker and rewinds the
 * offset. On the indicator path, selectItem and updateNeighbors keep a scale from 0 to 1 per
 * position. The radius, color and shape getters interpolate linearly by that scale between the
 * Style's inactive and active shapes. Filling the fields for one role and calling methods of
 * another makes the casts throw.
 */
package tasks

import android.animation.ArgbEvaluator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.util.SparseArray
import android.widget.ImageView

import androidx.appcompat.widget.k0_2
import androidx.appcompat.widget.v_2

import animation.IndicatorAnimation

import app.indicator.CircleIndicator
import app.indicator.CircleShape
import app.indicator.RoundedRectIndicator
import app.indicator.RoundedRectShape
import app.indicator.Style

import com.android.billingclient.api.D_2
import com.android.billingclient.api.y_2
import com.google.android.gms.internal.ads.Es
import com.google.android.gms.internal.play_billing.o0_2

import compat.ViewAttributeCompat

import errors.NoBranchMatchedException

import json.JsonEscapes
import json.JsonTextWriter
import json.JsonWriteException

import registry.ManifestRegistry

import res.Styleables

import shape.Closeables

import tint.TintState

import upload.UploadWorker

import java.util.Arrays
import java.util.concurrent.TimeoutException

class PartFilterTask : JsonTextWriter, IndicatorAnimation {
    /**
     * For the writer, data is the byte buffer and for the indicator an ArgbEvaluator.
     * applyImageTint reads it as a fallback TintState, and handleOverrideError runs it as a
     * Runnable.
     */
    var data: Any? = null
    /**
     * store is the writer's char scratch array, the indicator's scale map, the TintState built on
     * API 21, or the y_2 used by handleOverrideError. ensureCapacity may replace the array, so
     * callers read it back after each call.
     */
    var store: Any? = null
    /**
     * For the writer, pos is the next free byte in data and drops to 0 on flush. For the
     * indicator, it is the item count at which updateNeighbors wraps.
     */
    var pos: Int = 0
    /**
     * target is the UploadWorker for flushes, the Style for the indicator, or the ImageView set by
     * the second constructor.
     */
    var target: Any? = null

    constructor() {
        this.pos = 0
    }

    constructor(view: ImageView) {
        this.pos = 0
        this.target = view
    }

    /**
     * A zero scale removes the entry, which getScale reads back as 0 anyway, so the map holds only
     * nonzero positions. Other values are stored as their absolute value, for example -0.3 as 0.3.
     */
    fun putScale(i: Int, f: Float) {
        val sparseArray = this.store as SparseArray<Float>
        if (f == 0.0f) {
            sparseArray.remove(i)
        } else {
            sparseArray.put(i, Math.abs(f))
        }
    }

    /**
     * Encodes the first i chars of cArr as UTF-8 into data, advancing pos. Each branch flushes
     * first when fewer bytes remain than its sequence needs. Since pos is 0 after a flush, data
     * must hold at least 4 bytes for a surrogate pair to fit.
     */
    fun writeChars(cArr: CharArray, i: Int) {
        if (i < 0) {
            throw IllegalArgumentException("count < 0")
        }
        // A count of 0 passes both checks and writes nothing.
        if (i > cArr.size) {
            throw IllegalArgumentException(
                "count > string.length: $i > ${cArr.size}"
            )
        }
        var i2 = 0
        while (i2 < i) {
            val c = cArr[i2]
            val bArr = this.data as ByteArray
            if (c.code < 128) {
                if (bArr.size - this.pos < 1) {
                    flushBuffer()
                }
                val i3 = this.pos
                this.pos = i3 + 1
                bArr[i3] = c.code.toByte()
                var i4 = i2 + 1
                // Copy the following ASCII run directly while it fits into the buffer
                val min = Math.min(i, (bArr.size - (i3 + 1)) + i4)
                // min is the smaller of the count and the first index whose byte would no longer
                // fit. With a 16-byte buffer, the first char written at 10 (pos now 11), i4 = 3
                // and count 20, min is min(20, 5 + 3) = 8. Chars 3 to 7 then fill bytes 11 to 15,
                // and a non-ASCII char stops the run early for the outer loop to encode.
                while (i4 < min) {
                    val c2 = cArr[i4]
                    if (c2.code >= 128) {
                        break
                    }
                    bArr[this.pos] = c2.code.toByte()
                    this.pos++
                    i4++
                }
                // i2 jumps past the copied run, and continue skips the shared i2++ at the loop
                // end.
                i2 = i4
                continue
            } else if (c.code < 2048) {
                if (bArr.size - this.pos < 2) {
                    flushBuffer()
                }
                val i5 = this.pos
                this.pos = i5 + 1
                val i6 = this.pos
                bArr[i5] = ((c.code shr 6) or 192).toByte()
                this.pos = i5 + 2
                bArr[i6] = ((c.code and 63) or 128).toByte()
            } else {
                // This is the surrogate range U+D800 to U+DFFF. A high surrogate must be followed,
                // within the count, by a low one.
                if (c.code in 55296..57343) {
                    var c2 = '\u0000'
                    if (i2 + 1 < i) {
                        c2 = cArr[i2 + 1]
                    }
                    // A high surrogate that is the last counted char sees c2 as U+0000 and is
                    // treated as unpaired. The same holds for any low surrogate met first.
                    if (c.code > 56319 || 56320 > c2.code || c2.code >= 57344) {
                        // Unpaired surrogate is written as '?'
                        if (bArr.size - this.pos < 1) {
                            flushBuffer()
                        }
                        bArr[this.pos] = 63.toByte()
                        this.pos++
                        i2++
                        continue
                    } else {
                        // The pair is combined into one code point. For example, D83D DE00 gives
                        // 0xF600 + 0x10000 = U+1F600, written as F0 9F 98 80.
                        val codePoint =
                            (((c.code and 1023) shl 10) or (c2.code and 1023)) + 65536
                        if (bArr.size - this.pos < 4) {
                            flushBuffer()
                        }
                        val i7 = this.pos
                        bArr[i7] = ((codePoint shr 18) or 240).toByte()
                        bArr[i7 + 1] = (((codePoint shr 12) and 63) or 128).toByte()
                        bArr[i7 + 2] = (((codePoint shr 6) and 63) or 128).toByte()
                        bArr[i7 + 3] = ((codePoint and 63) or 128).toByte()
                        this.pos = i7 + 4
                        // Both surrogates are consumed, so the index moves by 2.
                        i2 += 2
                        continue
                    }
                } else {
                    // The rest of the BMP takes three bytes. For example, U+20AC gives E2 82 AC.
                    if (bArr.size - this.pos < 3) {
                        flushBuffer()
                    }
                    val i11 = this.pos
                    bArr[i11] = ((c.code shr 12) or 224).toByte()
                    bArr[i11 + 1] = (((c.code shr 6) and 63) or 128).toByte()
                    bArr[i11 + 2] = ((c.code and 63) or 128).toByte()
                    this.pos = i11 + 3
                }
            }
            i2++
        }
    }

    /**
     * Sends bytes 0 to pos - 1 of data to the UploadWorker in target and rewinds pos, so the
     * buffer is refilled from its start.
     */
    fun flushBuffer() {
        ((this.target as UploadWorker)).write(this.data as ByteArray, 0, this.pos)
        this.pos = 0
    }

    /**
     * Encodes one char on its own. Unlike writeChars, it cannot see a following char to pair
     * surrogates with.
     */
    override fun writeUtf8Char(c: Char) {
        val bArr = this.data as ByteArray
        if (c.code < 128) {
            if (bArr.size - this.pos < 1) {
                flushBuffer()
            }
            val i = this.pos
            this.pos = i + 1
            bArr[i] = c.code.toByte()
        } else if (c.code < 2048) {
            if (bArr.size - this.pos < 2) {
                flushBuffer()
            }
            val i2 = this.pos
            this.pos = i2 + 2
            bArr[i2] = ((c.code shr 6) or 192).toByte()
            bArr[i2 + 1] = ((c.code and 63) or 128).toByte()
        } else if (c.code in 55296..57343) {
            // So every surrogate, high or low, is written as a single '?'.
            if (bArr.size - this.pos < 1) {
                flushBuffer()
            }
            bArr[this.pos] = 63.toByte()
            this.pos++
        } else if (c.code < 65536) {
            if (bArr.size - this.pos < 3) {
                flushBuffer()
            }
            val i4 = this.pos
            this.pos = i4 + 3
            bArr[i4] = ((c.code shr 12) or 224).toByte()
            bArr[i4 + 1] = (((c.code shr 6) and 63) or 128).toByte()
            bArr[i4 + 2] = ((c.code and 63) or 128).toByte()
        } else {
            if (c.code > 1114111) {
                throw JsonWriteException("Unexpected code point: ${c.code}")
            }
            if (bArr.size - this.pos < 4) {
                flushBuffer()
            }
            val i7 = this.pos
            this.pos = i7 + 4
            bArr[i7] = 240.toByte()
            bArr[i7 + 1] = 128.toByte()
            bArr[i7 + 2] = (((c.code shr 6) and 63) or 128).toByte()
            bArr[i7 + 3] = ((c.code and 63) or 128).toByte()
        }
    }

    /**
     * Stages a quote and the text in store from index 1, then scans for the first char needing an
     * escape. With none, the staged array is written as it is; otherwise the text is rebuilt from
     * that char.
     */
    override fun writeQuotedString(text: String) {
        ensureCapacity(0, text.length + 2)
        val cArr = this.store as CharArray
        cArr[0] = '"'
        val length = text.length
        text.toCharArray(cArr, 1, 0, length)
        val i = length + 1
        for (i2 in 1 until i) {
            val c = cArr[i2]
            // A char is escaped only when its code lies inside escapeMarkers and its marker is
            // nonzero. Marker 1 takes the replacement from escapeStrings, and any other marker is
            // written as a backslash followed by the marker as a char.
            if (c.code < JsonEscapes.escapeMarkers.size && JsonEscapes.escapeMarkers[c.code].toInt() != 0) {
                // Found escape char in substring. Rewrite into escaped string.
                var position = i2
                // The rewrite restarts at text index i2 - 1, which is the char found at array
                // index i2. Output resumes over that slot, while the clean prefix copied earlier
                // stays in place.
                for (i3 in i2 - 1 until text.length) {
                    // Two slots are reserved before each char, enough for a plain char or a
                    // backslash pair. A longer escapeStrings entry reserves its own length at the
                    // later ensureCapacity.
                    ensureCapacity(position, 2)
                    val c2 = text[i3]
                    if (c2.code >= JsonEscapes.escapeMarkers.size || JsonEscapes.escapeMarkers[c2.code].toInt() == 0) {
                        // store is read again after each ensureCapacity because growth replaces
                        // the array.
                        val cArr2 = this.store as CharArray
                        cArr2[position] = c2
                        position++
                    } else {
                        val bins = JsonEscapes.escapeMarkers[c2.code].toInt()
                        if (bins != 1) {
                            val storeString = this.store as CharArray
                            storeString[position] = '\\'
                            storeString[position + 1] = bins.toChar()
                            position += 2
                        } else {
                            // Marker 1 requires a non-null entry in escapeStrings, or the !!
                            // throws.
                            val escaped = JsonEscapes.escapeStrings[c2.code]!!
                            ensureCapacity(position, escaped.length)
                            val cArr3 = this.store as CharArray
                            escaped.toCharArray(cArr3, position, 0, escaped.length)
                            position += escaped.length
                        }
                    }
                }
                // The closing quote goes right after the rewritten text. Then position + 1 chars
                // are encoded and flushed, so the quoted string reaches the worker before the call
                // returns.
                ensureCapacity(position, 1)
                val cArr3 = this.store as CharArray
                cArr3[position] = '"'
                writeChars(cArr3, position + 1)
                flushBuffer()
                return
            }
        }

        // No escapes were found, so the array holds quote, text and quote. For example, the text
        // ab gives four chars: a quote, a, b and a quote.
        cArr[i] = '"'
        writeChars(cArr, text.length + 2)
        flushBuffer()
    }

    /**
     * The styled values come back in a wrapper whose d field is read as a TypedArray. They are
     * saved on the view through saveAttributeData before indices 1, 2 and 3 are read.
     */
    fun loadAttributes(attributeSet: AttributeSet?, i: Int) {
        val imageView = this.target as ImageView
        val context: Context = imageView.context
        val iArr: IntArray = Styleables.imageView
        val obtainStyledAttributes =
            Es.E(context, attributeSet, iArr, i)
        ViewAttributeCompat.saveAttributeData(
            imageView, imageView.context, iArr, attributeSet,
            obtainStyledAttributes.d as TypedArray, i
        )
        try {
            var drawable: Drawable? = imageView.drawable
            val typedArray = obtainStyledAttributes.d as TypedArray
            // A source drawable from index 1 is loaded only when the view has none yet. -1 marks
            // the attribute as absent, and a null lookup leaves the view unchanged.
            if (drawable == null) {
                val resourceId = typedArray.getResourceId(1, -1)
                if (resourceId != -1) {
                    drawable = ManifestRegistry.getDrawable(imageView.context, resourceId)
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable)
                    }
                }
            }
            // k0_2.a is called for whichever drawable the view ends up with, whether it was set
            // earlier or just loaded.
            if (drawable != null) {
                k0_2.a(drawable)
            }
            if (typedArray.hasValue(2)) {
                val tintList = obtainStyledAttributes.t(2)
                val sdk = Build.VERSION.SDK_INT
                imageView.imageTintList = tintList
                // API 21 does not refresh the drawable after the tint changes
                if (sdk == 21) {
                    val current = imageView.drawable
                    if (current != null && imageView.imageTintList != null) {
                        if (current.isStateful) {
                            current.state = imageView.drawableState
                        }
                        imageView.setImageDrawable(current)
                    }
                }
            }
            // The int at index 3, or -1 when missing, is passed with null to k0_2.c, and the
            // result is set as the tint mode.
            if (typedArray.hasValue(3)) {
                val tintMode = k0_2.c(
                    typedArray.getInt(3, -1),
                    null
                )
                val sdk = Build.VERSION.SDK_INT
                imageView.imageTintMode = tintMode
                // The same API 21 refresh as for the tint list runs here, likewise only when the
                // view has a tint list.
                if (sdk == 21) {
                    val current = imageView.drawable
                    if (current != null && imageView.imageTintList != null) {
                        if (current.isStateful) {
                            current.state = imageView.drawableState
                        }
                        imageView.setImageDrawable(current)
                    }
                }
            }
        } finally {
            // G runs in finally, so it is reached even when loading a drawable or applying a tint
            // throws.
            obtainStyledAttributes.G()
        }
    }

    /**
     * Digits go through writeRaw unquoted, so this call does not flush them.
     */
    override fun writeLong(j: Long) {
        writeRaw(j.toString())
    }

    /**
     * Grows store when size is at most i + i2, to the larger of i + i2 and 2i. A 10-char array
     * with (8, 2) grows to 16, while (0, 12) grows it to exactly 12 because doubling 0 adds
     * nothing.
     */
    fun ensureCapacity(i: Int, i2: Int) {
        val storeString = this.store as CharArray
        if (storeString.size <= i + i2) {
            this.store = Arrays.copyOf(storeString, if ((i + i2) < (i * 2)) {
                i * 2
            } else {
                i + i2
            })
        }
    }

    /**
     * Encodes without flushing, so these bytes stay in data until the buffer fills or a later
     * quoted string flushes.
     */
    override fun writeRaw(text: String) {
        val length = text.length
        ensureCapacity(0, length)
        text.toCharArray(this.store as CharArray, 0, 0, length)
        writeChars(this.store as CharArray, length)
    }

    override fun setScrollProgress(f: Float) {
    }

    /**
     * Stroke width moves linearly from inactive to active with the scale: inactive 2, active 6 and
     * scale 0.5 give 0.5 × 4 + 2 = 4. The inactive shape must then be a rectangle too, or its cast
     * throws; non-rectangle active shapes give 0.
     */
    override fun getRadius(i: Int): Float {
        val style = (this.target as Style)
        val activeShape = style.activeShape
        return if (activeShape is RoundedRectIndicator) {
            val inactiveRect = style.inactiveShape as RoundedRectIndicator
            val f2 = activeShape.strokeWidth
            val f3 = inactiveRect.strokeWidth
            getScale(i) * (f2 - f3) + f3
        } else {
            0.0f
        }
    }

    /**
     * Stroke color is interpolated the same way through the ArgbEvaluator in data. Scale 0 gives
     * the inactive color and 1 the active one, and a non-rectangle active shape gives 0.
     */
    override fun getInterpolatedColor(i: Int): Int {
        val style = (this.target as Style)
        val activeShape = style.activeShape
        if (activeShape !is RoundedRectIndicator) {
            return 0
        }
        val inactiveShape = style.inactiveShape as RoundedRectIndicator
        return (this.data as ArgbEvaluator).evaluate(
            getScale(i),
            inactiveShape.strokeColor,
            activeShape.strokeColor
        ) as Int
    }

    /**
     * Positions without an entry read as 0, which is how putScale's removals and selectItem's
     * clear show up.
     */
    fun getScale(i: Int): Float {
        return (this.store as SparseArray<Float>).get(i, 0.0f)
    }

    /**
     * The value is only stored. updateNeighbors reads it as the wrap-around limit.
     */
    override fun setSelectedPosition(i: Int) {
        this.pos = i
    }

    /**
     * Timeouts and other throwables take separate branches that differ in the first argument to J
     * and in the message. Both end by running the Runnable in data.
     */
    fun handleOverrideError(th: Throwable) {
        if (th is TimeoutException) {
            (this.store as y_2).J(
                114,
                28,
                D_2.t
            )
            o0_2.h(
                "BillingClientTesting",
                "Asynchronous call to Billing Override Service timed out.",
                th
            )
        } else {
            (this.store as y_2).J(
                107,
                28,
                D_2.t
            )
            o0_2.h(
                "BillingClientTesting",
                "An error occurred while retrieving billing override.",
                th
            )
        }
        ((this.data as Runnable)).run()
    }

    /**
     * Circles interpolate only the radius. Rectangles interpolate width and height with the stroke
     * width added on both ends, and the corner radius without it: inactive width 8 with stroke 2
     * gives 10, active 16 with 2 gives 18, so scale 0.25 gives 12. The inactive shape must be the
     * same kind as the active one, or its cast throws.
     */
    override fun interpolateShape(i: Int): Closeables {
        val style = (this.target as Style)
        val b = style.activeShape
        if (b is CircleIndicator) {
            val inactive = style.inactiveShape as CircleIndicator
            val active = b as CircleIndicator
            val f = inactive.itemSize.radius
            return CircleShape(
                (((active.itemSize.radius - f)) * getScale(i)) + f
            )
        }
        // An active shape that is neither a circle nor a rounded rectangle ends in
        // NoBranchMatchedException.
        if (b !is RoundedRectIndicator) {
            throw NoBranchMatchedException()
        }
        val activeRect = b
        val inactiveRect = style.inactiveShape as RoundedRectIndicator
        val f2 = inactiveRect.itemSize.itemWidth + inactiveRect.strokeWidth
        val f3 = inactiveRect.itemSize.itemHeight + inactiveRect.strokeWidth
        val f4 = (((activeRect.itemSize.itemWidth + activeRect.strokeWidth - f2)) * getScale(i)) + f2
        val f5 = (((activeRect.itemSize.itemHeight + activeRect.strokeWidth - f3)) * getScale(i)) + f3
        val f6 = inactiveRect.itemSize.cornerRadius
        return RoundedRectShape(f4, f5, (((activeRect.itemSize.cornerRadius - f6)) * getScale(i)) + f6)
    }

    /**
     * Afterwards only i has a scale, 1, so every other position reads 0 through getScale.
     */
    override fun selectItem(i: Int) {
        (this.store as SparseArray<Float>).run {
            clear()
            put(i, 1.0f)
        }
    }

    override fun createRectF(f: Float, f2: Float, f3: Float, z: Boolean): RectF? {
        return null
    }

    /**
     * Moves fraction f from item i to the next one: i keeps 1 - f and its neighbour gets f, while
     * item pos - 1 or above hands over to item 0. With pos 5, i 4 and f 0.3, item 4 gets 0.7 and
     * item 0 gets 0.3. An f of 0 or 1 removes the zero entry through putScale, and entries of
     * other items are left as they were.
     */
    override fun updateNeighbors(i: Int, f: Float) {
        putScale(i, 1.0f - f)
        if (i < this.pos - 1) {
            putScale(i + 1, f)
        } else {
            putScale(0, f)
        }
    }

    /**
     * Blends the values returned by z() on the inactive and active shapes through the
     * ArgbEvaluator, weighted by the position's scale.
     */
    override fun getBlendedColor(i: Int): Int {
        val f = getScale(i)
        return (this.data as ArgbEvaluator).evaluate(
            f,
            (this.target as Style).inactiveShape.z() as (Any),
            (this.target as Style).activeShape.z() as (Any)
        ) as Int
    }

    override fun setAnimationFraction(f: Float) {
    }

    /**
     * Without a drawable nothing happens. Otherwise k0_2.a is called on the drawable first.
     */
    fun applyImageTint() {
        val imageView = this.target as ImageView
        val drawable = imageView.drawable
        if (drawable != null) {
            k0_2.a(drawable)
        }
        if (drawable != null) {
            // This block runs only on API 21. The view's own tint list and mode are copied into a
            // TintState kept in store and passed to v_2.d, returning there only when at least one
            // of them is set; otherwise the TintState in data is used if present.
            if (Build.VERSION.SDK_INT <= 21 && Build.VERSION.SDK_INT == 21) {
                if (this.store == null) {
                    this.store = TintState(0)
                }
                val internalTint = this.store as TintState
                // The reused state is reset on each call, so a tint from an earlier call does not
                // carry over.
                internalTint.tintList = null
                internalTint.hasTintList = false
                internalTint.tintMode = null
                internalTint.hasTintMode = false
                val imageTintList = imageView.imageTintList
                if (imageTintList != null) {
                    internalTint.hasTintList = true
                    internalTint.tintList = imageTintList
                }

                val imageTintMode = imageView.imageTintMode
                if (imageTintMode != null) {
                    internalTint.hasTintMode = true
                    internalTint.tintMode = imageTintMode
                }

                if (internalTint.hasTintList || internalTint.hasTintMode) {
                    v_2.d(drawable, internalTint, imageView.drawableState)
                    return
                }
            }
            (this.data as TintState?)?.let { tint ->
                v_2.d(drawable, tint, imageView.drawableState)
            }
        }
    }
}
