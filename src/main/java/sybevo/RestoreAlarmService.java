package sybevo;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.solverix.R;

import helper.Database;

import java.util.ArrayList;

import reminder_model.Event;

import reminder_utils.Reminder;

/**
 * Arms an alarm again for every event stored in the database.
 */
public class RestoreAlarmService extends Service {

	private Database databaseManager;

	@Override
	public void onCreate() {
		super.onCreate();
		// From API 26, a started service must call startForeground promptly or the system stops
		// it. Its notification needs a channel and a small icon; it uses AlarmReceiver's channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel("channel-01",
					"Fiverr", NotificationManager.IMPORTANCE_HIGH));
			startForeground(1000, new Notification.Builder(this, "channel-01")
					.setSmallIcon(R.drawable.notification).build());
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startid) {
		databaseManager = new Database(this);

		ArrayList<Event> events = databaseManager.getAllEvents();
		if (events != null) {
			for (Event event : events) {
				Reminder.turnON(this, event);
			}			
		}
		// The service is not restarted if killed. Alarms are armed again only when it is started
		// again.
		stopSelf();
		return Service.START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
