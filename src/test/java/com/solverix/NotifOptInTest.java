package com.solverix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.onesignal.OneSignal;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The notification opt-in dialog MainActivity shows at start. */
public class NotifOptInTest extends AppTest {

    private static Dialog askDialog() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing() && ask.findViewById(R.id.yes) != null);
        return ask;
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private String isNo() {
        return app.getSharedPreferences("chooseNo", 0).getString("isNo", null);
    }

    private static boolean subscribed() {
        return OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserSubscriptionSetting();
    }

    @Test
    public void yesWithConsentSubscribesOnce() throws Exception {
        Dialog ask = askDialog();
        ArrayList<View> links = new ArrayList<>();
        ask.getWindow().getDecorView().findViewsWithText(links, ask.getContext().getString(R.string.Nav_item_30),
                View.FIND_VIEWS_WITH_TEXT);
        links.stream().filter(View::hasOnClickListeners).findFirst().get().performClick();
        assertEquals("https://www.sample-portal.example/lang/arb/?page_id=84660",
                shadowOf(app).getNextStartedActivity().getDataString());

        ask.findViewById(R.id.yes).performClick();
        assertEquals("لابد من الموافقة على سياسة الخصوصية", ShadowToast.getTextOfLatestToast());
        assertTrue(ask.isShowing());

        ((CheckBox) ask.findViewById(R.id.checkbox)).setChecked(true);
        ask.findViewById(R.id.yes).performClick();
        assertFalse(ask.isShowing());
        assertEquals("تم التسجيل بنجاح في خدمة الإشعارات .. جزاكم الله خيرا",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg)).getText().toString());
        assertTrue(subscribed());
        PushTest.open(null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNoAsk();
    }

    @Test
    public void offlineYesErrsAndNoIsRememberedOnlyWhenAsked() throws Exception {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Dialog ask = askDialog();
        ((CheckBox) ask.findViewById(R.id.checkbox)).setChecked(true);
        ask.findViewById(R.id.yes).performClick();
        assertFalse(ask.isShowing());
        assertEquals("لا يوجد اتصال بالانترنت من فضلك تأكد من الاتصال",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(isNo());

        ask = askDialog();
        OneSignal.setSubscription(true);
        ask.findViewById(R.id.no).performClick();
        assertFalse(ask.isShowing());
        assertFalse(subscribed());
        assertNull(isNo());

        ask = askDialog();
        ((CheckBox) ask.findViewById(R.id.checkbox2)).setChecked(true);
        ask.findViewById(R.id.no).performClick();
        assertEquals("yes", isNo());
        assertNoAsk();
    }

    private static void assertNoAsk() {
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
