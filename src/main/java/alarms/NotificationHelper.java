/*
 * Each call builds one notification and posts it under the alarm id. The same id is the request
 * code of both pending intents. Reposting for an id therefore replaces that id's earlier
 * notification and intents. The three alarm ids each keep their own notification.
 */
package alarms;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import ru.quavilio.skin_maker_for_mcpe.R;
import ru.quavilio.skin_maker_for_mcpe.receiver.NotificationDismissReceiver;

/**
 * Posts the daily notification of an alarm id, under that id. A tap opens the app; a swipe
 * sends the id to {@link NotificationDismissReceiver}.
 */
public final class NotificationHelper {

    public static final String CHANNEL_ID = "daily_notifications";

    private NotificationHelper() {
    }

    public static void showNotification(Context context, int id) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android 8 and later a notification needs its channel, so the channel is created on
        // every call; re-creating an existing channel id leaves it in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // With FLAG_UPDATE_CURRENT, a same-id pending intent takes the new extras, so the dismiss
        // intent always carries the current alarm id.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        Intent dismiss = new Intent(context, NotificationDismissReceiver.class).putExtra("EXTRA_ALARM_ID", id);
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Auto-cancel removes the notification on tap; the delete intent is for the user clearing
        // it.
        notificationManager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.notification_title))
                .setContentText(context.getString(R.string.notification_text))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, open, flags))
                .setDeleteIntent(PendingIntent.getBroadcast(context, id, dismiss, flags))
                .build());
    }
}
