package app.imageeditor;

/** Listener type of the text-sticker layer; BitmapObserver, which knows the editor, is the one used. */
public interface TextStickerListener {
}
