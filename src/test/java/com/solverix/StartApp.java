/*
 * Runs the app from the splash screen against the local site and prints, rather than asserts, the
 * texts each reached screen shows: the splash, the main screen's title, card count and drawer
 * rows, and any dialog still showing. Robolectric does not launch started activities by itself, so
 * the splash's started intent is taken from the application shadow and used to build MainActivity.
 */
package com.solverix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README): runs the app from SplashScreen, with the site stand-in on this machine, and
 * prints the texts of the screen it reaches. Not part of the test run.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("site stand-in at " + site.url());
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        print("SplashScreen", splash.getWindow().getDecorView());
        // The sleep must outlast the splash's pause, or no next activity will have been recorded
        // yet.
        Thread.sleep(3600);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ListView drawer = main.findViewById(R.id.list_slidermenu);
        // Awaited so the printed count reflects the loaded cards.
        waitFor(() -> {
            ListView cards = (ListView) main.findViewById(R.id.frame_container).findViewWithTag("cards");
            return cards != null && cards.getAdapter() != null;
        });
        System.out.println("== MainActivity, title " + main.getTitle());
        System.out.println("cards shown: " + ((ListView) main.findViewById(R.id.frame_container).findViewWithTag("cards")).getAdapter().getCount());
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            // Each row is inflated fresh through the adapter's getView, apart from what the list
            // has laid out.
            print("drawer row " + i, drawer.getAdapter().getView(i, null, drawer));
        }
        // The latest dialog is null when none was opened, and only one still showing is printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            print("dialog", dialog.getWindow().getDecorView());
        }
    }

    private static void print(String where, View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        System.out.println("== " + where + ":" + texts);
    }

    /**
     * Walks the tree depth first and appends each non-empty text in brackets, so a layout holding
     * "A" then "B" yields " [A] [B]"; EditText and Button extend TextView and are included too.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
