/*
 * HandlerHolder pairs an integer kind with an untyped value, and each method casts value to the
 * type its kind implies. Kind 0 holds the process-wide font table that getInstance creates once.
 * Kind 5 holds the RenderScript that blurBitmap uses. For image-loading callbacks, kind 19 holds a
 * store sticker view holder and any other kind is treated as a picker item. flipHorizontally needs
 * no instance.
 */
package app.core

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Matrix
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.DisplayMetrics
import android.view.View
import androidx.core.content.res.ResourcesCompat
import java.util.HashMap
import ru.quavilio.skin_maker_for_mcpe.App
import ru.quavilio.skin_maker_for_mcpe.R
import app.ui.list.StickerViewHolder
import picker.ImageLoadListener
import picker.StickerPickerItem
import sticker.StickerPickerListener

class HandlerHolder : ImageLoadListener, StickerPickerListener {

    /**
     * kind is fixed at construction, while value can be replaced later.
     */
    @JvmField
    val kind: Int
    @JvmField
    var value: Any? = null

    /**
     * The caller must pair a kind with a value of the type that the methods they will call expect
     * to cast to.
     */
    constructor(kind: Int, value: Any?) {
        this.kind = kind
        this.value = value
    }

    /**
     * Builds the font table; getInstance passes kind 0.
     */
    constructor(kind: Int) {
        this.kind = kind;
        run {
                // Key -1 holds the system default font, and keys 0 to 21 hold the 22 bundled
                // fonts.
                val fonts = HashMap<Int, android.graphics.Typeface?>()
                this.value = fonts
                val app = App.instance
                fonts[-1] = android.graphics.Typeface.DEFAULT
                // A missing font resource ends the try block. Fonts already loaded stay in the
                // table, the later keys stay absent, and the exception is swallowed.
                try {
                    fonts[0] =
                        ResourcesCompat.getFont(app, R.font.roboto_regular)
                    fonts[1] =
                        ResourcesCompat.getFont(app, R.font.cuprum_regular)
                    fonts[2] =
                        ResourcesCompat.getFont(app, R.font.exo2_regular)
                    fonts[3] =
                        ResourcesCompat.getFont(app, R.font.ruda_regular)
                    fonts[4] =
                        ResourcesCompat.getFont(app, R.font.comfortaa_regular)
                    fonts[5] =
                        ResourcesCompat.getFont(app, R.font.amatic_sc_regular)
                    fonts[6] =
                        ResourcesCompat.getFont(app, R.font.caveat_regular)
                    fonts[7] =
                        ResourcesCompat.getFont(app, R.font.lobster_regular)
                    fonts[8] =
                        ResourcesCompat.getFont(app, R.font.marckscript_regular)
                    fonts[9] =
                        ResourcesCompat.getFont(app, R.font.underdog_regular)
                    fonts[10] =
                        ResourcesCompat.getFont(app, R.font.podkova_regular)
                    fonts[11] =
                        ResourcesCompat.getFont(app, R.font.pressstart2p_regular)
                    fonts[12] =
                        ResourcesCompat.getFont(app, R.font.badscript_regular)
                    fonts[13] =
                        ResourcesCompat.getFont(app, R.font.alegreya_sc_regular)
                    fonts[14] =
                        ResourcesCompat.getFont(app, R.font.cormorantinfant_regular)
                    fonts[15] =
                        ResourcesCompat.getFont(app, R.font.vollkorn_sc_regular)
                    fonts[16] =
                        ResourcesCompat.getFont(app, R.font.pangolin_regular)
                    fonts[17] =
                        ResourcesCompat.getFont(app, R.font.pacifico_regular)
                    fonts[18] =
                        ResourcesCompat.getFont(app, R.font.ruslandisplay_regular)
                    fonts[19] =
                        ResourcesCompat.getFont(app, R.font.gabriela_regular)
                    fonts[20] =
                        ResourcesCompat.getFont(app, R.font.neucha_regular)
                    fonts[21] =
                        ResourcesCompat.getFont(app, R.font.kellyslab_regular)
                } catch (e: Resources.NotFoundException) {
                }
        }
    }

    /**
     * Kind 5 is the only kind blurBitmap can work with.
     */
    constructor(renderScript: RenderScript) {
        this.kind = 5
        this.value = renderScript
    }

    companion object {
        /**
         * The field is volatile so that the lock-free first check in getInstance sees a fully
         * built holder.
         */
        @Volatile
        @JvmField
        var sharedInstance: HandlerHolder? = null

        @JvmStatic
        fun getInstance(): HandlerHolder {
            // This is the fast path, without the lock. The second check inside the lock stops two
            // threads from both building the font table.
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
            // A scale of -1 on x with 1 on y mirrors the image across its vertical axis.
            matrix.preScale(-1.0f, 1.0f) // Задаем отрицательное значение для ширины, чтобы отразить по горизонтали

            val flipped = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
            // The copy is set to the default 160 dpi density, whatever density the source bitmap
            // had.
            flipped.density = DisplayMetrics.DENSITY_DEFAULT

            return flipped
        }
    }

    fun blurBitmap(radius: Int, image: Bitmap): Bitmap {
        // A radius of 0 returns the caller's own bitmap, not a copy.
        if (radius == 0) return image

        var effectiveRadius = radius
        var scale = 1f

        // ScriptIntrinsicBlur accepts radii of at most 25. A larger radius shrinks the bitmap
        // instead. For example, radius 50 gives scale 2, a half-size bitmap and a blur of 25, so
        // the result is smaller than the input.
        if (effectiveRadius > 25) {
            scale = 1f * effectiveRadius / 25
            effectiveRadius = 25
        }

        val scaledBitmap = if (scale == 1f) {
            // The blur is written into this copy, so the input bitmap is left untouched.
            image.copy(image.config!!, false)
        } else {
            Bitmap.createScaledBitmap(
                image,
                (image.width / scale).toInt(),
                (image.height / scale).toInt(),
                false
            )
        }

        // This needs a holder of kind 5.
        val rs = (value as RenderScript)
        val allocationIn = Allocation.createFromBitmap(rs, scaledBitmap)
        val allocationOut = Allocation.createTyped(rs, allocationIn.type)
        ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            .apply {
                setRadius(effectiveRadius.toFloat())
                setInput(allocationIn)
                forEach(allocationOut)
                destroy()
            }
        // The blurred result is written over the scaled copy, which is what gets returned. The
        // script and allocations are destroyed to release their native memory.
        allocationOut.copyTo(scaledBitmap)
        allocationIn.destroy()
        allocationOut.destroy()

        return scaledBitmap
    }

    override fun showLoading() {
        // Kind 19 drives the store sticker view, and any other kind is treated as a picker item.
        when(kind) {
            19 -> {
                val holder = value as StickerViewHolder
                holder.binding.progressStoreStickersLoading.visibility = View.VISIBLE
                // The old preview is cleared so it does not show while the new one loads.
                holder.binding.ivStoreStoreStickersPreview.setImageBitmap(null)
            }
            else -> {
                val holder = value as StickerPickerItem
                (holder.binding.progressView
                        ).visibility = View.VISIBLE
            }
        }
    }

    override fun showBitmap(bitmap: Bitmap) {
        when(kind) {
            19 -> {
                val holder = value as StickerViewHolder
                holder.binding.progressStoreStickersLoading.visibility = View.GONE
                holder.binding.ivStoreStoreStickersPreview.setImageBitmap(bitmap)
            }
            else -> {
                val holder = value as StickerPickerItem
                (holder.binding.progressView
                        ).visibility = View.GONE
                (holder.binding.imageView
                        ).setImageBitmap(bitmap)
                // The picker item refreshes its controls only after the new image is in place.
                holder.updateControls()
            }
        }
    }

    /**
     * Unlike showBitmap, hiding clears the image as well as the progress view.
     */
    override fun hideLoading() {
        when(kind) {
            19 -> {
                val holder = value as StickerViewHolder
                holder.binding.progressStoreStickersLoading.visibility = View.GONE
                holder.binding.ivStoreStoreStickersPreview.setImageBitmap(null)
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
}
