/*
 * Posts a Notification carried inside a broadcast Intent, unless notifications are turned off in
 * PrefsStore. It reads the Notification parcel, a channel id and name, and an int id from the
 * extras. On Android 8 and later it creates that channel before posting, because a notification
 * there must belong to a channel.
 */
package ru.quavilio.skin_maker_for_mcpe.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import prefs.PrefsStore;

public class NotificationPublisher extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The preference is checked first, so nothing is read or posted while notifications are
        // off.
        if (!PrefsStore.getInstance().notificationsEnabled)
            return;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) return;
        Notification notification;
        // From Android 13 the extra is read with the typed overload instead of the deprecated untyped
        // getParcelableExtra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notification = intent.getParcelableExtra("notification", Notification.class);
        } else {
            //noinspection deprecation
            notification = intent.getParcelableExtra("notification");
        }
        if (notification == null) return;
        String channelId = intent.getStringExtra("notification_channel_id");
        String channelName = intent.getStringExtra("notification_channel_name");
        // If the extra is missing the id is 0. Posting again with an id already shown replaces
        // that notification instead of adding another.
        int notificationId = intent.getIntExtra("notification_id", 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(notificationId, notification);
    }
}
