package app.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.model.Character;

/** The app's file saving: skins, papers and previews as PNG, recorded videos. */
public final class FileSaver {

    static final String FOLDER = "Skin Maker";

    private FileSaver() {
    }

    private static String fileName(String prefix, String extension) {
        // The name comes from the current milliseconds, so two saves in the same millisecond get
        // the same name.
        return prefix + "_" + System.currentTimeMillis() + extension;
    }

    /** Saves a PNG into the shared Pictures (API 29 and later); the path shown, or null. */
    public static String saveToMediaStore(Context context, Bitmap bitmap) {
        // Gives "Pictures/Skin Maker/", which is relative to the shared storage root.
        String relPath = Environment.DIRECTORY_PICTURES + File.separator + FOLDER + File.separator;
        String name = fileName("skin", ".png");
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.RELATIVE_PATH, relPath);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // While pending, the entry is hidden from other apps; the flag is cleared only after a
        // successful write.
        values.put(MediaStore.Images.Media.IS_PENDING, 1);
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);
        if (uri == null) return null;
        try (OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null || !bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                // Deletes the row so a failed write leaves no empty pending entry behind.
                resolver.delete(uri, null, null);
                return null;
            }
        } catch (IOException | RuntimeException e) {
            resolver.delete(uri, null, null);
            return null;
        }
        values.clear();
        values.put(MediaStore.Images.Media.IS_PENDING, 0);
        resolver.update(uri, values, null, null);
        // A display path relative to shared storage, not an absolute file path.
        return relPath + name;
    }

    /** Saves a PNG as a file in the public Pictures folder (below API 29); its path, or null. */
    public static String saveToPicturesFolder(Context context, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), FOLDER);
        String name = fileName("paper", ".png");
        return writePng(dir, name, bitmap) ? new File(dir, name).getPath() : null;
    }

    /** Saves the character's skin into the in-app skin gallery; the file name, or null. */
    public static String saveToSkinGallery(Activity activity, Character character, Object unused) {
        File dir = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Skin gallery");
        String name = fileName("skin", ".png");
        Bitmap bitmap = character.getMap(Character.MAP_TYPE_DEFAULT);
        // A character with no default map saves nothing and returns null.
        return bitmap != null && writePng(dir, name, bitmap) ? name : null;
    }

    private static boolean writePng(File dir, String name, Bitmap bitmap) {
        if (!dir.exists() && !dir.mkdirs()) return false;
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /** Copies a recorded video into the public Movies folder (below API 29) and tells so. */
    public static void saveVideoToMovies(Activity activity, String videoPath) {
        File source = new File(videoPath);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), FOLDER);
        File target = new File(dir, source.getName());
        // Starts as whether the target folder exists or could be made; a failed copy sets it to
        // false.
        boolean copied = (dir.exists() || dir.mkdirs());
        if (copied) {
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) > 0) out.write(buffer, 0, length);
            } catch (IOException e) {
                copied = false;
            }
        }
        if (copied) {
            Toast.makeText(activity.getApplicationContext(),
                    activity.getString(R.string.video_saved, target.getPath()), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, R.string.err_save, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A store price in the app's style, amount then currency sign ("1.99$", like the fallback
     * prices of BillingManager): the amount from the micros, the sign from the store's text.
     */
    public static String formatPrice(String formattedPrice, long priceMicros) {
        // Strips digits, separators, spaces and no-break spaces, leaving the sign: "$1.99" gives
        // "$", "1,99 €" gives "€".
        String sign = formattedPrice.replaceAll("[\\d.,\\s\\u00A0]", "");
        // Locale.US forces a dot as the separator. "0.##" drops trailing zeros: 1990000 micros
        // gives "1.99", and 2000000 gives "2".
        String amount = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(priceMicros / 1_000_000.0);
        return amount + sign;
    }
}
