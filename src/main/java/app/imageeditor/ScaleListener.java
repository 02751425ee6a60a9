/*
 * Pinch-zoom listener that zooms the view by the detector's scale factor around the gesture focus
 * while scaling is enabled, once a first event has armed it.
 */
package app.imageeditor;

import android.view.ScaleGestureDetector;

import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor.ImageViewTouch;

public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	public final ImageViewTouch view;
	public boolean scaling = false;

	public ScaleListener(ImageViewTouch view) {
		this.view = view;
	}

	@Override
	public final boolean onScale(ScaleGestureDetector detector) {
		float span = detector.getCurrentSpan() - detector.getPreviousSpan();
		float targetScale = view.getScale() * detector.getScaleFactor();
		if (view.scaleEnabled) {
			if (scaling && span != 0) {
				view.userScaled = true;
				// Clamped to [min - 0.1, max]; at scale 1 with min 1 and factor 0.5, the target of
				// 0.5 becomes 0.9.
				view.zoomTo(Math.min(view.getMaxScale(), Math.max(targetScale, view.getMinScale() - 0.1f)), detector.getFocusX(), detector.getFocusY());
				view.gestureState = 1;
				view.invalidate();
				return true;
			}

			// the first scale event only arms the listener
			if (!scaling)
				scaling = true;
		}
		return true;
	}
}
