package app.imageeditor;

import android.graphics.Bitmap;

import androidx.lifecycle.Q_2;
import androidx.lifecycle.z_2;

public class BitmapStoreViewModel extends Q_2 {
	public final z_2 liveBitmap = new z_2(0);

	/** Returns 0 when stored, 1 when the bitmap is already the current one, 2 when out of memory. */
	public final int storeBitmap(Bitmap b) {
		z_2 liveBitmap = this.liveBitmap;
		Bitmap lbb = (Bitmap) liveBitmap.d();
		if (lbb != null && lbb == b) return 1;

		try {
			// On success the argument is recycled, so callers must not use it after a 0 result. On
			// out of memory it is left untouched.
			Bitmap b1 = b.copy(Bitmap.Config.ARGB_8888, true);
			b.recycle();
			liveBitmap.g(b1);
			return 0;
		} catch (OutOfMemoryError e) {
			return 2;
		}
    }
}
