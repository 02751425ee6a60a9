package app.imageeditor;

import androidx.lifecycle.Q_2;

import java.util.LinkedHashMap;

public class StickerViewModel extends Q_2 {
    /**
     * Next key for the stickers map; callers increment it after each insertion so keys are never
     * reused.
     */
    public int nextId = 0;
    public final LinkedHashMap stickers = new LinkedHashMap();
}
