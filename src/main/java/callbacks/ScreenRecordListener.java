package callbacks;

/** Told when a screen recording could not be made. */
public interface ScreenRecordListener {
    /**
     * No reason is passed; listeners only learn that recording failed.
     */
    void onScreenRecordFailed();
}
