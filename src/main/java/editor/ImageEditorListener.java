package editor;

/**
 * Listener of the editor settings. Its implementation is TaggedHolder, whose value is the
 * ImageEditor; the toolbar and panels reach the editor through that value.
 */
public interface ImageEditorListener {
}
