package picker;

import android.graphics.Bitmap;

/** Receives the steps of a sticker thumbnail load: started, loaded, failed. */
public interface ImageLoadListener {
    void showLoading();

    /**
     * The only step that carries a bitmap.
     */
    void showBitmap(Bitmap bitmap);

    void hideLoading();
}
