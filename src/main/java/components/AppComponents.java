package components;

import executors.ExecutorHolder;

/** The app's shared components: the executors that list holders run their loads on. */
public final class AppComponents {

    /**
     * Each AppComponents makes its own ExecutorHolder; instances share no executors.
     */
    public final Object executors = new ExecutorHolder();

    public AppComponents(int kind) {
    }
}
