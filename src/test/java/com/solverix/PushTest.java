package com.solverix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import java.lang.reflect.Field;

import notif.DatabaseHandler;
import notif.GcmIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/** A OneSignal push opened and a Firebase push received. */
public class PushTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notes = shadowOf(app.getSystemService(NotificationManager.class));

    /** Taps a push with this launch URL through the handler OneSignal was last started with. */
    static void open(String launchUrl) throws Exception {
        Field f = OneSignal.Builder.class.getDeclaredField("mNotificationOpenedHandler");
        f.setAccessible(true);
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.launchURL = launchUrl;
        ((OneSignal.NotificationOpenedHandler) f.get(OneSignal.getCurrentOrNewInitBuilder())).notificationOpened(result);
    }

    @Test
    public void openedPushViewsItsLaunchUrl() throws Exception {
        open("example.org/x");
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " http://example.org/x", view.getAction() + " " + view.getDataString());
        assertTrue((view.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        open(null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Returns the push's notification, or null when none was posted. */
    private Notification push(GcmIntentService service, String type, String link) {
        Bundle b = new Bundle();
        String[] kv = {"gcm.n.e", "1", "title", "Title " + type, "message", "Message " + type, "link", link, "type", type};
        for (int i = 0; i < kv.length; i += 2) {
            b.putString(kv[i], kv[i + 1]);
        }
        int before = notes.size();
        service.onMessageReceived(new RemoteMessage(b));
        shadowOf(Looper.getMainLooper()).idle();
        return notes.size() == before ? null : notes.getNotification(GcmIntentService.NOTIFICATION_ID);
    }

    private static Intent target(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void receivedPushActsByType() throws Exception {
        GcmIntentService service = Robolectric.setupService(GcmIntentService.class);
        service.onNewToken("tok");
        assertEquals("tok", app.getSharedPreferences("GCM", 0).getString("registration_id", null));
        assertEquals(1, app.getSharedPreferences("GCM", 0).getInt("appVersion", 0));

        Notification plain = push(service, "1", "");
        assertEquals("Title 1", shadowOf(plain).getContentTitle().toString());
        assertNull(plain.contentIntent);

        Intent splash = target(push(service, "2", "cards/1.jpg"));
        assertEquals(SplashScreen.class.getName(), splash.getComponent().getClassName());
        assertEquals("Message 2", splash.getStringExtra("message"));

        Intent browser = target(push(service, "3", "https://example.com/p"));
        assertEquals(Intent.ACTION_VIEW + " https://example.com/p", browser.getAction() + " " + browser.getDataString());
        Intent gallery = target(push(service, "3", "cards/2.jpg"));
        assertEquals(FullScreenGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("cards/2.jpg", gallery.getStringExtra("link"));

        Intent news = target(push(service, "5", "cards/3.jpg"));
        assertEquals(FullScreenGalleryActivity.class.getName(), news.getComponent().getClassName());
        Cursor c = new DatabaseHandler(app).getReadableDatabase()
                .rawQuery("SELECT title||'|'||message||'|'||link||'|'||emotion FROM News", null);
        assertTrue(c.moveToFirst());
        assertEquals("Title 5|Message 5|cards/3.jpg|-", c.getString(0));

        assertNull(push(service, "4", ""));
        assertEquals("Title 4", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void siteLinksOpenInAppAndToastsDoNotSilenceLaterPushes() throws Exception {
        GcmIntentService service = Robolectric.setupService(GcmIntentService.class);
        Intent site = target(push(service, "3", "https://news.app-host.example/item?id=3"));
        assertEquals(WebActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("https://news.app-host.example/item?id=3 Title 3", site.getStringExtra("URL") + " " + site.getStringExtra("title"));
        Intent lookalike = target(push(service, "3", "https://app-host.example.com/x"));
        assertEquals(Intent.ACTION_VIEW, lookalike.getAction());

        assertNull(push(service, "4", ""));
        assertEquals("Title 1", shadowOf(push(service, "1", "")).getContentTitle().toString());
    }
}
