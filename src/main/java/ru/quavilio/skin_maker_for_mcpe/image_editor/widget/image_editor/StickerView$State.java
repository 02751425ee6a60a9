package ru.quavilio.skin_maker_for_mcpe.image_editor.widget.image_editor;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source-only touch state constants for sticker interaction.
 */
@Retention(RetentionPolicy.SOURCE)
@Keep
public @interface StickerView$State {
    int IDLE = 0;
    int MOVE = 1;
    int DELETE = 2;
    int ROTATE = 3;
}
