package loader;

import android.graphics.Bitmap;

/**
 * Progress of one image load: started, done with the bitmap, or failed.
 */
public interface ImageLoadListener {
    void onLoadStarted();

    /**
     * In LoadTask at most one of these two follows onLoadStarted, and none once the load was
     * dropped.
     */
    void onLoaded(Bitmap bitmap);

    void onLoadFailed();
}
