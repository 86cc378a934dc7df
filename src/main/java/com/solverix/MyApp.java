package com.solverix;

import android.app.Application;

import com.onesignal.OneSignal;

/**
 * Starts OneSignal with MyNotificationOpenedHandler, which opens a tapped push's launch URL.
 */
public class MyApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new MyNotificationOpenedHandler(this))
                .init();
    }
}
