package tracing;

/**
 * Stand-in for the crash-reporting SDK's marker: the Application implements it to have crashes
 * reported. The crash server can't be had here, so it marks nothing more.
 */
public interface TracerContextProvider {
}
