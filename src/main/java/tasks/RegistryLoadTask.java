package tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.lang.ref.WeakReference;

import app.dialog.ui.AppHelpers;
import app.runner.TaskRunner;
import app.util.BitmapUtils;
import components.AppComponents;
import ru.quavilio.skin_maker_for_mcpe.model.ImageEditorGalleryItem;

/**
 * Loads the two images of one image-editor gallery row off the main thread: the item's background
 * (asset {@code image_editor_backgrounds/<name>}) and its image ({@code filesDir/Image editor
 * gallery/<image>}); both go to the row as {@code BitmapUpdateRunnable} kind 0. The adapter sets
 * {@code callback} (the row holder) to null when the row is rebound or recycled, which drops the
 * result.
 */
public final class RegistryLoadTask implements Runnable {
    /**
     * One handler shared by all tasks; results go to the main thread, where the row's views may be
     * touched.
     */
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public AppComponents components;
    public WeakReference<Context> contextRef;
    public ImageEditorGalleryItem item;
    public volatile Object callback;

    @Override
    public void run() {
        // The context is held weakly so a queued task does not keep a closed screen alive; once it
        // is gone, or the row has dropped the task, nothing is decoded.
        Context context = contextRef == null ? null : contextRef.get();
        if (context == null || callback == null) {
            return;
        }
        // A row without a background name or an image file keeps null for that bitmap; the result
        // is posted either way.
        Bitmap background = null;
        if (item.getBackground() != null) {
            background = BitmapUtils.decodeAsset(context.getAssets(), "image_editor_backgrounds/" + item.getBackground(),
                    TaskRunner.THUMBNAIL_SIZE, TaskRunner.THUMBNAIL_SIZE);
        }
        Bitmap image = null;
        File file = AppHelpers.getGalleryFile(context, item.getImage());
        if (file != null && file.exists()) {
            image = BitmapUtils.decodeFile(file, TaskRunner.THUMBNAIL_SIZE, TaskRunner.THUMBNAIL_SIZE);
        }
        MAIN.post(new BitmapUpdateRunnable(this, background, image, 0));
    }
}
