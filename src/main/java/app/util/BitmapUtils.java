package app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import ru.quavilio.skin_maker_for_mcpe.model.BgGalleryItem;
import ru.quavilio.skin_maker_for_mcpe.render.SkinRenderSurfaceView;

/** Bitmap and image helpers of the app. */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * PNG is lossless, so the quality argument 100 has no effect. The returned array holds the
     * whole encoded file.
     */
    public static byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Display width in px. */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** Display height in px. */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** The power-of-two sample size that keeps the image at least reqW x reqH. */
    static int sampleSize(BitmapFactory.Options bounds, int reqW, int reqH) {
        // Halves while both sides stay at or above the request. Example: a 1000x800 image with a
        // 200x200 request gives 4 (250x200), because 8 would give a width of 125. An image already
        // smaller than the request keeps 1.
        int size = 1;
        while (bounds.outWidth / (size * 2) >= reqW && bounds.outHeight / (size * 2) >= reqH) {
            size *= 2;
        }
        return size;
    }

    /** A drawable resource decoded at about reqW x reqH (not smaller). */
    public static Bitmap decodeSampledBitmap(Resources res, int resId, int reqW, int reqH) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = sampleSize(options, reqW, reqH);
        // Must be reset, or the second decode would also return no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /** An asset image decoded at about reqW x reqH (not smaller); null when it can't be read. */
    public static Bitmap decodeAsset(AssetManager assets, String path, int reqW, int reqH) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The bounds pass consumes the stream, so the asset is opened a second time for the
            // real decode.
            try (InputStream in = assets.open(path)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = sampleSize(options, reqW, reqH);
            options.inJustDecodeBounds = false;
            try (InputStream in = assets.open(path)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** A file decoded at about reqW x reqH (not smaller); null when it can't be read. */
    public static Bitmap decodeFile(File file, int reqW, int reqH) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        // outWidth stays 0 or below when the file is missing or not an image, so the second decode
        // is skipped.
        if (options.outWidth <= 0) {
            return null;
        }
        options.inSampleSize = sampleSize(options, reqW, reqH);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    /** A skin saved in {@code <ExtPictures>/Skin gallery}, full size; null on failure. */
    public static Bitmap loadBitmap(Context context, String fileName) {
        // Decoded at full size with no sampling, unlike the other loaders.
        File file = new File(new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Skin gallery"), fileName);
        return BitmapFactory.decodeFile(file.getPath());
    }

    /** A background at screen size: bundled ones from assets "backgrounds", the user's from {@code <ExtPictures>/Background gallery}. */
    public static Bitmap loadBackground(BgGalleryItem item, Context context) {
        return loadBackground(item, context, getScreenWidth(), getScreenHeight());
    }

    /** A background decoded at about reqW x reqH; null when it can't be read. */
    public static Bitmap loadBackground(BgGalleryItem item, Context context, int reqW, int reqH) {
        // Bundled backgrounds come from assets; any other background is a file in the app's
        // external Pictures.
        if (item.isDefault()) {
            return decodeAsset(context.getAssets(), "backgrounds/" + item.filename(), reqW, reqH);
        }
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Background gallery");
        return decodeFile(new File(dir, item.filename()), reqW, reqH);
    }

    /**
     * The preview's frame, asked of its renderer as BitmapUpdateRunnable asks for it (a GL surface
     * draws nothing into a view's drawing), copied in {@code config}; null when memory runs out.
     */
    public static Bitmap captureBitmap(SkinRenderSurfaceView view, Bitmap.Config config) {
        // Clears the previous frame so the loop below waits for a new one.
        view.renderer.capturedImage = null;
        view.renderer.setCaptureRequested(true);
        // Blocks the calling thread, polling every millisecond, until the renderer delivers a
        // frame. There is no timeout, and an interrupt does not end the wait.
        while (view.getCurrentCapturedImage() == null) {
            try {
                Thread.sleep(1L);
            } catch (InterruptedException e) {
            }
        }
        try {
            // A mutable copy, so the caller can draw on it without touching the renderer's own
            // image.
            return view.getCurrentCapturedImage().copy(config, true);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** An image behind a content or file Uri decoded at about reqW x reqH (not smaller); null when it can't be read. */
    public static Bitmap decodeBitmap(Context context, android.net.Uri uri, int reqW, int reqH) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // A Uri whose content is not a readable image gives no size, so the method returns
            // null before a second open.
            if (options.outWidth <= 0) return null;
            options.inSampleSize = sampleSize(options, reqW, reqH);
            options.inJustDecodeBounds = false;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /** The drawable drawn into a size x size bitmap. */
    public static Bitmap drawableToBitmap(android.graphics.drawable.Drawable drawable, int size) {
        // size must be positive; createBitmap rejects a zero or negative width or height.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(canvas);
        return bitmap;
    }
}
