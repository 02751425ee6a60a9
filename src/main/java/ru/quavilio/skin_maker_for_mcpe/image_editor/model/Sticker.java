/*
 * A record pairing a sticker id with a name, where the name alone decides which image asset the
 * sticker loads. The nested annotation holds fifty fixed id strings, each built from the shared
 * prefix plus a number.
 */
package ru.quavilio.skin_maker_for_mcpe.image_editor.model;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
public record Sticker(String id, String name) {

    /**
     * Every Id constant starts with this value, so STICKER_PREFIX + "_7" gives
     * "image_editor_sticker_7".
     */
    public static final String STICKER_PREFIX = "image_editor_sticker";

    /**
     * The path comes from name() and never from id(. A sticker named "star" resolves to
     * "image_editor_stickers/star.webp". A null name is concatenated as the text "null".
     */
    public String getStickerPath() {
        return "image_editor_stickers/" + name() + ".webp";
    }

    /**
     * SOURCE retention drops the annotation at compile time. The string constants inside are
     * compile-time constants, so they still inline wherever they are referenced.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface Id {
        /**
         * The numbering runs from 1 to 50 with no gaps and no zero entry.
         */
        String STICKER_1 = STICKER_PREFIX + "_1";
        String STICKER_2 = STICKER_PREFIX + "_2";
        String STICKER_3 = STICKER_PREFIX + "_3";
        String STICKER_4 = STICKER_PREFIX + "_4";
        String STICKER_5 = STICKER_PREFIX + "_5";
        String STICKER_6 = STICKER_PREFIX + "_6";
        String STICKER_7 = STICKER_PREFIX + "_7";
        String STICKER_8 = STICKER_PREFIX + "_8";
        String STICKER_9 = STICKER_PREFIX + "_9";
        String STICKER_10 = STICKER_PREFIX + "_10";
        String STICKER_11 = STICKER_PREFIX + "_11";
        String STICKER_12 = STICKER_PREFIX + "_12";
        String STICKER_13 = STICKER_PREFIX + "_13";
        String STICKER_14 = STICKER_PREFIX + "_14";
        String STICKER_15 = STICKER_PREFIX + "_15";
        String STICKER_16 = STICKER_PREFIX + "_16";
        String STICKER_17 = STICKER_PREFIX + "_17";
        String STICKER_18 = STICKER_PREFIX + "_18";
        String STICKER_19 = STICKER_PREFIX + "_19";
        String STICKER_20 = STICKER_PREFIX + "_20";
        String STICKER_21 = STICKER_PREFIX + "_21";
        String STICKER_22 = STICKER_PREFIX + "_22";
        String STICKER_23 = STICKER_PREFIX + "_23";
        String STICKER_24 = STICKER_PREFIX + "_24";
        String STICKER_25 = STICKER_PREFIX + "_25";
        String STICKER_26 = STICKER_PREFIX + "_26";
        String STICKER_27 = STICKER_PREFIX + "_27";
        String STICKER_28 = STICKER_PREFIX + "_28";
        String STICKER_29 = STICKER_PREFIX + "_29";
        String STICKER_30 = STICKER_PREFIX + "_30";
        String STICKER_31 = STICKER_PREFIX + "_31";
        String STICKER_32 = STICKER_PREFIX + "_32";
        String STICKER_33 = STICKER_PREFIX + "_33";
        String STICKER_34 = STICKER_PREFIX + "_34";
        String STICKER_35 = STICKER_PREFIX + "_35";
        String STICKER_36 = STICKER_PREFIX + "_36";
        String STICKER_37 = STICKER_PREFIX + "_37";
        String STICKER_38 = STICKER_PREFIX + "_38";
        String STICKER_39 = STICKER_PREFIX + "_39";
        String STICKER_40 = STICKER_PREFIX + "_40";
        String STICKER_41 = STICKER_PREFIX + "_41";
        String STICKER_42 = STICKER_PREFIX + "_42";
        String STICKER_43 = STICKER_PREFIX + "_43";
        String STICKER_44 = STICKER_PREFIX + "_44";
        String STICKER_45 = STICKER_PREFIX + "_45";
        String STICKER_46 = STICKER_PREFIX + "_46";
        String STICKER_47 = STICKER_PREFIX + "_47";
        String STICKER_48 = STICKER_PREFIX + "_48";
        String STICKER_49 = STICKER_PREFIX + "_49";
        String STICKER_50 = STICKER_PREFIX + "_50";
    }
}
