package app.loader;

import android.content.Context;
import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

import components.AppComponents;
import picker.ImageLoadListener;

/**
 * One sticker preview load: the asset {@code path} decoded at about {@code width} x {@code height},
 * reported to {@code listener} on the main thread (run by {@code LoadRunnable(this, 1)}). The row
 * cancels it by setting {@code listener} to null and clearing {@code contextRef}, the weak hold on
 * the context.
 */
public final class StickerLoadTask {
    public final WeakReference<Context> contextRef;
    public final AppComponents components;
    /**
     * Volatile, because the row writes it while the load's steps read it. Setting it to null
     * cancels the display.
     */
    public volatile ImageLoadListener listener;
    public int width;
    public int height;
    public String path;
    /**
     * Written by kind 1 on the worker and read by kind 0 on the main thread. null makes kind 0
     * clear the row instead of showing a bitmap.
     */
    Bitmap result;

    public StickerLoadTask(Context context, AppComponents components) {
        this.contextRef = new WeakReference<>(context);
        this.components = components;
    }
}
