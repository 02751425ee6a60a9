package app.util;

import android.content.Context;
import android.widget.Toast;

/** Shows a toast with a string resource. */
public final class ToastHelper {

    private ToastHelper() {
    }

    /**
     * Toast needs a thread with a Looper, usually the main thread.
     */
    public static void showToast(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }
}
