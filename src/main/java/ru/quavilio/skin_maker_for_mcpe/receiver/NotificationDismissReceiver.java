/*
 * Reports the swipe-away of a daily notification to AppMetrica. It maps the intent's alarm id to
 * an hour label, stamps the current time in the device's default locale, and sends one
 * "Notification" event whose value is nested three levels: "Notification send" holds "Notification
 * swiped", which holds the "ID" label and "Time" string. Intents without an alarm id are ignored.
 */
package ru.quavilio.skin_maker_for_mcpe.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.appmetrica.analytics.AppMetrica;

import alarms.AlarmScheduler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class NotificationDismissReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int extra = intent.getIntExtra("EXTRA_ALARM_ID", -1);
        if (extra == -1) return;

        // Alarm id tells which daily notification was swiped away
        String hour = "";
        // Any other id, including unknown ones, is reported as "11 hour".
        switch (extra) {
            case AlarmScheduler.ALARM_14_HOUR:
                hour = "14 hour";
                break;
            case AlarmScheduler.ALARM_19_HOUR:
                hour = "19 hour";
                break;
            default:
                hour = "11 hour";
                break;
        }

        String patternDate = "yyyy MM dd - HH:mm:ss";
        // Formatting uses the default locale, so the digits and text in the reported time follow
        // the device's language settings.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(patternDate, Locale.getDefault());
        String date = simpleDateFormat.format(new Date());

        HashMap<String, String> timeSwiped = new HashMap<>();
        timeSwiped.put("ID", hour);
        timeSwiped.put("Time", date);

        // The nesting builds a map of the form {"Notification send": {"Notification swiped":
        // {"ID": hour, "Time": date}}} for the event's attributes.
        HashMap<String, HashMap<String, String>> notificationsDetails = new HashMap<>();
        notificationsDetails.put("Notification swiped", timeSwiped);

        HashMap<String, Object> notificationsSend = new HashMap<>();
        notificationsSend.put("Notification send", notificationsDetails);

        AppMetrica.reportEvent("Notification", notificationsSend);
    }
}
