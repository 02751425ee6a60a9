/*
 * An abstract view that draws and edits a set of StickerItems. Subclasses supply the bank, an
 * ordered map from integer ID to sticker, along with init, refreshStickers and removeSticker.
 * onDraw paints every non-null sticker in the bank's iteration order, passing in the shared remove
 * and rotate icons. onTouchEvent is a small state machine over touchMode. A down event hit-tests
 * every sticker to select, move, rotate or delete. A move event applies a drag, or a scale and
 * rotation, measured from the last touch point. An up or cancel event returns to IDLE.
 */
package app.imageeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.LinkedHashMap;
import java.util.Map;

import app.util.BitmapUtils;
import ru.quavilio.skin_maker_for_mcpe.R;
import stickers.StickerItem;

public abstract class StickerOverlay extends View {
    /**
     * int codes stored in touchMode. The annotation is kept only in source.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface State {
        int IDLE = 0;
        int MOVE = 1;
        int DELETE = 2;
        int ROTATE = 3;
    }

    /**
     * The code clears the previous sticker's selected flag each time it selects another, so only
     * one sticker is shown as selected.
     */
    public StickerItem selectedSticker;
    public int touchMode;
    /**
     * A single Point reused by every down event, so hit-testing allocates nothing per touch.
     */
    public final Point tmpPoint;
    /**
     * The last touch position handled. MOVE and ROTATE measure each step from it and then
     * overwrite it.
     */
    public float lastX = 0.0f;
    public float lastY = 0.0f;
    /**
     * Rendered at 64dp, and passed to every sticker's draw call.
     */
    public final Bitmap removeIcon = BitmapUtils.drawableToBitmap(getContext().getDrawable(R.drawable.ic_image_editor_sticker_remove), app.util.ActivityHelper.dpToPx(64));
    public final Bitmap rotateIcon = BitmapUtils.drawableToBitmap(getContext().getDrawable(R.drawable.ic_image_editor_sticker_rotate), app.util.ActivityHelper.dpToPx(64));

    public StickerOverlay(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
        this.touchMode = State.IDLE;
        this.tmpPoint = new Point(0, 0);
        // init runs from this superclass constructor, before any subclass field initializers run,
        // so it must not depend on subclass fields being set.
        init();
    }

    public abstract LinkedHashMap<Integer, StickerItem> getBank();

    public abstract void init();

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Later bank entries are painted over earlier ones.
        for (Map.Entry<Integer, StickerItem> entry : getBank().entrySet()) {
            StickerItem sticker = entry.getValue();
            if (sticker != null) {
                sticker.draw(canvas, getContext(), this.removeIcon, this.rotateIcon);
            }
        }
    }

    @Override // android.view.View
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
    }

    public abstract void refreshStickers();

    public abstract void removeSticker(int idToRemove);

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent event) {
        // Starts from View's default result. The hits below set it to true so that later move
        // events are delivered.
        boolean onTouchEvent = super.onTouchEvent(event);
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        // Every sticker is tested, so a later sticker in the bank that is
        // hit overrides an earlier selection.
        if (action == MotionEvent.ACTION_DOWN) {
            LinkedHashMap<Integer, StickerItem> bank = getBank();
            int removeKey = -1;
            for (Integer key : bank.keySet()) {
                StickerItem sticker = bank.get(key);
                if (sticker != null) {
                    // A hit on the remove handle takes priority over the rotate handle and the
                    // body for that sticker. The selection is left as it is, and if several remove
                    // handles are hit, the last key is kept.
                    if (sticker.removeArea.contains(x, y)) {
                        removeKey = key;
                        this.touchMode = State.DELETE;
                    } else if (sticker.rotateArea.contains(x, y)) {
                        StickerItem previous = this.selectedSticker;
                        if (previous != null) {
                            previous.selected = false;
                        }
                        this.selectedSticker = sticker;
                        sticker.selected = true;
                        this.touchMode = State.ROTATE;
                        this.lastX = x;
                        this.lastY = y;
                        onTouchEvent = true;
                    } else {
                        // Rotate the touch point into the sticker's unrotated frame before hit-testing
                        Point point = this.tmpPoint;
                        point.set((int) x, (int) y);
                        Rect rect = sticker.bounds;
                        float centerX = rect.centerX();
                        float centerY = rect.centerY();
                        // Example: for a sticker rotated 90° around (100,100), a touch at
                        // (100,150) gives sin -1 and cos 0, so dx 0 and dy 50 map to (150,100).
                        // That point is then tested against the unrotated bounds.
                        double angle = -sticker.rotation;
                        float sin = (float) Math.sin(Math.toRadians(angle));
                        float cos = (float) Math.cos(Math.toRadians(angle));
                        float dx = point.x - centerX;
                        float dy = point.y - centerY;
                        point.set((int) ((dx * cos) + centerX - (dy * sin)), (int) ((dx * sin) + ((dy * cos) + centerY)));
                        if (rect.contains(point.x, point.y)) {
                            StickerItem previous = this.selectedSticker;
                            if (previous != null) {
                                previous.selected = false;
                            }
                            this.selectedSticker = sticker;
                            sticker.selected = true;
                            this.touchMode = State.MOVE;
                            this.lastX = x;
                            this.lastY = y;
                            onTouchEvent = true;
                        }
                    }
                    // Called once for every non-null sticker on each down event, whether or not
                    // that sticker was hit.
                    refreshStickers();
                }
            }
            // A tap that hits nothing clears the selection, but only when no gesture mode is
            // active. A DELETE hit therefore keeps the current selection.
            if (!onTouchEvent) {
                StickerItem selected = this.selectedSticker;
                if (selected != null && this.touchMode == State.IDLE) {
                    selected.selected = false;
                    this.selectedSticker = null;
                    invalidate();
                }
            }
            // The removal waits until the loop has finished, so the bank is not modified while its
            // key set is being iterated.
            if (removeKey != -1 && this.touchMode == State.DELETE) {
                removeSticker(removeKey);
                this.touchMode = State.IDLE;
                invalidate();
            }
        } else if (action != MotionEvent.ACTION_UP) {
            // Events other than down, up, move and cancel return View's default result without
            // changing any state.
            if (action != MotionEvent.ACTION_MOVE) {
                if (action != MotionEvent.ACTION_CANCEL) {
                    return onTouchEvent;
                }
                this.touchMode = State.IDLE;
                onTouchEvent = false;
            } else {
                int i = this.touchMode;
                if (i == State.MOVE) {
                    // Each step is cast to int, which truncates toward zero. A 2.7px step, for
                    // example, moves the sticker by 2px.
                    float dx = x - this.lastX;
                    float dy = y - this.lastY;
                    StickerItem sticker = this.selectedSticker;
                    if (sticker != null) {
                        sticker.offsetX += (int) dx;
                        sticker.offsetY += (int) dy;
                        invalidate();
                    }
                    this.lastX = x;
                    this.lastY = y;
                } else if (i == State.ROTATE) {
                    // The finger's step is applied to the centre of the rotate handle. The scale
                    // and angle come from how that moved handle sits relative to the sticker
                    // centre.
                    float dx = x - this.lastX;
                    float dy = y - this.lastY;
                    StickerItem sticker = this.selectedSticker;
                    if (sticker != null) {
                        Rect bounds = sticker.bounds;
                        int iCenterX = bounds.centerX();
                        int iCenterY = bounds.centerY();
                        RectF rectF = sticker.rotateArea;
                        float handleX = rectF.centerX();
                        float handleY = rectF.centerY();
                        float cx = iCenterX;
                        float cy = iCenterY;
                        // Vector from the sticker centre to the rotate handle before the move (old) and
                        // after it (new).
                        float oldX = handleX - cx;
                        float oldY = handleY - cy;
                        float newX = (dx + handleX) - cx;
                        float newY = (dy + handleY) - cy;
                        float oldLength = (float) Math.sqrt((oldY * oldY) + (oldX * oldX));
                        float newLength = (float) Math.sqrt((newY * newY) + (newX * newX));
                        // The scale is multiplied by the ratio of the new length to the old. An
                        // old vector (30,40) of length 50 that becomes (60,80) of length 100
                        // doubles the scale.
                        sticker.scale *= newLength / oldLength;
                        // Below 70px of scaled width the step is undone, and rotation is skipped
                        // for this move.
                        if (bounds.width() * sticker.scale < 70.0f) {
                            sticker.scale /= newLength / oldLength;
                        } else {
                            float cosine = ((newX * oldX) + (newY * oldY)) / (oldLength * newLength);
                            // Float rounding can push the cosine slightly outside [-1,1], where
                            // acos returns NaN. Such steps are skipped. Example: old (50,0) and
                            // new (0,50) give cosine 0, so acos gives 90°, and the cross product
                            // 2500 is positive, which adds +90°.
                            if (!(cosine > 1.0f) && !(cosine < -1.0f)) {
                                sticker.rotation = (((oldX * newY) - (newX * oldY) > 0.0f ? 1 : -1) * ((float) Math.toDegrees(Math.acos(cosine)))) + sticker.rotation;
                            }
                        }
                        invalidate();
                    }
                    this.lastX = x;
                    this.lastY = y;
                }
                // Move events are consumed in every touch mode, including IDLE.
                return true;
            }
        } else {
            // Lifting the finger ends the gesture and returns false.
            this.touchMode = State.IDLE;
            onTouchEvent = false;
        }
        return onTouchEvent;
    }
}
