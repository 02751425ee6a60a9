package app.imageeditor;

import androidx.lifecycle.ViewModel;

import java.util.LinkedHashMap;

/** Image-sticker bank of the image editor: stickers by key, and the next key to use. */
public class ImageStickerViewModel extends ViewModel {
	/**
	 * LinkedHashMap keeps the entries in insertion order.
	 */
	public final LinkedHashMap stickers = new LinkedHashMap<>();
	/**
	 * Key for the next sticker added to stickers; as an int field it starts at 0.
	 */
	public int nextId;
}
