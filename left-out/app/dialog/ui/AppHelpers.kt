package app.dialog.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import java.io.File
import logging.ActionLog
import logging.LogScope
import duration.DurationUnit
import pictures.PictureItem
import items.ItemInfo
import items.ItemHolder
import items.ItemRef

/**
 * Base for drag-and-drop item helpers; subclasses decide which moves, drags and swaps are allowed,
 * and the companion holds shared bitmap, duration and file utilities.
 */
abstract class AppHelpers {
    abstract fun canDrag(
        p0: ItemRef?,
        p1: ItemHolder?,
        p2: ItemHolder?,
    ): Boolean

    abstract fun canSwap(
        p0: ItemRef?,
        p1: Any?,
        p2: Any?,
    ): Boolean

    abstract fun onItemMoved(
        p0: ItemInfo?,
        p1: ItemInfo?,
    )

    abstract fun canMove(
        p0: ItemRef?,
        p1: ItemInfo?,
        p2: ItemInfo?,
    ): Boolean

    abstract fun onItemReleased(
        p0: ItemInfo?,
        p1: Thread?,
    )

    companion object {
        @JvmStatic
        fun createActionLog(
            actionLogId: String,
            scope: LogScope,
        ): ActionLog {
            // The log id pairs the scope's data tag id and log id with the caller's action id, in
            // that order.
            return ActionLog(scope.getDataTag().id, scope.getLogId(), actionLogId)
        }

        @JvmStatic
        fun convertDuration(v: Double, sourceUnit: DurationUnit, targetUnit: DurationUnit): Double {
            val tf = targetUnit.timeUnit
            val ff = sourceUnit.timeUnit
            // TimeUnit.convert truncates, so converting to a coarser unit gives 0; for example one
            // millisecond in seconds is 0.
            val srcToDstRatio = tf.convert(1, ff);
            // A positive ratio means the target unit is finer or equal, so multiply; for example 2
            // seconds to milliseconds gives 2 * 1000 = 2000.
            return if (srcToDstRatio > 0) {
                v * srcToDstRatio
            } else {
                // Otherwise divide by how many target units one source unit holds, keeping the
                // fraction; for example 1500 milliseconds to seconds gives 1500 / 1000 = 1.5.
                v / ff.convert(1, tf)
            }
        }

        @JvmStatic
        fun convertDurationLong(v: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
            val tf = targetUnit.timeUnit
            val ff = sourceUnit.timeUnit
            // Whole-unit conversion: results truncate toward zero and saturate at Long.MIN_VALUE
            // or Long.MAX_VALUE on overflow.
            return tf.convert(v, ff);
        }

        // Builds a front-view preview of a 64x64 skin; each part gets its overlay layer drawn on top.
        @JvmStatic
        fun composeSkinStrip(image: Bitmap?): Bitmap? {
            // Each crop helper returns a blank bitmap of the same scaled size when cropping fails,
            // so the non-null assertions below hold even for a null or undersized image.
            val head_front = cropHeadFront(image)
            val head_back = cropHeadBack(image)
            run {
                val canvas = Canvas(head_front!!)
                val paint: Paint? = null
                // The second crop is drawn over the first at the same origin; both share one
                // scaled size, so they line up pixel for pixel.
                canvas.drawBitmap(head_back, 0f, 0f, paint)
            }
            val torso_front = cropTorsoFront(image)
            val torso_back = cropTorsoBack(image)
            run {
                val canvas = Canvas(torso_front!!)
                val paint: Paint? = null
                canvas.drawBitmap(torso_back, 0f, 0f, paint)
            }
            val left_arm_front = cropLeftArmFront(image)
            val left_arm_back = cropLeftArmBack(image)
            run {
                val canvas = Canvas(left_arm_front!!)
                val paint: Paint? = null
                canvas.drawBitmap(left_arm_back, 0f, 0f, paint)
            }
            val right_arm_front = cropRightArmFront(image)
            val right_arm_back = cropRightArmBack(image)
            run {
                val canvas = Canvas(right_arm_front!!)
                val paint: Paint? = null
                canvas.drawBitmap(right_arm_back, 0f, 0f, paint)
            }
            val right_leg_front = cropRightLegFront(image)
            val right_leg_back = cropRightLegBack(image)
            run {
                val canvas = Canvas(right_leg_front!!)
                val paint: Paint? = null
                canvas.drawBitmap(right_leg_back, 0f, 0f, paint)
            }
            val left_leg_front = cropLeftLegFront(image)
            val left_leg_back = cropLeftLegBack(image)
            run {
                val canvas = Canvas(left_leg_front!!)
                val paint: Paint? = null
                canvas.drawBitmap(left_leg_back, 0f, 0f, paint)
            }
            try {
                // With the six-times scaling the strip is 24 + 48 + 24 = 96 wide and 48 + 72 + 72
                // = 192 high.
                val totalWidth =
                    right_arm_front!!.width + torso_front!!.width + left_arm_front!!.width
                val totalHeight =
                    head_front.height + torso_front.height + right_leg_front!!.height
                val bitmap =
                    Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)

                // head
                canvas.drawBitmap(head_front,
                    bitmap.getWidth().toFloat() / 2f - head_front.width.toFloat() / 2f.toFloat(),
                    0f,
                    null as Paint?)

                // arms and torso
                canvas.drawBitmap(left_arm_front,
                    (right_arm_front.width + torso_front.width).toFloat(),
                    head_front.height.toFloat(),
                    null as Paint?)
                canvas.drawBitmap(torso_front,
                    right_arm_front.width.toFloat(),
                    head_front.height.toFloat(),
                    null as Paint?)
                canvas.drawBitmap(right_arm_front,
                    0f,
                    head_front.height.toFloat(),
                    null as Paint?)

                // legs
                canvas.drawBitmap(right_leg_front, bitmap.getWidth().toFloat() / 2f - right_leg_front.width, (head_front.height + torso_front.height).toFloat(), null as Paint?)
                canvas.drawBitmap(left_leg_front, bitmap.getWidth().toFloat() / 2f, (head_front.height + torso_front.height).toFloat(), null as Paint?)

                return bitmap
            } catch (e: OutOfMemoryError) {
                return null
            }
        }

        @JvmStatic
        fun cropTorsoFront(bitmap: Bitmap?): Bitmap {
            try {
                // Source rectangle is x, y, width, height in skin pixels; an 8x12 region scaled by
                // 6 gives 48x72. Nearest-neighbour scaling (filter false) keeps the pixel-art
                // edges sharp.
                return Bitmap.createScaledBitmap(Bitmap.createBitmap(bitmap!!, 20, 20, 8, 12), 48, 72, false)
            } catch (e: Exception) {
                e.printStackTrace()
                return Bitmap.createBitmap(48, 72, Bitmap.Config.ARGB_8888)
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                return Bitmap.createBitmap(48, 72, Bitmap.Config.ARGB_8888)
            }
        }

        @JvmStatic
        fun cropTorsoBack(bitmap: Bitmap?): Bitmap {
            try {
                return Bitmap.createScaledBitmap(Bitmap.createBitmap(bitmap!!, 20, 36, 8, 12), 48, 72, false)
            } catch (e: Exception) {
                e.printStackTrace()
                return Bitmap.createBitmap(48, 72, Bitmap.Config.ARGB_8888)
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                return Bitmap.createBitmap(48, 72, Bitmap.Config.ARGB_8888)
            }
        }

        @JvmStatic
        fun cropHeadFront(bitmap: Bitmap?): Bitmap {
            try {
                // An 8x8 face region scaled by 6 gives 48x48.
                return Bitmap.createScaledBitmap(Bitmap.createBitmap(bitmap!!, 8, 8, 8, 8), 48, 48, false)
            } catch (e: Exception) {
                e.printStackTrace()
                return Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                return Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)
            }
        }

        @JvmStatic
        fun cropHeadBack(bitmap: Bitmap?): Bitmap {
            try {
                // This region lies in the overlay area and is layered over the front face.
                return Bitmap.createScaledBitmap(Bitmap.createBitmap(bitmap!!, 40, 8, 8, 8), 48, 48, false)
            } catch (e: Exception) {
                e.printStackTrace()
                return Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                return Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)
            }
        }

        @JvmStatic
        fun getGalleryFile(context: Context?, fileName: String?): File? {
            var dir: File? = null
            if (context == null) return null
            dir = File(context.filesDir, "Image editor gallery")
            // An existing folder is reused; mkdirs is attempted only when it is missing.
            if (!dir.exists() && !dir.mkdirs()) {
                dir = null
            }
            if (dir == null) {
                return null
            }
            return File(dir, fileName)
        }

        @JvmStatic
        fun cropRightArmFront(bitmap: Bitmap?): Bitmap {
            try {
                // A 4x12 limb region scaled by 6 gives 24x72; every limb crop uses this size so
                // the strip columns align.
                return Bitmap.createScaledBitmap(Bitmap.createBitmap(bitmap!!, 44, 20, 4, 12), 24, 72, false)
            } catch (e: Exception) {
                e.printStackTrace()
                return Bitmap.createBitmap(24, 72, Bitmap.Config.ARGB_8888)
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                return Bitmap.createBitmap(24, 72, Bitmap.Config.ARGB_8888)
            }
        }

        @JvmStatic
        fun cropRightArmBack(bitmap: Bitmap?): Bitmap {
            try {
                return Bitmap.createScaledBitmap(Bitmap.createBitmap(bitmap!!, 44, 36, 4, 12), 24, 72, false)
            } catch (e: Exception) {
                e.printStackTrace()
                return Bitmap.createBitmap(24, 72, Bitmap.Config.ARGB_8888)
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                return Bitmap.createBitmap(24, 72, Bitmap.Config.ARGB_8888)
            }
        }

        @JvmStatic
        fun cropRightLegFront(bitmap: Bitmap?): Bitmap {
            try {
                return Bitmap.createScaledBitmap(Bitmap.createBitmap(bitmap!!, 4, 20, 4, 12), 24, 72, false)
            } catch (e: Exception) {
                e.printStackTrace()
                return Bitmap.createBitmap(24, 72, Bitmap.Config.ARGB_8888)
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                return Bitmap.createBitmap(24, 72, Bitmap.Config.ARGB_8888)
            }
        }

        @JvmStatic
        fun cropRightLegBack(bitmap: Bitmap?): Bitmap {
            try {
                return Bitmap.createScaledBitmap(Bitmap.createBitmap(bitmap!!, 4, 36, 4, 12), 24, 72, false)
            } catch (e: Exception) {
                e.printStackTrace()
                return Bitmap.createBitmap(24, 72, Bitmap.Config.ARGB_8888)
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                return Bitmap.createBitmap(24, 72, Bitmap.Config.ARGB_8888)
            }
        }

        @JvmStatic
        fun cropLeftArmFront(bitmap: Bitmap?): Bitmap {
            try {
                // The left-side limb crops read from the lower half of the skin, so they only have
                // content on 64x64 images.
                return Bitmap.createScaledBitmap(Bitmap.createBitmap(bitmap!!, 36, 52, 4, 12), 24, 72, false)
            } catch (e: Exception) {
                e.printStackTrace()
                return Bitmap.createBitmap(24, 72, Bitmap.Config.ARGB_8888)
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                return Bitmap.createBitmap(24, 72, Bitmap.Config.ARGB_8888)
            }
        }

        @JvmStatic
        fun cropLeftArmBack(bitmap: Bitmap?): Bitmap {
            try {
                return Bitmap.createScaledBitmap(Bitmap.createBitmap(bitmap!!, 52, 52, 4, 12), 24, 72, false)
            } catch (e: Exception) {
                e.printStackTrace()
                return Bitmap.createBitmap(24, 72, Bitmap.Config.ARGB_8888)
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                return Bitmap.createBitmap(24, 72, Bitmap.Config.ARGB_8888)
            }
        }

        @JvmStatic
        fun cropLeftLegFront(bitmap: Bitmap?): Bitmap {
            try {
                return Bitmap.createScaledBitmap(Bitmap.createBitmap(bitmap!!, 20, 52, 4, 12), 24, 72, false)
            } catch (e: Exception) {
                e.printStackTrace()
                return Bitmap.createBitmap(24, 72, Bitmap.Config.ARGB_8888)
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                return Bitmap.createBitmap(24, 72, Bitmap.Config.ARGB_8888)
            }
        }

        @JvmStatic
        fun cropLeftLegBack(bitmap: Bitmap?): Bitmap {
            try {
                return Bitmap.createScaledBitmap(Bitmap.createBitmap(bitmap!!, 4, 52, 4, 12), 24, 72, false)
            } catch (e: Exception) {
                e.printStackTrace()
                return Bitmap.createBitmap(24, 72, Bitmap.Config.ARGB_8888)
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                return Bitmap.createBitmap(24, 72, Bitmap.Config.ARGB_8888)
            }
        }

        @JvmStatic
        fun createPictureItem(image: PictureDrawable?, imageUrl: Uri): PictureItem {
            return PictureItem(androidx.appcompat.app.a_2.q0(image), null, imageUrl, 3)
        }

        @JvmStatic
        fun flipVertically(imageBitmap: Bitmap): Bitmap {
            val matrix = Matrix()
            // A negative y scale mirrors top to bottom; createBitmap applies the matrix and
            // returns a new bitmap of the same size.
            matrix.preScale(1.0f, -1.0f)

            return Bitmap.createBitmap(imageBitmap,
                0,
                0,
                imageBitmap.getWidth(),
                imageBitmap.getHeight(),
                matrix,
                true)
        }
    }
}
