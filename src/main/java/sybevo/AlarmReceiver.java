/*
 * Turns an alarm broadcast into a notification whose text and tap target depend on the event_id
 * extra. onReceive logs the id and passes the intent to ShowNotification. ShowNotification picks a
 * message, creates the high-importance channel on API 26 and up, and builds a PendingIntent that
 * opens one of two activities with the alarm's extras copied over. A static counter, shared by all
 * instances in the process, supplies both the PendingIntent request code and the notification id.
 */
package sybevo;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import azkar.Azkar_ViewPager_Activity;

import com.solverix.MainActivity;
import com.solverix.R;

import eldenia.PropKeys;

public class AlarmReceiver extends BroadcastReceiver{

    /**
     * Incremented twice per notification: starting from 1, the first alarm uses request code 2 and
     * notification id 3, and the next uses 4 and 5. Being static, it starts again at 1 when the
     * process restarts.
     */
    public static int NOTIFICATION_ID = 1;
    private NotificationManager mNotificationManager;
    /**
     * These fields are rewritten on every call and carry nothing from one alarm to the next.
     */
    PendingIntent pendingIntent = null;
    TaskStackBuilder stackBuilder;
    Intent backIntent;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("AlarmReceiver", "Alarm intent received: id = " + intent.getLongExtra(PropKeys.EVENT_ID, -1));
        ShowNotification( context,  intent);

    }
    void ShowNotification(Context application ,Intent notifyIntent ) {
        String str="تنبيه وقت الدعوة";
        // A missing extra reads as -1. Ids 1 and 2 each get their own text, 101 and 202 keep the
        // default text set above, and any other id, including -1, gets the fourth text.
        if (notifyIntent.getLongExtra(PropKeys.EVENT_ID, -1)==1)
        {
            str="تنبيه أذكار الصباح";
        }
        else if (notifyIntent.getLongExtra(PropKeys.EVENT_ID, -1)==2)
        {
            str="تنبيه أذكار المساء";
        }else if (notifyIntent.getLongExtra(PropKeys.EVENT_ID, -1)!=101 && notifyIntent.getLongExtra(PropKeys.EVENT_ID, -1)!=202  )
        {
            str="تنبيه  اذكار الصباح والمساء";
        }
        int notid=++NOTIFICATION_ID;
        mNotificationManager =(NotificationManager)
                application.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating a channel whose id already exists does not
        // duplicate it, so this runs on every alarm.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            NotificationChannel c = new NotificationChannel("channel-01",
                    "Fiverr", NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(c);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(application, "Fiverr");

        // Auto-cancel removes the notification when it is tapped, and the big text style shows the
        // full message when expanded.
        builder.setSmallIcon(R.drawable.notification)
                .setContentTitle("تطبيق البطاقة")
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(str))
                .setAutoCancel(true)
                .setChannelId("channel-01")
                .setContentText(str);

        // Ids up to 2, which covers 1, 2 and a missing extra (-1), open Azkar_ViewPager_Activity;
        // larger ids such as 101 and 202 open MainActivity.
        if (notifyIntent.getLongExtra(PropKeys.EVENT_ID, -1)<=2) {
            backIntent = new Intent(application, Azkar_ViewPager_Activity.class);
        }
        else {
            backIntent = new Intent(application, MainActivity.class);
        }

        // Copies all extras, including event_id, so the opened activity can tell which alarm
        // fired.
        backIntent.putExtras(notifyIntent.getExtras());
        backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The fresh counter value used as the request code keeps each alarm's PendingIntent
        // distinct; with a repeated code, FLAG_UPDATE_CURRENT would overwrite the extras of the
        // earlier one.
        stackBuilder = TaskStackBuilder.create(application);
        // Adds the back stack
        stackBuilder.addNextIntent(backIntent);
        // Gets a PendingIntent containing the entire back stack
        pendingIntent =
                stackBuilder.getPendingIntent(notid, PendingIntent.FLAG_UPDATE_CURRENT );

        builder.setContentIntent(pendingIntent);
        // DEFAULT_ALL adds the default sound, vibration and lights.
        builder.setDefaults(Notification.DEFAULT_ALL );
        // The second increment gives the notification an id that differs from the request code;
        // since these ids never repeat within a process, each alarm adds a notification instead of
        // replacing the last one.
        mNotificationManager.notify(++NOTIFICATION_ID, builder.build());
        Log.d("reminder", "itstime");
    }
}
