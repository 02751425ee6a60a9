package app.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.util.BitmapUtils;
import picker.ImageLoadListener;

/**
 * The steps of a sticker preview load: kind 1 (on a worker thread) shows the row's progress,
 * decodes the asset and hands the result to kind 0, which (on the main thread) shows it, or clears
 * the row when the asset could not be read. A cancelled load (listener gone) shows nothing.
 */
public final class LoadRunnable implements Runnable {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final StickerLoadTask task;
    public final int kind;

    public LoadRunnable(StickerLoadTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                // Progress is posted before the decode starts, so the row shows it while decoding
                // runs on this thread.
                MAIN.post(new LoadRunnable(task, 2));
                Context context = task.contextRef.get();
                if (context == null) {
                    // Context gone: nothing is decoded and no result is posted. The progress post
                    // from above has already been sent.
                    return;
                }
                // result stays null when the asset can't be read, and kind 0 then clears the row.
                task.result = BitmapUtils.decodeAsset(context.getAssets(), task.path, task.width, task.height);
                MAIN.post(new LoadRunnable(task, 0));
                return;
            }
            case 2: {
                ImageLoadListener listener = task.listener;
                if (listener != null) {
                    listener.showLoading();
                }
                return;
            }
            default: {
                ImageLoadListener listener = task.listener;
                // The volatile listener is read once into a local, because the row can set the
                // field to null at any time.
                if (listener == null) {
                    return;
                }
                if (task.result != null) {
                    listener.showBitmap(task.result);
                } else {
                    listener.hideLoading();
                }
            }
        }
    }
}
