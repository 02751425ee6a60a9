package render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;

import app.dialogs.PresenterOwner;
import components.AppComponents;
import executors.ExecutorHolder;
import ru.quavilio.skin_maker_for_mcpe.model.BodyPart;
import tasks.BitmapUpdateRunnable;

/**
 * Renders the preview of one body-part row off the main thread: reads the part's PNG (an asset,
 * or a file when {@code fromFile}), scales it up pixel-sharp to the preview size and posts
 * {@code BitmapUpdateRunnable} kind 6 with (preview, PNG bytes); the row then shows the preview
 * and a tap applies the bytes to the character. The views and the callback are held weakly; the
 * adapter clears them when the row is recycled.
 */
public final class BitmapLoadTask implements Runnable {
    /**
     * One handler on the main looper, shared by every task, so results always reach the views on
     * the UI thread.
     */
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final AppComponents components;
    public WeakReference<AppCompatImageView> imageTarget = new WeakReference<>(null);
    public WeakReference<ConstraintLayout> containerTarget = new WeakReference<>(null);
    public WeakReference<PresenterOwner> callbackTarget = new WeakReference<>(null);
    public int position;
    BodyPart part;
    EditorOptions options;
    boolean fromFile;

    public BitmapLoadTask(AppComponents components) {
        this.components = components;
    }

    /**
     * Overwrites the previous row's targets, so a task reused for a recycled row drops its old
     * views and callback before the new read runs on the executor.
     */
    public void load(AppCompatImageView image, ConstraintLayout container, EditorOptions options, BodyPart part,
            int position, PresenterOwner callback, boolean fromFile) {
        this.imageTarget = new WeakReference<>(image);
        this.containerTarget = new WeakReference<>(container);
        this.callbackTarget = new WeakReference<>(callback);
        this.options = options;
        this.part = part;
        this.position = position;
        this.fromFile = fromFile;
        ((ExecutorService) ((ExecutorHolder) components.executors).executor).execute(this);
    }

    @Override
    public void run() {
        // Once the row's image view is gone, nothing is read and nothing is posted.
        AppCompatImageView image = imageTarget.get();
        if (image == null) {
            return;
        }
        byte[] bytes;
        // fromFile picks a plain file path, otherwise an asset path; try-with-resources closes the
        // stream on every exit.
        try (InputStream in = fromFile ? new FileInputStream(part.filepath()) : image.getContext().getAssets().open(part.filepath())) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            bytes = out.toByteArray();
        } catch (IOException e) {
            // An unreadable part posts nothing; the row keeps what it showed before.
            return;
        }
        // A null result still gets posted, together with the raw bytes.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap != null && options != null && options.previewSize > 0) {
            // filter false keeps hard pixel edges: a 16 px part at previewSize 128 turns each skin
            // pixel into an 8 by 8 block. Scaling is skipped without options or with a size of
            // zero or less.
            bitmap = Bitmap.createScaledBitmap(bitmap, options.previewSize, options.previewSize, false);
        }
        MAIN.post(new BitmapUpdateRunnable(this, bitmap, bytes, 6));
    }
}
