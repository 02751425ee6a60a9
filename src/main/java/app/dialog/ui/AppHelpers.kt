/*
 * Cuts fixed rectangles out of a skin bitmap, scales each one sixfold with filtering off, and
 * stacks the front pieces into one preview picture; it also mirrors a bitmap top to bottom and
 * builds file paths in a folder under the app's internal storage. Every crop method falls back to
 * a blank transparent bitmap of its usual target size on any failure, so composeSkinStrip can
 * always size and place its parts. Only the final canvas allocation in composeSkinStrip can make
 * it return null.
 */
package app.dialog.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import java.io.File

/**
 * Shared bitmap and file utilities of the app: the image-editor gallery file, and skin crops and
 * the skin preview strip.
 */
class AppHelpers {
    companion object {
        // Builds a front-view preview of a 64x64 skin; each part gets its overlay layer drawn on top.
        @JvmStatic
        fun composeSkinStrip(image: Bitmap?): Bitmap? {
            // Each body part is cropped twice, once from its base rectangle and once from its
            // overlay rectangle. Both copies have the same scaled size, so the overlay can be
            // drawn at 0,0 and its transparent pixels let the base show through.
            val head_front = cropHeadFront(image)
            val head_overlay = cropHeadOverlay(image)
            run {
                // The crop methods never return null, so these !! checks do not throw; the overlay
                // is painted into the base crop, which from then on is the merged part.
                val canvas = Canvas(head_front!!)
                val paint: Paint? = null
                canvas.drawBitmap(head_overlay, 0f, 0f, paint)
            }
            val torso_front = cropTorsoFront(image)
            val torso_overlay = cropTorsoOverlay(image)
            run {
                val canvas = Canvas(torso_front!!)
                val paint: Paint? = null
                canvas.drawBitmap(torso_overlay, 0f, 0f, paint)
            }
            val left_arm_front = cropLeftArmFront(image)
            val left_arm_overlay = cropLeftArmOverlay(image)
            run {
                val canvas = Canvas(left_arm_front!!)
                val paint: Paint? = null
                canvas.drawBitmap(left_arm_overlay, 0f, 0f, paint)
            }
            val right_arm_front = cropRightArmFront(image)
            val right_arm_overlay = cropRightArmOverlay(image)
            run {
                val canvas = Canvas(right_arm_front!!)
                val paint: Paint? = null
                canvas.drawBitmap(right_arm_overlay, 0f, 0f, paint)
            }
            val right_leg_front = cropRightLegFront(image)
            val right_leg_overlay = cropRightLegOverlay(image)
            run {
                val canvas = Canvas(right_leg_front!!)
                val paint: Paint? = null
                canvas.drawBitmap(right_leg_overlay, 0f, 0f, paint)
            }
            val left_leg_front = cropLeftLegFront(image)
            val left_leg_overlay = cropLeftLegOverlay(image)
            run {
                val canvas = Canvas(left_leg_front!!)
                val paint: Paint? = null
                canvas.drawBitmap(left_leg_overlay, 0f, 0f, paint)
            }
            try {
                // With the scaled sizes the strip is 24 + 48 + 24 = 96 pixels wide and 48 + 72 +
                // 72 = 192 pixels tall: head row, then arms and torso, then legs.
                val totalWidth =
                    right_arm_front!!.width + torso_front!!.width + left_arm_front!!.width
                val totalHeight =
                    head_front.height + torso_front.height + right_leg_front!!.height
                // A new ARGB_8888 bitmap starts fully transparent, so the empty corners beside the
                // head and the legs stay clear in the result.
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
                // The middle row puts the right-arm crop at x 0, the torso at x 24 and the
                // left-arm crop at x 24 + 48 = 72, all at y 48 just under the head; the head above
                // is centred at 96 / 2 - 48 / 2 = 24.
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
                // Both legs start at y 48 + 72 = 120 and meet at the centre line: the right-leg
                // crop spans x 48 - 24 = 24 to 48, and this left-leg crop starts at 48, so
                // together they sit exactly under the torso.
                canvas.drawBitmap(left_leg_front, bitmap.getWidth().toFloat() / 2f, (head_front.height + torso_front.height).toFloat(), null as Paint?)

                return bitmap
            } catch (e: OutOfMemoryError) {
                // Only the composite allocation and drawing are guarded here; a failure inside a
                // crop was already turned into a blank part by that crop method.
                return null
            }
        }

        @JvmStatic
        fun cropTorsoFront(bitmap: Bitmap?): Bitmap {
            try {
                // Takes the 8x12 rectangle at (20, 20) and scales it by 6 to 48x72 with filtering
                // off, which keeps hard pixel edges.
                return Bitmap.createScaledBitmap(Bitmap.createBitmap(bitmap!!, 20, 20, 8, 12), 48, 72, false)
            } catch (e: Exception) {
                e.printStackTrace()
                // A null input fails at !!, and a rectangle that runs past the source's edges
                // makes createBitmap throw IllegalArgumentException; both end here with a
                // transparent 48x72 bitmap, so callers get the usual size either way.
                return Bitmap.createBitmap(48, 72, Bitmap.Config.ARGB_8888)
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                // Running out of memory during the crop or the scale also yields the blank
                // fallback of the same size.
                return Bitmap.createBitmap(48, 72, Bitmap.Config.ARGB_8888)
            }
        }

        @JvmStatic
        fun cropTorsoOverlay(bitmap: Bitmap?): Bitmap {
            try {
                // Same size as the torso base but taken from (20, 36), 16 rows lower, so the two
                // layers line up pixel for pixel when stacked.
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
                // The 8x8 square at (8, 8) becomes 48x48 at the same sixfold scale as the other
                // parts, which makes the head as wide as the torso.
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
        fun cropHeadOverlay(bitmap: Bitmap?): Bitmap {
            try {
                // The overlay square at (40, 8) lies 32 pixels to the right of the base head
                // square, on the same rows.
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
            // A null context returns null before any disk access.
            if (context == null) return null
            // The folder sits under the app's internal files directory and is created together
            // with any missing parents on first use; later calls find it and skip mkdirs.
            dir = File(context.filesDir, "Image editor gallery")
            if (!dir.exists() && !dir.mkdirs()) {
                dir = null
            }
            if (dir == null) {
                return null
            }
            // Only the path is built; nothing is created or checked for fileName itself.
            return File(dir, fileName)
        }

        @JvmStatic
        fun cropRightArmFront(bitmap: Bitmap?): Bitmap {
            try {
                // Arm and leg pieces are 4x12 and scale to 24x72, half the torso's width; this one
                // reads the rectangle at (44, 20).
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
        fun cropRightArmOverlay(bitmap: Bitmap?): Bitmap {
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
        fun cropRightLegOverlay(bitmap: Bitmap?): Bitmap {
            try {
                // This reads rows 36 to 47, so a source only 32 rows tall makes createBitmap throw
                // and the overlay comes back blank, leaving the base leg from (4, 20) uncovered.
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
                // Left-arm base at (36, 52); like every crop at y 52, it needs a source at least
                // 64 rows tall, or it falls back to the blank 24x72 bitmap.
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
        fun cropLeftArmOverlay(bitmap: Bitmap?): Bitmap {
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
        fun cropLeftLegOverlay(bitmap: Bitmap?): Bitmap {
            try {
                // The left-leg overlay reads (4, 52), directly below the right-leg rectangles at
                // (4, 20) and (4, 36).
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
        fun flipVertically(imageBitmap: Bitmap): Bitmap {
            val matrix = Matrix()
            // preScale(1, -1) keeps x and negates y, mirroring the image top to bottom;
            // createBitmap applies it to the whole source rectangle and returns a bitmap of the
            // same width and height.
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
