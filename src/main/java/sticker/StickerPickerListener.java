package sticker;

/**
 * Listener of the editor's sticker picker. Its only implementation is HandlerHolder, whose value
 * is the ImageEditorSettings; clicks reach the editor through that value.
 */
public interface StickerPickerListener {
}
