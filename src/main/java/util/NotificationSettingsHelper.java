package util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import app.util.ToastHelper;

import ru.quavilio.skin_maker_for_mcpe.R;

/** Opens the system screen where the user turns this app's notifications on or off. */
public final class NotificationSettingsHelper {
    private NotificationSettingsHelper() {
    }

    /**
     * The app's notification settings from API 26; before that the app's details page, which holds
     * the same switch.
     */
    public static void openSettings(Activity activity) {
        Intent intent;
        // ACTION_APP_NOTIFICATION_SETTINGS and EXTRA_APP_PACKAGE exist only from API 26.
        if (Build.VERSION.SDK_INT >= 26) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            // The package: URI with this app's name picks its own details page.
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastHelper.showToast(activity, R.string.err_activity_not_found, 1);
        }
    }
}
