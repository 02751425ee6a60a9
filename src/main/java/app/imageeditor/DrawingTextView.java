/*
 * A text view that renders itself through an off-screen ARGB_8888 bitmap. onSizeChanged allocates
 * that bitmap and a Canvas over it whenever the size changes. onDraw then wipes the buffer, lets
 * the normal text rendering draw into it, and copies it onto the real canvas at the origin.
 * onSizeChanged has to run before the first onDraw, because both buffer fields start out null.
 */
package app.imageeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public final class DrawingTextView extends AppCompatTextView {
    public Bitmap bitmap;
    public Canvas bufferCanvas;

    public DrawingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override // androidx.appcompat.widget.AppCompatTextView, android.view.View
    public final void onDraw(Canvas canvas) {
        // Colour 0 with CLEAR mode sets every pixel to transparent, so text from the previous
        // frame does not build up in the reused buffer.
        this.bufferCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        super.onDraw(this.bufferCanvas);
        canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, null);
    }

    @Override // android.view.View
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        // A new buffer is made only when the width or height really differs from the old one. A
        // same-size call keeps the existing bitmap.
        if (i != i3 || i2 != i4) {
            this.bitmap = Bitmap.createBitmap(i, i2, Bitmap.Config.ARGB_8888);
            this.bufferCanvas = new Canvas(this.bitmap);
        }
        super.onSizeChanged(i, i2, i3, i4);
    }
}
