/*
 * Builds the alarm's PendingIntent from the schedule id as request code and a fixed
 * WallpaperReceiver intent, so turnON and turnOFF with the same id address the same alarm.
 */
package background;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Arms and cancels the repeating alarm of a wallpaper schedule; it reaches WallpaperReceiver.
 */
public class Reminder {

    public static void turnON(Context context, Event event) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Start time and period are used as given, with the period in milliseconds; a start time
        // already past makes the alarm fire at once.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, event.getStartTime().getTime(), event.getPeriod(),
                pendingIntent(context, event.getId()));
    }

    public static void turnOFF(Context context, int id) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent(context, id));
    }

    private static PendingIntent pendingIntent(Context context, int id) {
        return PendingIntent.getBroadcast(context, id, new Intent(context, WallpaperReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
