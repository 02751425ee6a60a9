package backgroundpicker;

/** Told the asset name of the background picked in the background picker. */
public interface BackgroundListener {
    /**
     * id is the bare file name inside image_editor_backgrounds, without the folder.
     */
    void onBackgroundSelected(String id);
}
