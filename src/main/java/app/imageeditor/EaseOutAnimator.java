/*
 * Pans the view by targetX, targetY over 300 ms with cubic ease-out, reposting itself to the
 * view's handler. It then pans by any offset that computeCenterOffset reports.
 */
package app.imageeditor;

import android.graphics.RectF;

public final class EaseOutAnimator implements Runnable {
	public final ImageViewTouchBase view;
	public final long startTime;
	public final double targetX, targetY;
	public double lastX, lastY;

	public EaseOutAnimator(ImageViewTouchBase view, long currentTime, double targetX, double targetY) {
		this.view = view;
		this.startTime = currentTime;
		this.targetX = targetX;
		this.targetY = targetY;
		this.lastX = 0;
		this.lastY = 0;
	}

	@Override
	public final void run() {
		double now = Math.min(300, System.currentTimeMillis() - startTime);
		ImageViewTouchBase view = this.view;
		// cubic ease-out over 300 ms
		double t = now / 300 - 1;
		double easedT = t * t * t + 1;
		double x = 0 + (targetX) * easedT;
		double y = 0 + (targetY) * easedT;
		// panBy is relative, so only the step since the last frame is applied; at 150 ms the eased
		// factor is already 0.875.
		view.panBy(x - lastX, y - lastY);
		lastX = x;
		lastY = y;
		if (now < 300) {
			view.handler.post(this);
		} else {
			RectF r = view.computeCenterOffset(view.displayMatrix);
			if (r.left != 0 || r.top != 0)
				view.panBy(r.left, r.top);
		}
	}
}
