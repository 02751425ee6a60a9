package ru.quavilio.skin_maker_for_mcpe.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import ru.quavilio.skin_maker_for_mcpe.R

/**
 * TextView that draws its text twice per frame, a stroked outline and then the normal fill on top.
 */
class OutlineTextView(mContext: Context, attrs: AttributeSet?) : AppCompatTextView(mContext, attrs, 0) {

    var strokeColor = 0
        set(value) {
            field = value
            invalidate()
        }

    var strokeWidth = 0.0f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Captured once at construction, so a text colour set later with setTextColor is overwritten
     * by this value on the next draw.
     */
    val fillColor = currentTextColor

    /** True while onDraw switches colours, so setTextColor does not schedule another frame. */
    private var drawing = false

    override fun invalidate() {
        if (!drawing) super.invalidate()
    }

    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.OutlineTextView)
            // The stroke colour defaults to the text colour, and the stroke width to 0, which
            // makes the outline pass draw plain text.
            strokeColor = array.getColor(R.styleable.OutlineTextView_outlineColor, currentTextColor)
            strokeWidth = array.getFloat(R.styleable.OutlineTextView_outlineWidth, 0f)
            array.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // first pass draws the outline, second pass the filled text on top
        drawing = true
        paint.also {
            it.style = Paint.Style.STROKE
            it.strokeWidth = strokeWidth
        }
        // setTextColor is also how the paint colour is switched between passes; the second call
        // restores the fill colour before the second pass.
        setTextColor(strokeColor)
        super.onDraw(canvas)
        paint.also {
            it.style = Paint.Style.FILL
            // Width reset to 0 so the fill pass is not widened by the outline stroke.
            it.strokeWidth = 0.0f
        }
        setTextColor(fillColor)
        super.onDraw(canvas)
        drawing = false
    }

}
