package gestures;

import android.view.GestureDetector;
import android.view.MotionEvent;

import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.ImageViewTouch;

/**
 * Gesture listener of the zoomable image (kind 1): scroll pans while scrolling is on, a double
 * tap zooms to doubleTapScale (or back to the minimum) while double tap is on, a fling pans on.
 */
public final class GestureHandler extends GestureDetector.SimpleOnGestureListener {
    public final ImageViewTouch view;
    public final int kind;

    public GestureHandler(ImageViewTouch view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!view.scrollEnabled || e2.getPointerCount() > 1) return false;
        // distance is previous position minus current, so it is negated to move the image with the
        // finger.
        view.panBy(-distanceX, -distanceY);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (!view.doubleTapEnabled) return false;
        view.userScaled = true;
        // Below doubleTapScale it zooms in to it, otherwise back to the minimum. The target is
        // clamped to [min, max], so doubleTapScale 3 with max 2 gives 2, over 200.
        float target = view.getScale() < view.doubleTapScale ? view.doubleTapScale : view.getMinScale();
        view.zoomTo(Math.min(view.getMaxScale(), Math.max(target, view.getMinScale())), e.getX(), e.getY(), 200);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // No fling at scale 1 or below. Velocity is divided by 10, so 1000 px/s scrolls 100 px.
        if (!view.scrollEnabled || e2.getPointerCount() > 1 || view.getScale() <= 1f) return false;
        view.scrollBy(velocityX / 10f, velocityY / 10f);
        return true;
    }
}
