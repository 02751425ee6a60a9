/*
 * Two static helpers. One fetches the MediaProjectionManager from the app through
 * getSystemService. The other asks the activity whether to show a rationale before requesting
 * POST_NOTIFICATIONS.
 */
package app.dialogs;

import android.media.projection.MediaProjectionManager;

import ru.quavilio.skin_maker_for_mcpe.App;
import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity;

public abstract class SystemServices {
    public static Object getMediaProjectionService(App app) {
        return app.getSystemService(MediaProjectionManager.class);
    }

    public static boolean needsNotificationRationale(MainActivity activity) {
        return activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS");
    }
}
