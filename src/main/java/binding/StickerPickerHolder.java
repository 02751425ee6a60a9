package binding;

import ru.quavilio.skin_maker_for_mcpe.image_editor.widget.sticker_picker.StickerPicker;

/** Hands the sticker picker to its grid, so a row click can reach the picker's listener. */
public final class StickerPickerHolder {
    public final StickerPicker stickerPicker;

    /**
     * Keeps a reference only; the picker is not copied.
     */
    public StickerPickerHolder(StickerPicker stickerPicker) {
        this.stickerPicker = stickerPicker;
    }
}
