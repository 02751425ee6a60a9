package executors;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The thread pool that thumbnails and other list images load on, off the UI thread. */
public final class ExecutorHolder {

    /**
     * One thread per available processor. With 8 processors, a ninth task waits in the queue.
     */
    public final ExecutorService executor =
            Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
}
