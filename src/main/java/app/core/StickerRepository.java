package app.core;

import java.util.LinkedHashMap;

import ru.quavilio.skin_maker_for_mcpe.image_editor.model.Sticker;

/**
 * The store's stickers by id: {@code image_editor_sticker_1..50}, each named after its number, so
 * sticker n is the asset {@code image_editor_stickers/sticker_<n>.webp}.
 */
public final class StickerRepository {
    public static final int COUNT = 50;
    private static StickerRepository instance;

    public final LinkedHashMap<String, Sticker> stickers = new LinkedHashMap<>();

    private StickerRepository() {
        // i runs from 1 to COUNT inclusive. The LinkedHashMap keeps that order: i = 7 gives the id
        // with suffix "_7" and the name "sticker_7".
        for (int i = 1; i <= COUNT; i++) {
            String id = Sticker.STICKER_PREFIX + "_" + i;
            stickers.put(id, new Sticker(id, "sticker_" + i));
        }
    }

    public static synchronized StickerRepository getInstance() {
        if (instance == null) {
            instance = new StickerRepository();
        }
        return instance;
    }

    /** The sticker with this id, or null for an unknown id. */
    public Sticker findSticker(String id) {
        return stickers.get(id);
    }
}
