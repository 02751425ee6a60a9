/*
 * Runs on a worker thread and turns one gallery item into a shareable file: it draws the saved
 * image over its optional asset background, writes the result as PNG to the app cache, and posts
 * the file's FileProvider uri to the main thread. The GalleryShare supplies the activity, the item
 * and the result target. Any failure along the way posts a null uri, while a collected activity
 * posts nothing.
 */
package loading;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.dialog.ui.AppHelpers;
import loader.GalleryShare;
import ru.quavilio.skin_maker_for_mcpe.model.ImageEditorGalleryItem;
import tasks.DispatchRunnable;

/**
 * Prepares an image-editor gallery item for sharing, off the main thread: its image drawn over its
 * background is written to {@code cache/share/<image>.png}, and the FileProvider uri of that file
 * (null when it failed) goes to the main thread as {@code DispatchRunnable} type 3.
 */
public final class LoaderTask implements Runnable {
    public static final String AUTHORITY = "ru.quavilio.skin_maker_for_mcpe.fileprovider";

    public final GalleryShare views;
    public final int kind;

    public LoaderTask(GalleryShare views, int kind) {
        this.views = views;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The activity is held weakly, so once it has been collected the share ends without
        // posting a result.
        Activity activity = (Activity) views.activityRef.get();
        if (activity == null) {
            return;
        }
        ImageEditorGalleryItem item = views.item;
        Uri uri = null;
        File source = AppHelpers.getGalleryFile(activity, item.getImage());
        Bitmap image = source == null ? null : BitmapFactory.decodeFile(source.getPath());
        if (image != null) {
            // The result takes the saved image's size and the background is stretched to fit it,
            // so a 512x256 image gets its background scaled to 512x256.
            Bitmap result = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            if (item.getBackground() != null) {
                try (InputStream in = activity.getAssets().open("image_editor_backgrounds/" + item.getBackground())) {
                    Bitmap background = BitmapFactory.decodeStream(in);
                    if (background != null) {
                        canvas.drawBitmap(Bitmap.createScaledBitmap(background, result.getWidth(), result.getHeight(), true), 0, 0, null);
                    }
                } catch (IOException ignored) {
                }
            }
            // The image is drawn second so that its transparent pixels show the background
            // beneath.
            canvas.drawBitmap(image, 0, 0, null);
            File folder = new File(activity.getCacheDir(), "share");
            File file = new File(folder, item.getImage() + ".png");
            try {
                if (folder.exists() || folder.mkdirs()) {
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        result.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    // getUriForFile throws IllegalArgumentException for a file outside the paths
                    // configured for AUTHORITY, and that exception is caught and leaves uri null.
                    uri = FileProvider.getUriForFile(activity, AUTHORITY, file);
                }
            } catch (IOException | IllegalArgumentException e) {
                uri = null;
            }
        }
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(views, 3, uri));
    }
}
