/*
 * Animates a zoom from startScale by change around a fixed focus with cubic ease-in-out, one frame
 * per post to the view's handler; at the end it zooms back to the minimum scale around the center
 * if the scale is below it, then calls onZoomAnimationCompleted.
 */
package app.imageeditor;

import android.graphics.PointF;

public final class EaseInOutZoomRunnable implements Runnable {
	public final ImageViewTouchBase view;
	public final float duration;
	public final long startTime;
	public final float change;
	public final float startScale;
	public final float focusX, focusY;

	public EaseInOutZoomRunnable(ImageViewTouchBase view, float duration, long currentTime, float change, float startScale, float focusX, float focusY) {
		this.view = view;
		this.duration = duration;
		this.startTime = currentTime;
		this.change = change;
		this.startScale = startScale;
		this.focusX = focusX;
		this.focusY = focusY;
	}

	@Override
	public final void run() {
		// startTime must come from the System.currentTimeMillis clock.
		float now = System.currentTimeMillis() - startTime;
		float currentMs = Math.min(duration, now);
		ImageViewTouchBase view = this.view;
		double totalChange = change;
		// cubic ease-in-out over the duration
		double easedT;
		// For duration 300 and change 1, the curve gives 0.0625 at 75 ms, 0.5 at 150 ms and
		// exactly 1 at 300 ms.
		double t = currentMs / (duration / 2.0);
		if (t < 1) {
			easedT = totalChange / 2.0 * t * t * t + 0;
		} else {
			t -= 2;
			easedT = (t * t * t + 2) * (totalChange / 2.0) + 0;
		}
		float val = (float) easedT;
		view.zoomTo(startScale + val, focusX, focusY);
		if (currentMs < duration) {
			view.handler.post(this);
		} else {
			float scale = view.getScale();
			if (scale < view.getMinScale()) {
				float min = view.getMinScale();
				PointF c = view.getCenter();
				view.zoomTo(min, c.x, c.y, 50f);
			}
			view.onZoomAnimationCompleted();
		}
	}
}
