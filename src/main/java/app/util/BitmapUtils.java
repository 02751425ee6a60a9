package app.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** Bitmap and image helpers of the app. */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    public static byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
