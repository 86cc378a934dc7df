package com.solverix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/** Registering the device's token with the backend after the email picker. */
@Config(shadows = RegistrationTest.ShadowInstanceId.class)
public class RegistrationTest extends AppTest {

    /** Google's token service stand-in. */
    @Implements(FirebaseInstanceId.class)
    public static class ShadowInstanceId {
        static Exception failure;

        @Implementation
        protected Task<InstanceIdResult> getInstanceId() {
            return failure != null ? Tasks.forException(failure) : Tasks.forResult(new InstanceIdResult() {
                public String getId() { return "id"; }
                public String getToken() { return "tok-1"; }
            });
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences gcm = app.getSharedPreferences("GCM", 0);

    /** The alert's text after the picker gives the account. */
    private String pick(String account) throws Exception {
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder()
                    .setApplicationId("1:1234567890:android:0123456789abcdef")
                    .setApiKey("AIzaSyDUMMYDUMMYDUMMYDUMMYDUMMYDUMMYDUM")
                    .setProjectId("x").setGcmSenderId("1234567890").build());
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onActivityResult(11, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, account));
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.msg) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg)).getText().toString();
    }

    @Test
    public void pickedAccountRegistersTheToken() throws Exception {
        assertEquals("تم تسجيل هاتفكم في خدمة الإشعارات بنجاح.", pick("a@b.example"));
        assertTrue(site.registrations.contains("a@b.example tok-1 albtaqa"));
        assertEquals("true a@b.example tok-1", gcm.getBoolean("is_registered", false) + " "
                + gcm.getString("user_email", null) + " " + gcm.getString("registration_id", null));
    }

    @Test
    public void refusedRegistrationShowsTheErrorAndStoresNothing() throws Exception {
        assertEquals("حدث خطأ من فضلك حاول مرة اخري فى وقت لاحق", pick(null));
        assertFalse(gcm.getBoolean("is_registered", false));
        assertFalse(gcm.contains("user_email"));

        ShadowInstanceId.failure = new java.io.IOException("SERVICE_NOT_AVAILABLE");
        try {
            assertEquals("حدث خطأ من فضلك حاول مرة اخري فى وقت لاحق", pick("a@b.example"));
        } finally {
            ShadowInstanceId.failure = null;
        }
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        assertFalse(gcm.getBoolean("is_registered", false));
    }
}
