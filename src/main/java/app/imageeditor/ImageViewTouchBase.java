package app.imageeditor;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import tasks.DispatchRunnable;

/**
 * Zoomable image view base: the drawable is fitted by displayType in baseMatrix, the user's
 * zoom and pan are kept in suppMatrix, and the image matrix is their product. Animated zoom and
 * pan run through EaseInOutZoomRunnable and EaseOutAnimator.
 */
public abstract class ImageViewTouchBase extends AppCompatImageView {
    /**
     * The user's zoom and pan. It is reset with every new drawable, and on a layout only when the
     * display type changed.
     */
    public final Matrix suppMatrix = new Matrix();
    public final Matrix baseMatrix = new Matrix();
    public final Matrix displayMatrix = new Matrix();
    public final RectF bitmapRect = new RectF();
    public final float[] matrixValues = new float[9];
    public FitMode displayType = FitMode.NONE;
    /**
     * Set back to -1 whenever the base matrix is refitted, so the limits always belong to the
     * current fit.
     */
    public float maxScale = -1f;
    public float minScale = -1f;
    public int viewWidth;
    public int viewHeight;
    public boolean userScaled;
    public boolean scaleTypeChanged;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Drawable received before the first layout; set once the view has a size. */
    public Drawable pendingDrawable;
    /**
     * A separate flag, because null is a valid pending drawable and applyDrawable(null) still
     * clears the image.
     */
    public boolean hasPendingDrawable;

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX is needed for setImageMatrix to take effect. Any other scale type would lay the
        // image out itself.
        setScaleType(ScaleType.MATRIX);
    }

    public abstract RectF getBitmapRect();

    public abstract Matrix getImageViewMatrix();

    public abstract float getMaxScale();

    public abstract float getMinScale();

    public abstract float getScale();

    public void onImageDrawableChanged(Drawable drawable) {
    }

    public void onZoomAnimationCompleted() {
    }

    public float getMatrixScale(Matrix matrix) {
        matrix.getValues(matrixValues);
        // Only MSCALE_X is read. This assumes uniform scaling, and fitBaseMatrix and zoomTo scale
        // both axes equally.
        return matrixValues[Matrix.MSCALE_X];
    }

    public PointF getCenter() {
        return new PointF(viewWidth / 2f, viewHeight / 2f);
    }

    /** Sets the drawable now, or after the first layout when the view has no size yet. */
    public void setImageDrawableInternal(Drawable drawable) {
        // Before the first layout viewWidth and viewHeight are 0, and fitBaseMatrix would give a
        // scale of 0. Both onLayout and the post below may apply it; the flag lets only the first
        // do so.
        if (getWidth() <= 0) {
            pendingDrawable = drawable;
            hasPendingDrawable = true;
            post(new DispatchRunnable(this, 18, drawable));
            return;
        }
        applyDrawable(drawable);
    }

    /** Posted drawable arriving (DispatchRunnable 18): applied unless layout already did it. */
    public void onReceivedDrawable(Drawable drawable) {
        // The identity check drops a stale post: a newer drawable replaced pendingDrawable, or
        // onLayout already applied it and cleared the flag.
        if (hasPendingDrawable && pendingDrawable == drawable && getWidth() > 0) {
            hasPendingDrawable = false;
            pendingDrawable = null;
            applyDrawable(drawable);
        }
    }

    public void applyDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Both matrices are cleared, so a new drawable starts unzoomed and unpanned.
        baseMatrix.reset();
        suppMatrix.reset();
        userScaled = false;
        // Without a positive intrinsic size (a null drawable or a colour) the base matrix stays
        // identity, so nothing is divided by a zero size.
        if (hasSize(drawable)) fitBaseMatrix(drawable, baseMatrix);
        maxScale = -1f;
        minScale = -1f;
        setImageMatrix(getImageViewMatrix());
        onImageDrawableChanged(drawable);
    }

    private static boolean hasSize(Drawable drawable) {
        return drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0;
    }

    /** Base matrix for the display type: fit (or only shrink) the drawable, centred in the view. */
    public void fitBaseMatrix(Drawable drawable, Matrix matrix) {
        float w = drawable.getIntrinsicWidth();
        float h = drawable.getIntrinsicHeight();
        matrix.reset();
        // NONE keeps scale 1, and so does any type not checked below: the image is only centred.
        float scale = 1f;
        if (displayType == FitMode.FIT_TO_SCREEN) {
            // Example: a 400x200 drawable in a 1000x1000 view gives min(2.5, 5) = 2.5, so it shows
            // 1000x500 with 250 px above and below.
            scale = Math.min(viewWidth / w, viewHeight / h);
        } else if (displayType == FitMode.FIT_IF_BIGGER) {
            // Like FIT_TO_SCREEN but capped at 1: a 400x200 drawable in 1000x1000 stays at 1, and
            // a 2000x1000 one gets 0.5.
            scale = Math.min(1f, Math.min(viewWidth / w, viewHeight / h));
        }
        matrix.postScale(scale, scale);
        // The scale is applied first, so this translation is in view pixels and centres the scaled
        // size.
        matrix.postTranslate((viewWidth - w * scale) / 2f, (viewHeight - h * scale) / 2f);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = right - left;
        int h = bottom - top;
        // Compared before viewWidth and viewHeight are overwritten just below.
        boolean sizeChanged = w != viewWidth || h != viewHeight;
        viewWidth = w;
        viewHeight = h;
        // A pending drawable takes precedence over a re-fit, since applyDrawable fits it to the
        // new size anyway.
        if (hasPendingDrawable && w > 0) {
            Drawable drawable = pendingDrawable;
            hasPendingDrawable = false;
            pendingDrawable = null;
            applyDrawable(drawable);
        } else if ((changed || sizeChanged || scaleTypeChanged) && hasSize(getDrawable())) {
            // Re-fit to the new size or display type; the user's zoom is kept unless the type changed.
            if (scaleTypeChanged) suppMatrix.reset();
            fitBaseMatrix(getDrawable(), baseMatrix);
            maxScale = -1f;
            minScale = -1f;
            center();
            setImageMatrix(getImageViewMatrix());
        }
        // Cleared after every layout, so one type change resets the zoom only once.
        scaleTypeChanged = false;
    }

    public void zoomTo(float scale, float centerX, float centerY) {
        float max = getMaxScale();
        // Only the maximum is enforced here.
        if (scale > max) scale = max;
        // suppMatrix is post-multiplied, so the ratio to the current scale is posted: at scale 2,
        // a target of 3 posts 1.5.
        float delta = scale / getScale();
        suppMatrix.postScale(delta, delta, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
        // Runs after the zoom, so zooming out around an off-centre point leaves no gap at the
        // edges.
        center();
    }

    /** Animated zoom to scale over durationMs, around the given point. */
    public void zoomTo(float scale, float centerX, float centerY, float durationMs) {
        // The target is clamped before the start scale is read. The runnable gets the change
        // (scale - oldScale) and the start scale.
        if (scale > getMaxScale()) scale = getMaxScale();
        float oldScale = getScale();
        handler.post(new EaseInOutZoomRunnable(this, durationMs, System.currentTimeMillis(),
                scale - oldScale, oldScale, centerX, centerY));
    }

    public void panBy(double dx, double dy) {
        RectF rect = getBitmapRect();
        // With no bitmap rect there is nothing to pan, and suppMatrix is left as it is.
        if (rect == null) return;
        suppMatrix.postTranslate((float) dx, (float) dy);
        // A pan past an edge is pulled back by center, so the image never leaves a gap where it
        // covers the view.
        center();
        setImageMatrix(getImageViewMatrix());
    }

    /** Animated pan by (dx, dy) over 300 ms. */
    public void scrollBy(float dx, float dy) {
        handler.post(new EaseOutAnimator(this, System.currentTimeMillis(), dx, dy));
    }

    private void center() {
        RectF offset = computeCenterOffset(getImageViewMatrix());
        // The matrix is set again only when a correction is needed.
        if (offset.left != 0 || offset.top != 0) {
            suppMatrix.postTranslate(offset.left, offset.top);
            setImageMatrix(getImageViewMatrix());
        }
    }

    /**
     * Translation that brings the image back into the view: centred on an axis where it is
     * smaller than the view, else no gap at either edge.
     */
    public RectF computeCenterOffset(Matrix matrix) {
        RectF result = new RectF(0, 0, 0, 0);
        Drawable drawable = getDrawable();
        // No drawable, or no size: the offset is zero and nothing is corrected.
        if (!hasSize(drawable)) return result;
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        float dx = 0, dy = 0;
        // Example: an image 600 high with top 100 in a view 1000 high gives dy = (1000 - 600) / 2
        // - 100 = 100, which moves it to 200..800.
        if (rect.height() < viewHeight) {
            dy = (viewHeight - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        if (rect.width() < viewWidth) {
            dx = (viewWidth - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        // The offset is carried in left and top; right and bottom stay 0.
        result.set(dx, dy, 0, 0);
        return result;
    }
}
