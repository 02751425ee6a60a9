/*
 * An image view with pinch zoom and gestures, built on the base class's matrices. The on-screen
 * transform is baseMatrix followed by suppMatrix, which holds the user's zoom and pan. Touches go
 * to the scale detector first, and to the gesture detector only when no pinch is in progress. When
 * a finger lifts below the minimum scale, the view zooms back to that minimum. The maximum and
 * minimum scales are computed lazily and cached, with -1 meaning not yet computed.
 */
package ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor;

import gestures.GestureHandler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.imageeditor.ImageViewTouchBase;
import app.imageeditor.FitMode;
import app.imageeditor.ScaleListener;

public class ImageViewTouch extends ImageViewTouchBase {

    public static final int DEFAULT_STATE = 0;
    public ScaleGestureDetector scaleDetector;
    public boolean scrollEnabled = true;
    public boolean scaleEnabled = true;
    public float doubleTapScale;
    public GestureDetector gestureDetector;
    public GestureDetector.OnGestureListener gestureListener;
    public ScaleGestureDetector.OnScaleGestureListener scaleListener;
    public boolean doubleTapEnabled = true;
    public int gestureState;

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureListener = getGestureListener();
        scaleListener = getScaleListener();
        scaleDetector = new ScaleGestureDetector(getContext(), scaleListener);
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    @Override
    public final void onImageDrawableChanged(Drawable drawable) {
        super.onImageDrawableChanged(drawable);
        // The double-tap target is recomputed on each drawable change. With a maximum of 6, it
        // becomes 2.
        doubleTapScale = getMaxScale() / 3.0f;
    }
    
    @Override
    public RectF getBitmapRect() {
        // This method writes into the shared displayMatrix and bitmapRect fields, so the returned
        // rect is overwritten by the next call, and getImageViewMatrix changes the same matrix.
        // For example, a 100×50 drawable at a combined scale of 2 maps to a 200×100 rect, shifted
        // by any translation.
        final Matrix m = suppMatrix;
        final Drawable d = getDrawable();
        if (null == d) return null;
        Matrix matrix = this.displayMatrix;
        matrix.set(this.baseMatrix);
        matrix.postConcat(m);
        RectF rect = bitmapRect;
        rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }

    public Matrix getDisplayMatrix() {
        // This returns a copy of the user transform only, without baseMatrix, so callers can
        // change it without touching the view's state.
        return new Matrix(suppMatrix);
    }

    public FitMode getDisplayType() {
        return displayType;
    }

    public boolean getDoubleTapEnabled() {
        return doubleTapEnabled;
    }

    @Override
    @SuppressLint("Override")
    public float getRotation() {
        // Rotation is always reported as 0.
        return 0;
    }

    public GestureDetector.OnGestureListener getGestureListener() {
        return new GestureHandler(this, 1);
    }

    @Override
    public Matrix getImageViewMatrix() {
        final Matrix m = suppMatrix;
        // The shared displayMatrix itself is returned, not a copy, so its contents change on later
        // calls to this method or getBitmapRect.
        Matrix matrix = this.displayMatrix;
        matrix.set(this.baseMatrix);
        matrix.postConcat(m);
        return matrix;
    }

    @Override
    public float getMaxScale() {
        // The value is computed once while it is -1, then reused. A 800×400 drawable in a 400×400
        // view gives max(2, 1) × 8 = 16. A null drawable gives 1.
        if (maxScale == -1) {
            Drawable drawable = getDrawable();
            if (null == drawable) maxScale = 1.0f;
            else maxScale = Math.max((float) drawable.getIntrinsicWidth() / viewWidth, (float) drawable.getIntrinsicHeight() / viewHeight) * 8;
        }
        return maxScale;
    }

    @Override
    public float getMinScale() {
        if (minScale == -1) {
            // The minimum never exceeds 1. A base scale of 2 gives 0.5, while a base scale of 0.5
            // gives min(1, 2) = 1. If no drawable is present yet, 1 is cached and kept.
            minScale = getDrawable() != null ? Math.min(1.0f, 1.0f / getMatrixScale(baseMatrix)) : 1.0f;
        }
        return minScale;
    }

    @Override
    public float getScale() {
        // The scale is read from suppMatrix alone, so 1 means the user has not zoomed.
        return getMatrixScale(this.suppMatrix);
    }

    public ScaleGestureDetector.OnScaleGestureListener getScaleListener() {
        return new ScaleListener(this);
    }

    @Override
    final public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event. The gesture detector is skipped mid-pinch so
        // scrolls and taps do not fire during a pinch.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                // When a finger lifts while zoomed out below the minimum, the view zooms back to
                // the minimum about its centre. Every event is consumed by returning true.
                if (getScale() < getMinScale()) {
                    float minScale = getMinScale();
                    PointF pointF = getCenter();
                    zoomTo(minScale, pointF.x, pointF.y, 500);
                }
                break;
        }
        return true;
    }

    public void setDisplayType(FitMode type) {
        // Setting the type that is already active does nothing. A new type clears userScaled and
        // flags scaleTypeChanged before requesting layout.
        if (type != this.displayType) {
            userScaled = false;
            this.displayType = type;
            scaleTypeChanged = true;
            requestLayout();
        }
    }

    public void setDoubleTapEnabled(boolean enabled) {
        doubleTapEnabled = enabled;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        setImageDrawableInternal(drawable);
    }

    public void setScaleEnabled(boolean enabled) {
        // Turning scaling off also turns off double tap.
        scaleEnabled = enabled;
        setDoubleTapEnabled(enabled);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }
}
