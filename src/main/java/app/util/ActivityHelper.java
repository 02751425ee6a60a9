package app.util;

import android.app.Activity;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import prefs.PrefsStore;
import ru.quavilio.skin_maker_for_mcpe.R;

/** Navigation, sharing, keyboard and size helpers of the app's screens. */
public final class ActivityHelper {

    /**
     * Must match the authority of the FileProvider declared for the app, or getUriForFile throws
     * IllegalArgumentException.
     */
    static final String AUTHORITY = "ru.quavilio.skin_maker_for_mcpe.fileprovider";
    static final String STORE_LINK = "http://play.google.com/store/apps/details?id=";

    private ActivityHelper() {
    }

    /** Opens the store listing of a package, in the store app or else in a browser. */
    public static void openStorePage(Activity activity, String pkg) {
        try {
            // The market scheme needs a store app. Without one, ActivityNotFoundException leads to
            // the web page below.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_LINK + pkg)));
            } catch (ActivityNotFoundException e2) {
                // When neither can be opened, only a toast is shown and no exception leaves the
                // method.
                ToastHelper.showToast(activity, R.string.err_activity_not_found, 1);
            }
        }
    }

    /** Shares a bitmap as a PNG from the cache through the FileProvider. */
    public static void shareBitmap(Activity activity, Bitmap bitmap) {
        // A fixed file name, so each share overwrites the previous image in the cache.
        File folder = new File(activity.getCacheDir(), "images");
        File file = new File(folder, "shared_image.png");
        try {
            // mkdirs returning false while the folder is still missing means it could not be
            // created; this is handled like a failed write.
            if (!folder.exists() && !folder.mkdirs()) throw new IOException("no folder " + folder);
            // try-with-resources closes the stream before the uri is handed to another app.
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/png");
            // Gives the receiving app read access to the content uri, which it could not open
            // otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, AUTHORITY, file));
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_via)));
        } catch (IOException | ActivityNotFoundException e) {
            ToastHelper.showToast(activity, R.string.err_save, 1);
        }
    }

    /** The content uri of a recorded video, or null when it can't be shared. */
    public static Uri getVideoUri(Activity activity, String path) {
        try {
            return FileProvider.getUriForFile(activity, AUTHORITY, new File(path));
        } catch (IllegalArgumentException e) {
            // getUriForFile throws IllegalArgumentException for a file outside the provider's
            // configured paths; null reports that case.
            return null;
        }
    }

    /** The text shared with a video: the hashtags, and the store link when asked for. */
    public static String getVideoShareText(Activity activity, boolean withLink) {
        String tags = activity.getString(R.string.app_hash_tag) + " " + activity.getString(R.string.local_hash_tag);
        // With the link there are three format arguments: a fixed tag, the two hashtags, and the
        // store link for this package.
        return withLink
                ? String.format(activity.getString(R.string.share_app_two_hash_text), "#Minecraft", tags,
                        STORE_LINK + activity.getPackageName())
                : "#Minecraft " + tags;
    }

    /** The names of the skins saved in the in-app gallery, oldest first. */
    public static Collection<String> getGallerySkinNames(Activity activity) {
        File dir = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Skin gallery");
        // list returns null when the folder is missing or can't be read; an empty list is returned
        // then.
        String[] names = dir.list();
        ArrayList<String> list = new ArrayList<>();
        if (names != null) {
            // Sorted by natural String order, which is case-sensitive, so upper-case names come
            // before lower-case ones.
            Arrays.sort(names);
            list.addAll(Arrays.asList(names));
        }
        return list;
    }

    /** dp to px. */
    public static int dpToPx(int dp) {
        // Uses the system display density and needs no context. Example: 10 dp at density 2.75 is
        // 27.5, rounded to 28.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** After the diamond balance was saved: tells the backup service that the app's data changed. */
    public static void onDiamondsChanged(Activity activity) {
        new BackupManager(activity).dataChanged();
    }

    /** Resets a list row view before a full bind: stops running animations and restores its look. */
    public static void resetRowView(View view) {
        // Cancelled first, so a running animation can't overwrite the values set below.
        view.animate().cancel();
        view.clearAnimation();
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
    }

    /** Hides the soft keyboard shown for the view's window. */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, and then nothing is hidden.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Whether a weekly premium subscription is among the stored purchases. */
    public static boolean F() {
        return ownsPremium("_sub_unlimited_weekly");
    }

    /** Whether a yearly premium subscription is among the stored purchases. */
    public static boolean G() {
        return ownsPremium("_sub_unlimited_yearly");
    }

    /** Whether the one-time premium purchase is among the stored purchases. */
    public static boolean E() {
        return ownsPremium("_unlimited_one_time");
    }

    private static boolean ownsPremium(String plan) {
        for (String id : PrefsStore.getInstance().purchasedProducts) {
            // A substring match: "toolbar_sub_unlimited_weekly" matches "_sub_unlimited_weekly",
            // as does any other id that contains the plan.
            if (id.contains(plan)) return true;
        }
        return false;
    }

    /** Enables or disables a premium plan row (an owned plan can't be picked again). */
    public static void setPlanRowEnabled(View row, boolean enabled) {
        row.setEnabled(enabled);
    }

    /** Hides the soft keyboard shown for the activity's focused view, if any. */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view's window token is used instead.
        if (view == null) view = activity.getWindow().getDecorView();
        hideKeyboard(view);
    }
}
