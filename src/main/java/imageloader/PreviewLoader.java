package imageloader;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import loader.ImageLoadListener;
import ru.quavilio.skin_maker_for_mcpe.App;
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity;

/**
 * Loads the store's background preview picture off the main thread, scaled down to
 * {@code targetWidth x targetHeight}, and reports to {@code listener} on the main thread.
 * Clearing {@code tasks} (or the listener) drops the results of loads still running.
 */
public final class PreviewLoader {
    public final MainActivity activity;
    public final App app;
    public ImageLoadListener listener;
    /**
     * Synchronized: tasks are added on the caller's thread and checked and removed on the main
     * thread.
     */
    public final List<LoadTask> tasks = Collections.synchronizedList(new ArrayList<>());
    /**
     * Zero or less on either side turns off down-sampling in LoadTask.
     */
    public int targetWidth;
    public int targetHeight;
    public int placeholderRes;
    /**
     * One worker thread, so loads decode one at a time in submission order.
     */
    public final ExecutorService worker = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PreviewLoader(MainActivity activity, App app) {
        this.activity = activity;
        this.app = app;
    }
}
