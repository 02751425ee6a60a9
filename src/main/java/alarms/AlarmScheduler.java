package alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.AlarmManagerCompat;

import java.util.Calendar;

import ru.quavilio.skin_maker_for_mcpe.receiver.AlarmBroadcastReceiver;

/**
 * Sets the daily notification alarms: one alarm per id, at the next occurrence of its hour,
 * delivered to {@link AlarmBroadcastReceiver} with the id in {@code EXTRA_ALARM_ID}. Each alarm
 * fires once; the receiver sets the next one.
 */
public final class AlarmScheduler {

    /**
     * Each id is also the PendingIntent request code and the notification id, so the three must
     * stay distinct.
     */
    public static final int ALARM_11_HOUR = 3001;
    public static final int ALARM_14_HOUR = 3002;
    public static final int ALARM_19_HOUR = 3003;

    private static final int[] ALARM_IDS = {ALARM_11_HOUR, ALARM_14_HOUR, ALARM_19_HOUR};

    private AlarmScheduler() {
    }

    /** Whether exact alarms are allowed; before Android 12 they always are. */
    public static boolean canScheduleExactAlarms(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return true;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        return alarmManager.canScheduleExactAlarms();
    }

    public static void scheduleAlarms(Context context) {
        for (int id : ALARM_IDS) scheduleAlarm(context, id);
    }

    /** Sets the alarm of this id to the next time its hour comes; replaces a pending one. */
    public static void scheduleAlarm(Context context, int id) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // At 14:30 the 14-hour alarm is set for 14:00 tomorrow; at 13:59 it is set for 14:00
        // today.
        long triggerAt = nextTime(hourOf(id));
        // Without the exact-alarm permission an exact alarm would throw, so the system picks the
        // time near the hour instead.
        if (canScheduleExactAlarms(context)) {
            AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP, triggerAt, alarmIntent(context, id));
        } else {
            AlarmManagerCompat.setAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP, triggerAt, alarmIntent(context, id));
        }
    }

    public static void cancelAlarms(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // cancel finds each alarm because alarmIntent rebuilds the same receiver intent with the
        // same request code.
        for (int id : ALARM_IDS) alarmManager.cancel(alarmIntent(context, id));
    }

    /** The hour of day of an alarm id, as NotificationDismissReceiver names them. */
    static int hourOf(int id) {
        switch (id) {
            case ALARM_14_HOUR:
                return 14;
            case ALARM_19_HOUR:
                return 19;
            // Any id that is not one of the three falls back to 11.
            default:
                return 11;
        }
    }

    private static long nextTime(int hour) {
        Calendar now = Calendar.getInstance();
        Calendar time = (Calendar) now.clone();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, 0);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        // A time exactly equal to now also counts as passed and moves to the next day.
        if (!time.after(now)) time.add(Calendar.DAY_OF_MONTH, 1);
        return time.getTimeInMillis();
    }

    private static PendingIntent alarmIntent(Context context, int id) {
        Intent intent = new Intent(context, AlarmBroadcastReceiver.class).putExtra("EXTRA_ALARM_ID", id);
        // With the id as request code, FLAG_UPDATE_CURRENT replaces that id's pending alarm
        // instead of adding a second one. Android 12 and later requires FLAG_IMMUTABLE or
        // FLAG_MUTABLE.
        return PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
