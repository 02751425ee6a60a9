package io.github.japskiddin.debuglogger.manager;

/**
 * Stand-in for the debug logger library's log manager (io.github.japskiddin.debuglogger is not
 * served): one process-wide instance whose {@code enabled} flag the debug switch and the app start
 * set.
 */
public final class LogManager {
    private static LogManager instance;

    public boolean enabled;

    public static synchronized LogManager getInstance() {
        if (instance == null) {
            instance = new LogManager();
        }
        return instance;
    }
}
