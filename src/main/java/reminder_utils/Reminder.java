package reminder_utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import eldenia.PropKeys;

import java.util.concurrent.TimeUnit;

import reminder_model.Event;

import sybevo.AlarmReceiver;

/**
 * Arms and cancels the repeating alarm of an event; it reaches AlarmReceiver with the event's id.
 */
public class Reminder {

    public static void turnON(Context context, Event event) {
        long interval = TimeUnit.valueOf(event.getPeriod().getUnit()).toMillis(event.getPeriod().getQuantity());
        long start = event.getStartTime().getTime();
        // A start time that has passed (as after a reboot) moves on to its next occurrence.
        while (start < System.currentTimeMillis()) {
            start += interval;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, start, interval, pendingIntent(context, event.getId()));
    }

    public static void turnOFF(Context context, long id) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent(context, id));
    }

    private static PendingIntent pendingIntent(Context context, long id) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra(PropKeys.EVENT_ID, id);
        return PendingIntent.getBroadcast(context, (int) id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
