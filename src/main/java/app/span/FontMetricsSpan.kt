/*
 * Base for replacement spans that report a width while reshaping line metrics. getSize may first
 * clear the metrics, then hands them to the subclass's adjustMetrics, whose return value becomes
 * the span width.
 */
package app.span

import android.graphics.Paint
import android.os.Build
import android.text.style.ReplacementSpan

abstract class FontMetricsSpan : ReplacementSpan() {
    final override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // Below API 28 the metrics are reset before the span adjusts them
        if (fm != null && start == 0 && Build.VERSION.SDK_INT < 28) {
            fm.top = 0
            fm.ascent = 0
            fm.bottom = 0
            fm.descent = 0
            fm.leading = 0
        }
        
        return adjustMetrics(paint, text, fm)
    }
    
    abstract fun adjustMetrics(paint: Paint, text: CharSequence, fm: Paint.FontMetricsInt?): Int
}
