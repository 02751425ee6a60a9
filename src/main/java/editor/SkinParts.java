package editor;

import android.graphics.Bitmap;
import android.util.Base64;

import app.util.BitmapUtils;

/**
 * The empty part image: a transparent 64x64 PNG, as bytes and as the Base64 text that
 * CharacterParameters stores.
 */
public final class SkinParts {

    public static final byte[] EMPTY =
            BitmapUtils.toPngBytes(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
    /**
     * Base64.DEFAULT wraps lines and ends with a newline, so compare decoded bytes rather than
     * text.
     */
    public static final String EMPTY_BASE64 = Base64.encodeToString(EMPTY, Base64.DEFAULT);

    private SkinParts() {
    }
}
