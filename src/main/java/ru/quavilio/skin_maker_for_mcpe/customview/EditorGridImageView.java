/*
 * Image view that draws a fixed grid over its image on every draw: 17 vertical and 65 horizontal
 * lines six pixels apart, giving 16 by 64 cells inside a 96 by 384 area from the top-left corner.
 * Coordinates are raw canvas pixels, not scaled to the view's size or the drawable's matrix. The
 * color lives in gridColor and is copied into the shared Paint at draw time, so setColor takes
 * effect on the next draw.
 */
package ru.quavilio.skin_maker_for_mcpe.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class EditorGridImageView extends AppCompatImageView {

    /**
     * Reused on every draw; its stroke width stays at the Paint default, which draws one-pixel
     * hairlines.
     */
    public final Paint gridPaint;
    /**
     * ARGB color int; the default -1 is opaque white.
     */
    public int gridColor;

    public EditorGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint = new Paint();
        gridColor = -1;
        gridPaint.setColor(-1);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The image is drawn first so the grid lines land on top of it.
        super.onDraw(canvas);

        // Copying the color here rather than in setColor means each draw reflects the latest
        // value.
        gridPaint.setColor(gridColor);
        //drawing columns
        canvas.drawLine(0, 0, 0, 384, gridPaint);
        // Vertical lines continue every 6 pixels from x = 6 to x = 96, each spanning y = 0 to 384;
        // with the x = 0 line above that makes 17 lines bounding 16 columns.
        canvas.drawLine(6, 0, 6, 384, gridPaint);
        canvas.drawLine(12, 0, 12, 384, gridPaint);
        canvas.drawLine(18, 0, 18, 384, gridPaint);
        canvas.drawLine(24, 0, 24, 384, gridPaint);
        canvas.drawLine(30, 0, 30, 384, gridPaint);
        canvas.drawLine(36, 0, 36, 384, gridPaint);
        canvas.drawLine(42, 0, 42, 384, gridPaint);
        canvas.drawLine(48, 0, 48, 384, gridPaint);
        canvas.drawLine(54, 0, 54, 384, gridPaint);
        canvas.drawLine(60, 0, 60, 384, gridPaint);
        canvas.drawLine(66, 0, 66, 384, gridPaint);
        canvas.drawLine(72, 0, 72, 384, gridPaint);
        canvas.drawLine(78, 0, 78, 384, gridPaint);
        canvas.drawLine(84, 0, 84, 384, gridPaint);
        canvas.drawLine(90, 0, 90, 384, gridPaint);
        canvas.drawLine(96, 0, 96, 384, gridPaint);

        //drawing rows
        canvas.drawLine(0, 0, 96, 0, gridPaint);
        // Horizontal lines every 6 pixels from y = 6 to y = 384, each spanning x = 0 to 96; with
        // the y = 0 line that is 65 lines bounding 64 rows.
        canvas.drawLine(0, 6, 96, 6, gridPaint);
        canvas.drawLine(0, 12, 96, 12, gridPaint);
        canvas.drawLine(0, 18, 96, 18, gridPaint);
        canvas.drawLine(0, 24, 96, 24, gridPaint);
        canvas.drawLine(0, 30, 96, 30, gridPaint);
        canvas.drawLine(0, 36, 96, 36, gridPaint);
        canvas.drawLine(0, 42, 96, 42, gridPaint);
        canvas.drawLine(0, 48, 96, 48, gridPaint);
        canvas.drawLine(0, 54, 96, 54, gridPaint);
        canvas.drawLine(0, 60, 96, 60, gridPaint);
        canvas.drawLine(0, 66, 96, 66, gridPaint);
        canvas.drawLine(0, 72, 96, 72, gridPaint);
        canvas.drawLine(0, 78, 96, 78, gridPaint);
        canvas.drawLine(0, 84, 96, 84, gridPaint);
        canvas.drawLine(0, 90, 96, 90, gridPaint);
        canvas.drawLine(0, 96, 96, 96, gridPaint);
        canvas.drawLine(0, 102, 96, 102, gridPaint);
        canvas.drawLine(0, 108, 96, 108, gridPaint);
        canvas.drawLine(0, 114, 96, 114, gridPaint);
        canvas.drawLine(0, 120, 96, 120, gridPaint);
        canvas.drawLine(0, 126, 96, 126, gridPaint);
        canvas.drawLine(0, 132, 96, 132, gridPaint);
        canvas.drawLine(0, 138, 96, 138, gridPaint);
        canvas.drawLine(0, 144, 96, 144, gridPaint);
        canvas.drawLine(0, 150, 96, 150, gridPaint);
        canvas.drawLine(0, 156, 96, 156, gridPaint);
        canvas.drawLine(0, 162, 96, 162, gridPaint);
        canvas.drawLine(0, 168, 96, 168, gridPaint);
        canvas.drawLine(0, 174, 96, 174, gridPaint);
        canvas.drawLine(0, 180, 96, 180, gridPaint);
        canvas.drawLine(0, 186, 96, 186, gridPaint);
        canvas.drawLine(0, 192, 96, 192, gridPaint);
        canvas.drawLine(0, 198, 96, 198, gridPaint);
        canvas.drawLine(0, 204, 96, 204, gridPaint);
        canvas.drawLine(0, 210, 96, 210, gridPaint);
        canvas.drawLine(0, 216, 96, 216, gridPaint);
        canvas.drawLine(0, 222, 96, 222, gridPaint);
        canvas.drawLine(0, 228, 96, 228, gridPaint);
        canvas.drawLine(0, 234, 96, 234, gridPaint);
        canvas.drawLine(0, 240, 96, 240, gridPaint);
        canvas.drawLine(0, 246, 96, 246, gridPaint);
        canvas.drawLine(0, 252, 96, 252, gridPaint);
        canvas.drawLine(0, 258, 96, 258, gridPaint);
        canvas.drawLine(0, 264, 96, 264, gridPaint);
        canvas.drawLine(0, 270, 96, 270, gridPaint);
        canvas.drawLine(0, 276, 96, 276, gridPaint);
        canvas.drawLine(0, 282, 96, 282, gridPaint);
        canvas.drawLine(0, 288, 96, 288, gridPaint);
        canvas.drawLine(0, 294, 96, 294, gridPaint);
        canvas.drawLine(0, 300, 96, 300, gridPaint);
        canvas.drawLine(0, 306, 96, 306, gridPaint);
        canvas.drawLine(0, 312, 96, 312, gridPaint);
        canvas.drawLine(0, 318, 96, 318, gridPaint);
        canvas.drawLine(0, 324, 96, 324, gridPaint);
        canvas.drawLine(0, 330, 96, 330, gridPaint);
        canvas.drawLine(0, 336, 96, 336, gridPaint);
        canvas.drawLine(0, 342, 96, 342, gridPaint);
        canvas.drawLine(0, 348, 96, 348, gridPaint);
        canvas.drawLine(0, 354, 96, 354, gridPaint);
        canvas.drawLine(0, 360, 96, 360, gridPaint);
        canvas.drawLine(0, 366, 96, 366, gridPaint);
        canvas.drawLine(0, 372, 96, 372, gridPaint);
        canvas.drawLine(0, 378, 96, 378, gridPaint);
        // The last row line closes the grid at y = 384, the same length as the vertical lines.
        canvas.drawLine(0, 384, 96, 384, gridPaint);
    }

    /**
     * Stores the color only; nothing here calls invalidate, so the old grid stays until the view
     * redraws for another reason or a caller invalidates it.
     */
    public void setColor(int color) {
        gridColor = color;
    }
}
