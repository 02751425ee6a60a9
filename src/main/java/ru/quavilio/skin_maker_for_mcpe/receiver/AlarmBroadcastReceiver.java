/*
 * Handles a fired daily alarm: unless notifications are turned off in preferences (on by default)
 * or the intent lacks an alarm id, it shows the notification for that id and schedules the same
 * alarm again.
 */
package ru.quavilio.skin_maker_for_mcpe.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import prefs.PrefsStore;

import alarms.AlarmScheduler;
import alarms.NotificationHelper;

public class AlarmBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!PrefsStore.getInstance().getBoolean("PREF_SHOW_NOTIFICATIONS", true)) return;

        int extra = intent.getIntExtra("EXTRA_ALARM_ID", -1);
        // -1 is the default returned when the extra is absent, so such intents are ignored.
        if (extra == -1) return;

        NotificationHelper.showNotification(context, extra);
        AlarmScheduler.scheduleAlarm(context, extra);
    }
}
