package com.solverix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.viewpager.widget.ViewPager;

import azkar.Azkar_ViewPager_Activity;
import helper.Database;
import java.util.Calendar;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;
import reminder.Add_Edit_Reminder_Activity;
import reminder_model.Event;
import reminder_model.Period;
import settings_lib.MaterialSettingsActivity;
import sybevo.AlarmReceiver;
import sybevo.BootReceiver;
import sybevo.RestoreAlarmService;

/** Reminder screens, the time editor, the alarm, its restore after a reboot, the azkar pages. */
public class ReminderTest extends AppTest {
    static final String PICK = "اختر الوقت المناسب";
    final Application app = RuntimeEnvironment.getApplication();
    final AlarmManager alarms = app.getSystemService(AlarmManager.class);

    @Test
    public void morningEveningReminders() throws Exception {
        for (Class<? extends MaterialSettingsActivity> c : List.of(Morning_evening_Activity.class, DawaTimeActivity.class)) {
            MaterialSettingsActivity s = screen(c, true, "keyAzkar1a", "keyday", "keynight", 1, 2);
            last(s).performClick();
            assertEquals(Azkar_ViewPager_Activity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
            s.findViewById(R.id.imageView_back).performClick();
            assertTrue(s.isFinishing());
        }
    }

    @Test
    public void dawaReminders() throws Exception {
        for (Class<? extends MaterialSettingsActivity> c : List.of(Morning_evening_Activity.class, DawaTimeActivity.class)) {
            MaterialSettingsActivity s = screen(c, false, "keyDawa", "keyfirst", "keysecond", 101, 202);
            last(s).performClick();
            assertTrue(s.isFinishing());
        }
    }

    /** Off: rows refuse; on: rows open the editor; a picked time shows; off again drops the events. */
    private MaterialSettingsActivity screen(Class<? extends MaterialSettingsActivity> c, boolean samer,
            String sw, String a, String b, long idA, long idB) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        shadowOf(app).clearNextStartedActivities();
        MaterialSettingsActivity s = Robolectric.buildActivity(c, new Intent(app, c).putExtra("samer", samer)).setup().get();
        s.getItem(a).getView().performClick();
        assertEquals("قم بتفعيل الخاصية اولا", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(s).getNextStartedActivity());
        s.getItem(sw).getView().performClick();
        assertEquals("تأكد من تعيين الوقت المناسب حتي تعمل الخاصية بنجاح", ShadowToast.getTextOfLatestToast());
        s.getItem(b).getView().performClick();
        IntentForResult rb = shadowOf(s).getNextStartedActivityForResult();
        assertEquals(idB, rb.intent.getLongExtra("event_id", 0));
        assertEquals(idB, rb.requestCode);
        s.getItem(a).getView().performClick();
        IntentForResult ra = shadowOf(s).getNextStartedActivityForResult();
        assertEquals(Add_Edit_Reminder_Activity.class.getName(), ra.intent.getComponent().getClassName());
        assertEquals(idA, ra.intent.getLongExtra("event_id", 0));
        assertEquals(idA, ra.requestCode);
        shadowOf(app).clearNextStartedActivities();

        Activity ed = Robolectric.buildActivity(Add_Edit_Reminder_Activity.class, ra.intent).setup().get();
        TimePicker tp = ed.findViewById(R.id.timePicker);
        tp.setHour(7);
        tp.setMinute(5);
        ed.findViewById(R.id.save).performClick();
        shadowOf(s).receiveResult(ra.intent, shadowOf(ed).getResultCode(), shadowOf(ed).getResultIntent());
        s = restarted(s, c);
        assertEquals("07:05", subtitle(s, a));
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        s.getItem(sw).getView().performClick();
        assertNull(new Database(app).getEvent(idA));
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        s = restarted(s, c);
        assertEquals(PICK, subtitle(s, a));
        return s;
    }

    private MaterialSettingsActivity restarted(Activity s, Class<? extends MaterialSettingsActivity> c) {
        assertTrue(s.isFinishing());
        Intent again = shadowOf(s).getNextStartedActivity();
        assertEquals(c.getName(), again.getComponent().getClassName());
        assertEquals(s.getIntent().getBooleanExtra("samer", true), again.getBooleanExtra("samer", !s.getIntent().getBooleanExtra("samer", true)));
        return Robolectric.buildActivity(c, again).setup().get();
    }

    private static String subtitle(MaterialSettingsActivity s, String key) {
        return ((TextView) ((ViewGroup) s.getItem(key).getView()).getChildAt(1)).getText().toString();
    }

    private static View last(MaterialSettingsActivity s) {
        ViewGroup list = s.findViewById(R.id.settings_list);
        return list.getChildAt(list.getChildCount() - 1);
    }

    @Test
    public void editorStoresDailyEventAndArmsItsAlarm() throws Exception {
        Intent start = new Intent(app, Add_Edit_Reminder_Activity.class).putExtra("event_id", 101L)
                .putExtra("name", "الموعد الأول").putExtra("logo", "");
        for (int hour : new int[] {21, 6}) { // editing again replaces the event and its alarm
            Activity ed = Robolectric.buildActivity(Add_Edit_Reminder_Activity.class, start).setup().get();
            TimePicker tp = ed.findViewById(R.id.timePicker);
            tp.setHour(hour);
            tp.setMinute(30);
            ed.findViewById(R.id.save).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(ed).getResultCode());
            assertEquals(String.format("%02d:30", hour), shadowOf(ed).getResultIntent().getStringExtra("time"));
            assertTrue(ed.isFinishing());
        }
        Database db = new Database(app);
        assertEquals(1, db.getAllEvents().size());
        Event e = db.getEvent(101);
        assertEquals("الموعد الأول", e.getName());
        assertEquals(1, e.getPeriod().getQuantity());
        assertEquals("DAYS", e.getPeriod().getUnit());
        Calendar at = Calendar.getInstance();
        at.setTime(e.getStartTime());
        assertEquals(6, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        long now = System.currentTimeMillis();
        assertTrue(at.getTimeInMillis() > now - 60_000 && at.getTimeInMillis() <= now + AlarmManager.INTERVAL_DAY);

        List<ScheduledAlarm> list = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, list.size());
        assertEquals(AlarmManager.INTERVAL_DAY, list.get(0).interval);
        Intent fire = shadowOf(list.get(0).operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fire.getComponent().getClassName());
        assertEquals(101L, fire.getLongExtra("event_id", 0));
    }

    @Test
    public void firedAlarmPostsLabelAndOpensItsScreen() throws Exception {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        long[] ids = {1, 2, 101, 7};
        String[] labels = {"تنبيه أذكار الصباح", "تنبيه أذكار المساء", "تنبيه وقت الدعوة", "تنبيه  اذكار الصباح والمساء"};
        Class<?>[] opens = {Azkar_ViewPager_Activity.class, Azkar_ViewPager_Activity.class, MainActivity.class, MainActivity.class};
        for (int i = 0; i < ids.length; i++) {
            nm.cancelAll();
            new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class).putExtra("event_id", ids[i]));
            List<Notification> all = shadowOf(nm).getAllNotifications();
            assertEquals(1, all.size());
            Notification n = all.get(0);
            assertEquals(labels[i], n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            Intent open = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(opens[i].getName(), open.getComponent().getClassName());
            assertEquals(ids[i], open.getLongExtra("event_id", 0));
        }
    }

    @Test
    public void bootRestoresEveryStoredAlarm() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals(RestoreAlarmService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        Database db = new Database(app);
        long now = System.currentTimeMillis();
        for (long id : new long[] {1, 202}) {
            Event e = new Event();
            e.setId(id);
            e.setName("n" + id);
            e.setImage("");
            e.setProgram_id("");
            e.setPeriod(new Period(1, "DAYS"));
            e.setStartTime(new java.util.Date(now - 3 * AlarmManager.INTERVAL_DAY)); // passed while off
            db.Add_New_Event(e);
        }
        for (ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) {
            alarms.cancel(a.operation);
        }
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

        RestoreAlarmService restore = Robolectric.buildService(RestoreAlarmService.class).create().startCommand(0, 1).get();
        Notification shown = shadowOf(restore).getLastForegroundNotification();
        assertTrue(shown.getSmallIcon() != null && app.getSystemService(NotificationManager.class)
                .getNotificationChannel(shown.getChannelId()) != null);
        List<ScheduledAlarm> list = shadowOf(alarms).getScheduledAlarms();
        assertEquals(2, list.size());
        long sum = 0;
        for (ScheduledAlarm a : list) {
            assertTrue(a.triggerAtTime >= now && a.triggerAtTime <= now + AlarmManager.INTERVAL_DAY);
            sum += shadowOf(a.operation).getSavedIntent().getLongExtra("event_id", 0);
        }
        assertEquals(203, sum);
    }

    @Test
    public void azkarPagesThroughTheTexts() throws Exception {
        Activity a = Robolectric.buildActivity(Azkar_ViewPager_Activity.class).setup().get();
        String[] azkar = a.getResources().getStringArray(R.array.azkar);
        ViewPager pager = a.findViewById(R.id.pager);
        assertEquals(azkar.length, pager.getAdapter().getCount());
        for (int i = 0; i < azkar.length; i++) {
            pager.setCurrentItem(i, false);
            waitFor(() -> shown(pager) != null);
            assertEquals(azkar[i], shown(pager));
        }
    }

    private static String shown(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View v = pager.getChildAt(i);
            if (v.getLeft() == pager.getScrollX()) {
                return ((TextView) v).getText().toString();
            }
        }
        return null;
    }
}
