package com.solverix;

import android.content.Intent;
import android.net.Uri;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

/**
 * Opens the notification's launch URL with ACTION_VIEW, or MainActivity when it has none, starting
 * it through the application context because no activity is available here.
 */
public class MyNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

    private MyApp application;

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {

        String customURL =result.notification.payload.launchURL;

        if (customURL != null) {

            // Append http:// to the URL if it's not there already
            if(!customURL.startsWith("http://") && !customURL.startsWith("https://"))
                customURL = "http://" + customURL;
            Intent notifyIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(customURL));
            // NEW_TASK is required when an activity is started from the application context rather
            // than from an activity.
            notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            notifyIntent.putExtra("url", customURL);

            application.startActivity(notifyIntent);
        } else {

            Intent notifyIntent = new Intent(application, MainActivity.class);
            notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            notifyIntent.putExtra("url",customURL);
            application.startActivity(notifyIntent);


        }
    }

    public MyNotificationOpenedHandler(MyApp application) {
        this.application = application;
    }
}
