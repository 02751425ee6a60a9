/*
 * Text sticker whose unscaled size is measured from its lines at TEXT_SIZE plus PADDING on each
 * side. The base class turns that size times scale into bounds, so the sticker grows with the
 * text. drawContent lays the text out in unscaled units and stretches it onto the target
 * rectangle. Because there is no image bitmap, getDrawable renders the text into a new bitmap.
 */
package stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A text sticker: its lines drawn with paint (font and text colour), on a filled frame in
 * frameColor when frame is on.
 */
public class TextItem extends StickerItem {
    public static final float TEXT_SIZE = 64f;
    public static final float PADDING = 24f;

    public int fontId = -1;
    public boolean frame = true;
    public int frameColor = Color.BLACK;
    public int textColor = Color.WHITE;
    public String text;
    public final ArrayList<String> lines = new ArrayList<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextItem(Bitmap removeIcon, Bitmap rotateIcon, String text, int viewWidth, int viewHeight) {
        // With a null image the base constructor skips fitting the sticker to half the view width,
        // so a text sticker always starts at scale 1 however wide it is.
        super(null, removeIcon, rotateIcon, viewWidth, viewHeight);
        this.text = text;
        // String.split drops trailing empty parts, so "a\n\n" gives one line, while "" still gives
        // one empty line.
        lines.addAll(Arrays.asList(text.split("\n")));
        paint.setTextSize(TEXT_SIZE);
        paint.setColor(textColor);
    }

    @Override
    public int getContentWidth() {
        float max = 0;
        for (String line : lines) max = Math.max(max, paint.measureText(line));
        // Example: a widest line of 200.3 px gives ceil(200.3 + 48) = 249.
        return (int) Math.ceil(max + 2 * PADDING);
    }

    @Override
    public int getContentHeight() {
        // Example: two lines at a font spacing of 75 give 2 × 75 + 48 = 198.
        return (int) Math.ceil(lines.size() * paint.getFontSpacing() + 2 * PADDING);
    }

    @Override
    public void drawContent(Canvas canvas, Rect dst) {
        canvas.save();
        canvas.translate(dst.left, dst.top);
        // The content is laid out in unscaled units; dst is rounded content size times scale, so
        // this ratio is about scale on each axis.
        canvas.scale(dst.width() / (float) getContentWidth(), dst.height() / (float) getContentHeight());
        if (frame) {
            fillPaint.setColor(frameColor);
            canvas.drawRoundRect(new RectF(0, 0, getContentWidth(), getContentHeight()), PADDING, PADDING, fillPaint);
        }
        // ascent() is negative, so this baseline puts the top of the first line PADDING below the
        // frame's top.
        float y = PADDING - paint.ascent();
        for (String line : lines) {
            canvas.drawText(line, PADDING, y, paint);
            y += paint.getFontSpacing();
        }
        canvas.restore();
    }

    /** Renders the text at its current scale into a bitmap placed at the sticker's bounds. */
    @Override
    public BitmapDrawable getDrawable(Context context) {
        updateBounds();
        // Bitmap.createBitmap throws on a zero size, which a very small scale can produce through
        // rounding in updateBounds.
        if (bounds.width() <= 0 || bounds.height() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
        // Drawing into (0,0)-sized bounds renders the text at its current scale instead of the
        // unscaled size.
        drawContent(new Canvas(bitmap), new Rect(0, 0, bounds.width(), bounds.height()));
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setBounds(bounds);
        return drawable;
    }
}
