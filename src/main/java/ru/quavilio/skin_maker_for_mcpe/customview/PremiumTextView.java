/*
 * Text view that draws its text twice per frame, first filled in the normal text color and then as
 * an outline in a stroke color. The stroke color and a stroke width given as a fraction of text
 * size come from XML attributes, defaulting to PREMIUM_COLOR and 0.05. A drawing flag set across
 * onDraw lets invalidate ignore the redraw requests caused by swapping the text color mid-draw.
 */
package ru.quavilio.skin_maker_for_mcpe.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class PremiumTextView extends AppCompatTextView {
    public static final int PREMIUM_COLOR = Color.parseColor("#237759");
    public int strokeColor = PREMIUM_COLOR;
    public float strokeWidthRatio;

    public boolean drawing;

    public PremiumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default ratio is set before reading attributes so views created with null attrs
        // still get a stroke.
        strokeWidthRatio = 0.05f;
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, ru.quavilio.skin_maker_for_mcpe.R.styleable.PremiumTextView);
            strokeColor = a.getColor(ru.quavilio.skin_maker_for_mcpe.R.styleable.PremiumTextView_premiumStrokeColor, PREMIUM_COLOR);
            // The ratio scales with text size: with a 40 px text size and ratio 0.05 the outline
            // is 2 px wide.
            strokeWidthRatio = a.getFloat(ru.quavilio.skin_maker_for_mcpe.R.styleable.PremiumTextView_premiumStrokeRatio, 0.05f);
            a.recycle();
        }
    }

    // setTextColor in onDraw would otherwise trigger endless redraws
    @Override
    public void invalidate() {
        if (!drawing)
            super.invalidate();
    }

    // Draws the filled text, then its outline in the stroke color
    @Override
    public void onDraw(Canvas canvas) {
        drawing = true;

        // getPaint returns the view's own paint, and the last pass leaves it in STROKE style, so
        // FILL is set again at the start of every draw.
        Paint textPaint = getPaint();
        textPaint.setStyle(Paint.Style.FILL);
        super.onDraw(canvas);
        // The color is read after the fill pass and restored after the outline pass, so the stored
        // text color stays as configured.
        final int orgColor = getCurrentTextColor();

        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(getTextSize() * strokeWidthRatio);
        setTextColor(strokeColor);
        super.onDraw(canvas);
        setTextColor(orgColor);

        drawing = false;
    }
}
