/*
 * Reacts to changes in the exact-alarm permission. When exact alarms can be scheduled, it turns
 * the notifications preference on and schedules the alarms; otherwise it turns the preference off
 * and cancels them. Both branches report a "Notification" event to AppMetrica stating whether the
 * setting was enabled or disabled. Broadcasts with another action or no action do nothing.
 */
package ru.quavilio.skin_maker_for_mcpe.receiver;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.appmetrica.analytics.AppMetrica;

import prefs.PrefsStore;

import alarms.AlarmScheduler;

import java.util.HashMap;

public class AlarmPermissionReceiver extends BroadcastReceiver {
    @SuppressLint("InlinedApi")
    @Override
    public void onReceive(Context context, Intent intent) {
        // The null check comes first, so an intent without an action is ignored instead of calling
        // equals on null.
        if (intent.getAction() != null && intent.getAction().equals(AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED)) {
            if (AlarmScheduler.canScheduleExactAlarms(context)) {
                PrefsStore.getInstance().put("PREF_SHOW_NOTIFICATIONS", true);
                AlarmScheduler.scheduleAlarms(context);

                HashMap<String, Object> notificationsDetails = new HashMap<>();
                notificationsDetails.put("Settings", "Settings enabled");
                AppMetrica.reportEvent("Notification", notificationsDetails);

            } else {
                // Storing false here also stops AlarmBroadcastReceiver from showing notifications
                // for alarms that still fire.
                PrefsStore.getInstance().put("PREF_SHOW_NOTIFICATIONS", false);
                AlarmScheduler.cancelAlarms(context);

                HashMap<String, Object> notificationsDetails = new HashMap<>();
                notificationsDetails.put("Settings", "Settings disabled");
                AppMetrica.reportEvent("Notification", notificationsDetails);
            }
        }
    }
}
