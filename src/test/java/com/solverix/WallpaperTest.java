/*
 * Drives the wallpaper schedule end to end. The settings screen enables the feature and picks a
 * period, which is stored and gives one repeating alarm aimed at WallpaperReceiver. Delivering
 * that alarm's PendingIntent by hand runs the receiver, which fetches cards from the site and sets
 * the system wallpaper, one card further on each delivery. The second test routes the receiver
 * first to a site with no cards and then to none, and the wallpaper must stay unset. deliver keeps
 * the previous pending result to check that each send reached the receiver again.
 */
package com.solverix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import background.WallpaperReceiver;

import java.net.URI;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBroadcastPendingResult;
import org.robolectric.shadows.ShadowToast;

import site.SiteServer;

/** The wallpaper schedule: its settings, its alarm and the cards its receiver sets. */
public class WallpaperTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The pending result of the previous delivery, or null before the first.
     */
    private BroadcastReceiver.PendingResult last;

    private List<ScheduledAlarm> alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
    }

    private Object wallpaper() {
        // The bitmap the shadow holds for the system wallpaper, null while none has been set.
        return shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    /** Delivers the broadcast and waits until the receiver has finished its work. */
    private void deliver(PendingIntent alarm) throws Exception {
        alarm.send();
        // Idling the main looper delivers the queued broadcast to the registered receiver.
        shadowOf(Looper.getMainLooper()).idle();
        BroadcastReceiver receiver = shadowOf(app).getRegisteredReceivers().stream().map(w -> w.broadcastReceiver)
                .filter(r -> r instanceof WallpaperReceiver).findFirst().get();
        // The left operand is read before the assignment, so this compares the previous pending
        // result with the new one and stores the new one; the same object would mean the broadcast
        // never reached the receiver again.
        assertNotSame(last, last = shadowOf(receiver).getOriginalPendingResult());
        ShadowBroadcastPendingResult result = Shadow.extract(last);
        // The future completes once the pending result is finished, so this waits up to 10 seconds
        // for the receiver's work and throws on timeout.
        result.getFuture().get(10, TimeUnit.SECONDS);
    }

    /**
     * Opens the period dialog from the keytime preference, checks it offers nine periods and
     * clicks the given row.
     */
    private void pick(Setting_Activity settings, int row) {
        settings.getItem("keytime").getView().performClick();
        ListView periods = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listView_icons);
        assertEquals(9, periods.getAdapter().getCount());
        periods.performItemClick(null, row, row);
    }

    @Test
    public void scheduleSetsTheSitesCardsInTurnUntilSwitchedOff() throws Exception {
        Setting_Activity settings = Robolectric.buildActivity(Setting_Activity.class).setup().get();
        // Before the feature is enabled, the period preference only toasts and opens no dialog.
        settings.getItem("keytime").getView().performClick();
        assertEquals("قم بتفعيل الخاصية اولا", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        settings.getItem("key1a").getView().performClick();
        // Row 6 is picked first and then row 1 on a fresh screen, so the checks below show the
        // later choice replaced the earlier one and left a single alarm; 3_600_000 ms is 60 × 60 ×
        // 1000, one hour.
        pick(settings, 6);
        pick(Robolectric.buildActivity(Setting_Activity.class).setup().get(), 1);
        assertEquals("ساعة", PreferenceManager.getDefaultSharedPreferences(app).getString("keytime", null));
        assertEquals(3_600_000, app.getSharedPreferences("Event_Data", 0).getInt("event_Period", 0));
        assertEquals(1, alarms().size());
        ScheduledAlarm alarm = alarms().get(0);
        assertEquals(3_600_000, alarm.getIntervalMs());
        assertEquals(WallpaperReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Cleared so the checks see only what the deliveries fetch: the first delivery brings
        // cards/1.jpg, the next cards/2.jpg.
        site.requests.clear();
        deliver(alarm.operation);
        assertNotNull(wallpaper());
        assertTrue(site.requests.toString(), site.requests.contains("/cards/1.jpg"));
        deliver(alarm.operation);
        assertTrue(site.requests.toString(), site.requests.contains("/cards/2.jpg"));

        Setting_Activity again = Robolectric.buildActivity(Setting_Activity.class).setup().get();
        // Clicking key1a again on a new screen switches the feature off and must cancel the alarm.
        again.getItem("key1a").getView().performClick();
        assertTrue(alarms().isEmpty());
    }

    @Test
    public void receiverLeavesWallpaperWhenCardListIsEmptyOrSiteUnreachable() throws Exception {
        // the site's address is fixed: its requests go through a proxy, a site without cards, then none
        SiteServer noCards = new SiteServer(Files.createTempDirectory("site").toFile(), 0);
        // The properties are cloned so the proxy settings are restored in finally even when an
        // assertion fails.
        Properties saved = (Properties) System.getProperties().clone();
        PendingIntent alarm = PendingIntent.getBroadcast(app, 1, new Intent(app, WallpaperReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        // Java's default nonProxyHosts skips loopback addresses, so it is emptied to send loopback
        // requests through the proxy too.
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The proxy port is the empty site's, which receives the receiver's requests; with no
        // cards only /cards.php is asked for.
        System.setProperty("http.proxyPort", "" + URI.create(noCards.url()).getPort());
        try {
            deliver(alarm);
            assertEquals(List.of("/cards.php"), noCards.requests);
            // Once stopped, nothing answers on the proxy port, so the second delivery reaches no
            // site.
            noCards.stop();
            deliver(alarm);
        } finally {
            noCards.stop();
            System.setProperties(saved);
        }
        // Neither failed delivery may set a wallpaper.
        assertNull(wallpaper());
        site.requests.clear();
        // With the properties restored the receiver reaches the local site again and fetches the
        // first card.
        deliver(alarm);
        assertNotNull(wallpaper());
        assertTrue(site.requests.toString(), site.requests.contains("/cards/1.jpg"));
    }
}
