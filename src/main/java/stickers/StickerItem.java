package stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

/**
 * A sticker on a sticker layer: its content drawn at (offsetX, offsetY) as centre, scaled and
 * rotated about that centre. When selected it shows a frame, the remove icon at the top-left and
 * the rotate/scale icon at the bottom-right corner. bounds, removeArea and rotateArea are updated
 * on every draw for the layer's hit tests.
 */
public class StickerItem {
    public final Bitmap image;
    public final Bitmap removeIcon;
    public final Bitmap rotateIcon;
    public boolean selected;
    public final Rect bounds = new Rect();
    public final RectF removeArea = new RectF();
    public final RectF rotateArea = new RectF();
    public float rotation;
    public float scale = 1.0f;
    public int offsetX;
    public int offsetY;
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /**
     * Places the sticker in the middle of a view of the given size, at most half the view's width
     * wide.
     */
    public StickerItem(Bitmap image, Bitmap removeIcon, Bitmap rotateIcon, int viewWidth, int viewHeight) {
        this.image = image;
        this.removeIcon = removeIcon;
        this.rotateIcon = rotateIcon;
        offsetX = viewWidth / 2;
        offsetY = viewHeight / 2;
        // For example, a 400 px wide image in a 600 px view gets scale 300/400 = 0.75. Narrower
        // images keep scale 1.
        if (image != null && viewWidth > 0 && image.getWidth() > viewWidth / 2) {
            scale = (viewWidth / 2f) / image.getWidth();
        }
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
        framePaint.setColor(Color.WHITE);
    }

    /** Unscaled width of the content. */
    public int getContentWidth() {
        return image.getWidth();
    }

    /** Unscaled height of the content. */
    public int getContentHeight() {
        return image.getHeight();
    }

    /** Draws the content into the given rectangle (the sticker's unrotated place). */
    public void drawContent(Canvas canvas, Rect dst) {
        canvas.drawBitmap(image, null, dst, bitmapPaint);
    }

    public void updateBounds() {
        int w = Math.round(getContentWidth() * scale);
        int h = Math.round(getContentHeight() * scale);
        // The right and bottom edges are computed as left + w so the width is exactly w when w is
        // odd. For example, w = 5 and offsetX = 10 give 8..13.
        bounds.set(offsetX - w / 2, offsetY - h / 2, offsetX - w / 2 + w, offsetY - h / 2 + h);
    }

    /**
     * The icons drawn are the arguments, not the fields.
     */
    public void draw(Canvas canvas, Context context, Bitmap removeIcon, Bitmap rotateIcon) {
        updateBounds();
        canvas.save();
        // Rotation is about the centre of the bounds, which matches the offset up to rounding.
        canvas.rotate(rotation, bounds.centerX(), bounds.centerY());
        drawContent(canvas, bounds);
        if (selected) canvas.drawRect(bounds, framePaint);
        // Restoring before the icons keeps the handles upright while their positions follow the
        // rotation.
        canvas.restore();
        if (selected) {
            // The handles sit on the rotated corners of the bounds.
            float[] corners = {bounds.left, bounds.top, bounds.right, bounds.bottom};
            Matrix m = new Matrix();
            m.setRotate(rotation, bounds.centerX(), bounds.centerY());
            m.mapPoints(corners);
            placeIcon(canvas, removeIcon, corners[0], corners[1], removeArea);
            placeIcon(canvas, rotateIcon, corners[2], corners[3], rotateArea);
        } else {
            // Empty areas make the layer's hit tests miss an unselected sticker's handles.
            removeArea.setEmpty();
            rotateArea.setEmpty();
        }
    }

    private static void placeIcon(Canvas canvas, Bitmap icon, float cx, float cy, RectF area) {
        // The hit area is a square sized from the icon's width.
        float half = icon.getWidth() / 2f;
        area.set(cx - half, cy - half, cx + half, cy + half);
        canvas.drawBitmap(icon, area.left, area.top, null);
    }

    /**
     * The content as a drawable whose bounds are the sticker's unrotated place on the layer, for
     * burning it into the image; null if the content cannot be drawn.
     */
    public BitmapDrawable getDrawable(Context context) {
        if (image == null || image.isRecycled()) return null;
        updateBounds();
        // The bounds are unrotated, so rotation is not part of this drawable.
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), image);
        drawable.setBounds(bounds);
        return drawable;
    }
}
