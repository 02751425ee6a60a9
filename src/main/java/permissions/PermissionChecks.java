package permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/** Runtime-permission checks the screens make before saving or picking images. */
public final class PermissionChecks {
    private PermissionChecks() {
    }

    /** {@link PackageManager#PERMISSION_GRANTED} (0) when the app holds {@code permission}. */
    public static int checkPermission(Context context, String permission) {
        // PERMISSION_DENIED (-1) when the permission isn't held.
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** Whether files may be written to shared storage (the permission only exists up to API 28). */
    public static boolean canWriteStorage(Activity activity) {
        return checkPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether images may be read: READ_MEDIA_IMAGES from API 33, READ_EXTERNAL_STORAGE before. */
    public static boolean canReadImages(Activity activity) {
        // 33 is Build.VERSION_CODES.TIRAMISU, where READ_MEDIA_IMAGES replaces
        // READ_EXTERNAL_STORAGE for reading images.
        String permission = Build.VERSION.SDK_INT >= 33
                ? "android.permission.READ_MEDIA_IMAGES"
                : "android.permission.READ_EXTERNAL_STORAGE";
        return checkPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
