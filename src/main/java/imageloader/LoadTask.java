package imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import loader.ImageLoadListener;

/**
 * One load of a {@link PreviewLoader}: decodes the loader's picture resource with the largest
 * power-of-two sample size that keeps it at least the target size, then hands it to the
 * listener. Kind 0 is the store background preview (the only kind).
 */
public final class LoadTask implements Runnable {
    public final PreviewLoader loader;
    public final int kind;

    public LoadTask(PreviewLoader loader, int kind) {
        this.loader = loader;
        this.kind = kind;
        // Registered at construction, not when run: every result must pass the contains check in
        // deliver, and clearing tasks drops them.
        loader.tasks.add(this);
    }

    @Override
    public void run() {
        // Posted before decoding, so the started call reaches the main thread ahead of the result.
        deliver(0, null);
        Bitmap bitmap;
        try {
            Resources res = loader.app.getResources();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(res, loader.placeholderRes, options);
            int sample = 1;
            // Doubles while the next halving still meets both targets. Example: 1000x800 bounds,
            // target 200x200: 2 gives 500x400, 4 gives 250x200, 8 would give 125x100, so 4. A
            // target of zero or less keeps sample 1.
            while (loader.targetWidth > 0 && loader.targetHeight > 0
                    && options.outWidth / (sample * 2) >= loader.targetWidth
                    && options.outHeight / (sample * 2) >= loader.targetHeight) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            bitmap = BitmapFactory.decodeResource(res, loader.placeholderRes, options);
        } catch (OutOfMemoryError | RuntimeException e) {
            bitmap = null;
        }
        deliver(bitmap == null ? 2 : 1, bitmap);
    }

    /** 0 started, 1 loaded, 2 failed; nothing once the task was dropped from the loader. */
    private void deliver(int state, Bitmap bitmap) {
        loader.mainHandler.post(() -> {
            ImageLoadListener listener = loader.listener;
            if (listener == null || !loader.tasks.contains(this)) return;
            if (state == 0) {
                listener.onLoadStarted();
            } else {
                // Removed before the callback, so a task delivers its final result at most once.
                loader.tasks.remove(this);
                if (state == 1) listener.onLoaded(bitmap);
                else listener.onLoadFailed();
            }
        });
    }
}
