/*
 * Reserves an empty box of fixed width in text, drawing nothing. When startLine is not positive,
 * it grows the line's font metrics so a box of the given height fits centered on the text's
 * vertical midpoint.
 */
package app.span

import android.graphics.Canvas
import android.graphics.Paint
import kotlin.math.max
import kotlin.math.min

class ExtraPaddingSpan(
    val width: Int,
    val height: Int,
    val startLine: Int,
    val referenceSize: Int
) : FontMetricsSpan() {
    override fun adjustMetrics(paint: Paint, text: CharSequence, fm: Paint.FontMetricsInt?): Int {
        // Centers a box of the given height on the text and widens the line metrics to fit it
        if (fm != null && startLine <= 0) {
            // Example: a referenceSize of 48 with a 24 px paint gives scale 2, doubling the
            // midpoint offset; a referenceSize of 0 keeps scale 1.
            val scale = if (referenceSize > 0) referenceSize / paint.textSize else 1.0f
            val center = (paint.ascent() + paint.descent()) / 2.0f * scale
            val top = Math.round(center + height.toFloat() / 2.0f)
            val currentTop = top - height
            val baseTop = fm.top
            val baseAscent = fm.ascent
            val shift = fm.bottom - fm.descent
            fm.ascent = min(currentTop, baseAscent)
            fm.descent = max(currentTop + height, fm.descent)
            // top and bottom keep their original distances beyond ascent and descent, so only the
            // ascent-to-descent span grows.
            fm.top = fm.ascent + (baseTop - baseAscent)
            fm.bottom = shift + fm.descent
        }
        
        return width
    }
    
    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) { }
}
