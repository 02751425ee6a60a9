package render;

/** How the body-part lists draw their previews: the preview edge in px (parts are scaled up pixel-sharp). */
public final class EditorOptions {
    public final int previewSize;

    /**
     * A size of zero or less leaves previews at the PNG's own size.
     */
    public EditorOptions(int previewSize) {
        this.previewSize = previewSize;
    }
}
