// The merged library roles of the first commit's src/main/java/app/dialog/ui/AppHelpers.kt, cut from the build copy:
// its lines that the build copy no longer holds, in their order, with their first-commit line numbers.
// Not compiled (see README).
// ---- line 8
import android.graphics.drawable.PictureDrawable
import android.net.Uri
// ---- line 11
import logging.ActionLog
import logging.LogScope
import duration.DurationUnit
import pictures.PictureItem
import items.ItemInfo
import items.ItemHolder
import items.ItemRef
// ---- line 24
    abstract fun canDrag(
        p0: ItemRef?,
        p1: ItemHolder?,
        p2: ItemHolder?,
    ): Boolean
// ---- line 30
    abstract fun canSwap(
        p0: ItemRef?,
        p1: Any?,
        p2: Any?,
    ): Boolean
// ---- line 36
    abstract fun onItemMoved(
        p0: ItemInfo?,
        p1: ItemInfo?,
    )
// ---- line 41
    abstract fun canMove(
        p0: ItemRef?,
        p1: ItemInfo?,
        p2: ItemInfo?,
    ): Boolean
// ---- line 47
    abstract fun onItemReleased(
        p0: ItemInfo?,
        p1: Thread?,
    )
// ---- line 53
        @JvmStatic
        fun createActionLog(
            actionLogId: String,
            scope: LogScope,
        ): ActionLog {
            // The log id pairs the scope's data tag id and log id with the caller's action id, in
            // that order.
            return ActionLog(scope.getDataTag().id, scope.getLogId(), actionLogId)
        }
// ---- line 63
        @JvmStatic
        fun convertDuration(v: Double, sourceUnit: DurationUnit, targetUnit: DurationUnit): Double {
            val tf = targetUnit.timeUnit
            // Only the TimeUnit of each DurationUnit takes part in the conversion.
            val ff = sourceUnit.timeUnit
            // TimeUnit.convert truncates, so converting to a coarser unit gives 0; for example one
            // millisecond in seconds is 0.
            val srcToDstRatio = tf.convert(1, ff);
            // A positive ratio means the target unit is finer or equal, so multiply; for example 2
            // seconds to milliseconds gives 2 * 1000 = 2000.
            return if (srcToDstRatio > 0) {
                // Equal units give a ratio of 1, so v comes back unchanged. For example, 3.5
                // seconds to seconds gives 3.5.
                v * srcToDstRatio
            } else {
                // Otherwise divide by how many target units one source unit holds, keeping the
                // fraction; for example 1500 milliseconds to seconds gives 1500 / 1000 = 1.5.
                v / ff.convert(1, tf)
            }
        }
// ---- line 81
        @JvmStatic
        fun convertDurationLong(v: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
            // convert is called on the target unit with the source unit as the argument. For
            // example, 5000 milliseconds to seconds gives 5, while swapping the units would give
            // 5000000.
            val tf = targetUnit.timeUnit
            val ff = sourceUnit.timeUnit
            // Whole-unit conversion: results truncate toward zero and saturate at Long.MIN_VALUE
            // or Long.MAX_VALUE on overflow.
            return tf.convert(v, ff);
        }
// ---- line 360
        @JvmStatic
        fun createPictureItem(image: PictureDrawable?, imageUrl: Uri): PictureItem {
            return PictureItem(androidx.appcompat.app.a_2.q0(image), null, imageUrl, 3)
        }
