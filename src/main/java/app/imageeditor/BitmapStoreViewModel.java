package app.imageeditor;

import android.graphics.Bitmap;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** Holds the edited bitmap of the image editor for the activity's lifetime. */
public class BitmapStoreViewModel extends ViewModel {
	public final MutableLiveData<Bitmap> liveBitmap = new MutableLiveData<>();

	/** Returns 0 when stored, 1 when the bitmap is already the current one, 2 when out of memory. */
	public final int storeBitmap(Bitmap bitmap) {
		MutableLiveData<Bitmap> liveBitmap = this.liveBitmap;
		Bitmap current = liveBitmap.getValue();
		if (current != null && current == bitmap) return 1;

		try {
			// On success the argument is recycled, so callers must not use it after a 0 result. On
			// out of memory it is left untouched.
			Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
			bitmap.recycle();
			// Workers store from their own thread, so the value is posted there.
			if (Looper.myLooper() == Looper.getMainLooper()) liveBitmap.setValue(copy);
			else liveBitmap.postValue(copy);
			return 0;
		} catch (OutOfMemoryError e) {
			return 2;
		}
    }
}
