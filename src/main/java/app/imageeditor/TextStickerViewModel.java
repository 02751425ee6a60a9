/*
 * Holds the text sticker bank in insertion order and the next ID to assign.
 */
package app.imageeditor;

import androidx.lifecycle.ViewModel;

import java.util.LinkedHashMap;

public class TextStickerViewModel extends ViewModel {
    public int nextId = 0;
    public final LinkedHashMap stickers = new LinkedHashMap();
}
