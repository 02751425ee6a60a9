package androidx.work;

import android.content.Context;
import android.widget.Toast;

/** The app's toast helper, under the name its callers use. */
public final class t_2 {

    private t_2() {
    }

    public static void r(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    public static void u(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }
}
