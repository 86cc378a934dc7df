package com.solverix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;

import java.util.Locale;

public class SplashScreen extends Activity {
    String url = null;

    public void changeLang(String lang, Context context) {
        Locale myLocale = new Locale(lang);//Set Selected Locale
        Locale.setDefault(myLocale);//set new locale as default
        Configuration config = new Configuration();//get Configuration
        config.locale = myLocale;//set config locale as selected locale
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());//Update the config
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen2);
        // This runs after setContentView, so the splash layout already inflated stays as it is;
        // resources looked up afterwards through this context use English.
        changeLang("en", this);


        Bundle extras = getIntent().getExtras();
        if ( extras != null) {
            url = extras.getString("url");

        }


        Thread background = new Thread() {
            public void run() {
                // An interruption is swallowed and the finally block still navigates, so the next
                // screen opens unless the user left the splash first (onPause finishes it).
                try {
                    // Thread will sleep for 3.5 seconds
                    sleep(3500);
                } catch (Exception e) {

                } finally {
                    // Open the main screen, or the given url if one was passed

                    if (isFinishing()) {
                        // the user left during the delay
                    } else if (url == null) {
                        Intent i = new Intent(SplashScreen.this, MainActivity.class);
                        startActivity(i);
                    }else{

                        Intent i = new Intent(Intent.ACTION_VIEW, Uri
                                .parse(url));
                        // The viewer starts in a new task that clears the existing one.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                    }


                }
            }
        };

        // start thread
        background.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause removes the splash once the next screen covers it.
        finish();
    }
}
