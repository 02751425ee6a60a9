/*
 * Drives the alarm and notification receivers end to end under Robolectric. AlarmScheduler sets an
 * alarm, the shadow AlarmManager fires it, and idling the main looper lets the receivers run.
 * Results are then read from the shadow NotificationManager, the remaining alarms, PrefsStore and
 * AppMetrica.events. Prefs and the event list are reset before each test.
 */
package ru.quavilio.skin_maker_for_mcpe.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import alarms.AlarmScheduler;
import io.appmetrica.analytics.AppMetrica;
import prefs.PrefsStore;
import prefs.PrefsStoreTest;

/** The daily notification chain: alarms, the notification, its swipe and the permission change. */
@RunWith(RobolectricTestRunner.class)
public class DailyNotificationTest {

    private Context context;
    private ShadowAlarmManager alarms;
    private ShadowNotificationManager notifications;

    /**
     * Emptying AppMetrica.events here means the event indexes 0 and 1 read below count only the
     * current test's own events.
     */
    @Before
    public void setUp() throws Exception {
        PrefsStoreTest.newProcess();
        AppMetrica.events.clear();
        context = ApplicationProvider.getApplicationContext();
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Sets the alarm of this id and lets it go off, as AlarmManager would at its time. */
    private void fireAlarm(int id) {
        AlarmScheduler.scheduleAlarm(context, id);
        // peekNextScheduledAlarm takes the earliest alarm, here the one just set, and the shadow
        // drops it when it fires, so any alarm left afterwards was set by the receiver.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Broadcasts are handled on the paused main looper; without idling, no notification or
        // next alarm would exist yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The trigger time is read in the default time zone, so the hours asserted (11, 14, 19) are
     * the device's wall-clock hours.
     */
    private static int hourOf(ShadowAlarmManager.ScheduledAlarm alarm) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(alarm.getTriggerAtMs());
        return time.get(Calendar.HOUR_OF_DAY);
    }

    @Test
    public void alarmPostsNotificationAndSetsItsNextRun() {
        fireAlarm(3002);

        Notification notification = notifications.getNotification(3002);
        assertEquals(context.getString(ru.quavilio.skin_maker_for_mcpe.R.string.notification_title),
                notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(1, notifications.size());

        List<ShadowAlarmManager.ScheduledAlarm> next = alarms.getScheduledAlarms();
        assertEquals(1, next.size());
        long wait = next.get(0).getTriggerAtMs() - System.currentTimeMillis();
        // 86,400,000 ms is one day: the next run lies ahead, at most a day away.
        assertTrue(wait > 0 && wait <= 24 * 60 * 60 * 1000L);
        assertEquals(14, hourOf(next.get(0)));
        // A remainder of 0 modulo 60,000 ms means zero seconds and milliseconds, so 14:00:00.000
        // passes and 14:00:05 would fail.
        assertEquals(0, next.get(0).getTriggerAtMs() % 60_000);
        // The next alarm must target AlarmBroadcastReceiver with the same id 3002, so its firing
        // repeats this chain.
        Intent fires = shadowOf(next.get(0).operation).getSavedIntent();
        assertEquals(AlarmBroadcastReceiver.class.getName(), fires.getComponent().getClassName());
        assertEquals(3002, fires.getIntExtra("EXTRA_ALARM_ID", -1));
    }

    @Test
    public void withNotificationsOffNothingIsPostedAndTheChainEnds() {
        PrefsStore.getInstance().put("PREF_SHOW_NOTIFICATIONS", false);

        fireAlarm(3001);

        assertEquals(0, notifications.size());
        // The fired alarm was already removed, so an empty schedule shows no next run was set
        // while notifications are off.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void swipedNotificationReportsTheHourOfItsAlarm() throws Exception {
        fireAlarm(3003);

        // Sending the deleteIntent acts as the user swiping the notification away; the looper is
        // idled again so the report is made.
        notifications.getNotification(3003).deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, AppMetrica.events.size());
        AppMetrica.Event event = AppMetrica.events.get(0);
        assertEquals("Notification", event.name);
        Map<String, String> swiped = ((Map<String, Map<String, String>>) event.attributes.get("Notification send"))
                .get("Notification swiped");
        // ID carries the alarm's hour, 19 for alarm 3003, not its numeric id.
        assertEquals("19 hour", swiped.get("ID"));
        // Time must be four digits, two two-digit fields, then " - " and hh:mm:ss.
        assertTrue(swiped.get("Time").matches("\\d{4} \\d\\d \\d\\d - \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void exactAlarmPermissionSchedulesAndCancelsTheAlarms() {
        // setClass makes the broadcast explicit, so it reaches AlarmPermissionReceiver directly.
        Intent changed = new Intent(AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED)
                .setClass(context, AlarmPermissionReceiver.class);

        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        context.sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();

        List<Integer> hours = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm.getWindowLengthMs());
            hours.add(hourOf(alarm));
        }
        // The test relies on no order from getScheduledAlarms, so the hours are sorted before the
        // comparison.
        hours.sort(null);
        assertEquals(List.of(11, 14, 19), hours);
        // With false as the default, reading true shows the receiver wrote the pref; the later
        // check uses default true for the same reason.
        assertTrue(PrefsStore.getInstance().getBoolean("PREF_SHOW_NOTIFICATIONS", false));
        assertEquals("Settings enabled", AppMetrica.events.get(0).attributes.get("Settings"));

        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        context.sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertFalse(PrefsStore.getInstance().getBoolean("PREF_SHOW_NOTIFICATIONS", true));
        assertEquals("Settings disabled", AppMetrica.events.get(1).attributes.get("Settings"));
    }

    @Test
    public void publisherPostsTheNotificationItCarries() {
        Notification carried = new NotificationCompat.Builder(context, "offers")
                .setSmallIcon(ru.quavilio.skin_maker_for_mcpe.R.drawable.ic_notification)
                .setContentTitle("Offer")
                .build();
        // The publisher gets a built notification plus its id and channel details; it must post
        // the notification under id 7 and create channel "offers" named "Offers".
        context.sendBroadcast(new Intent(context, NotificationPublisher.class)
                .putExtra("notification", carried)
                .putExtra("notification_id", 7)
                .putExtra("notification_channel_id", "offers")
                .putExtra("notification_channel_name", "Offers"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Offer", notifications.getNotification(7).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Offers", ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel("offers").getName());
    }
}
