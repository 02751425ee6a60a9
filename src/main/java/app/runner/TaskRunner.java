package app.runner;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import imageloader.ThumbnailLoad;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.ui.wrapper.TaggedHolder;
import app.util.BitmapUtils;
import billing.BillingManager;
import loaders.ImageLoadTarget;
import ru.quavilio.skin_maker_for_mcpe.model.BgGalleryItem;
import tasks.DispatchRunnable;
import tasks.PartFilterTask;

/**
 * Background work of the lists, by kind: 2 background thumbnail, 3 body-part filter, 4 pack image,
 * 5 saved-skin thumbnail; results go to the main thread as a {@link DispatchRunnable}. Kind 20
 * (posted on the main thread) reconnects the billing client.
 */
public final class TaskRunner implements Runnable {
    /** Thumbnails are decoded at about this size in px. */
    public static final int THUMBNAIL_SIZE = 256;
    /**
     * One main-looper handler shared by all runners; every result reaches the UI thread through
     * it.
     */
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final int kind;
    public final Object task;

    public TaskRunner(int kind, Object task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                ThumbnailLoad load = (ThumbnailLoad) task;
                Context context = context(load.viewRef);
                // The row is gone: nothing is decoded or posted.
                if (context == null) return;
                Bitmap bitmap = BitmapUtils.loadBackground((BgGalleryItem) load.item, context, THUMBNAIL_SIZE, THUMBNAIL_SIZE);
                MAIN.post(new DispatchRunnable(load, 0, bitmap));
                return;
            }
            case 3: {
                PartFilterTask filter = (PartFilterTask) task;
                // filter runs on this worker thread, and only the finished list crosses to the
                // main thread.
                ArrayList result = filter.filter();
                MAIN.post(new DispatchRunnable(filter, 1, result));
                return;
            }
            case 4: {
                ImageLoadTarget target = (ImageLoadTarget) task;
                Context context = context(target.viewRef);
                if (context == null) return;
                // target.load runs here on the worker, before the post, never on the main thread.
                MAIN.post(new DispatchRunnable(target, 2, target.load(context)));
                return;
            }
            case 5: {
                ThumbnailLoad load = (ThumbnailLoad) task;
                Context context = context(load.viewRef);
                if (context == null) return;
                MAIN.post(new DispatchRunnable(load, 4, BitmapUtils.loadBitmap(context, (String) load.item)));
                return;
            }
            case 20: {
                BillingManager manager = (BillingManager) task;
                // Kind 20 only starts the connection. The outcome arrives in the TaggedHolder of
                // kind 22 that wraps the manager.
                manager.billingClient.startConnection(new TaggedHolder(22, manager));
                return;
            }
            default:
                // An unknown kind throws instead of being ignored, so a wrongly wired task shows
                // up at once.
                throw new IllegalArgumentException("Unknown task kind " + kind);
        }
    }

    /** The context of the target view, or null once the row is gone (the load is then skipped). */
    static Context context(WeakReference ref) {
        Object view = ref == null ? null : ref.get();
        // Application context, so the background decode keeps no reference to the view's activity.
        return view == null ? null : ((ImageView) view).getContext().getApplicationContext();
    }
}
