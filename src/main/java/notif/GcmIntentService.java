/*
 * Handles Firebase Cloud Messaging events. Each new token is saved, together with the app's
 * version code, in the "GCM" preferences. Each incoming message that has both a notification part
 * and data becomes a system notification or a toast, chosen by the numeric "type" data field.
 * sendNotification puts "-" in missing text fields, builds the tap intent for the type (splash
 * screen, in-app web view, external viewer or gallery), and for type 5 also saves the item to the
 * local database. A registration path runs registerInBackground, then sendRegistrationIdToBackend,
 * then Api_web.get. It passes the id through the shared regId field and on a reply records the
 * registration and shows a dialog.
 */
package notif;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.solverix.FullScreenGalleryActivity;
import com.solverix.R;
import com.solverix.SplashScreen;
import com.solverix.WebActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.muddzdev.styleabletoast.StyleableToast;
import com.onesignal.OSNotificationOpenResult;

import java.util.Map;

import org.json.JSONObject;

public class GcmIntentService extends FirebaseMessagingService {

    /**
     * Preference key for the version code saved next to the registration id in the "GCM"
     * preferences.
     */
    private static final String PROPERTY_APP_VERSION = "appVersion";

    public static final String TAG = "GCM Demo";
    private ProgressDialog dialog;
    boolean is_app_init;
    private String regId;
    /**
     * This key and REG_EMAIL and IS_REG are all keys in the "GCM" preferences file.
     */
    public static final String PROPERTY_REG_ID = "registration_id";
    public static String REG_EMAIL = "user_email";
    public static final String IS_REG = "is_registered";
    NotificationCompat.Builder builder;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private RequestParams params;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    SharedPreferences storeNo;
    private static final int REQUEST_CODE_EMAIL = 11;
    /**
     * Static counter shared by all messages while the process lives. It goes up twice for each
     * shown notification: once at the start of sendNotification for the PendingIntent request
     * code, and once more at notify. Starting from 1, the first message uses request code 2 and
     * notification id 3, and the next uses 4 and 5.
     */
    public static int NOTIFICATION_ID = 1;
    SharedPreferences sp;
    DatabaseHandler db;
    /**
     * Reset at the start of every message and set only for type 4, so the notification step is
     * skipped for toast-only messages.
     */
    boolean is_toast_only = false;
    String mTitle;
    OSNotificationOpenResult result;
    private NotificationManager mNotificationManager;
    TaskStackBuilder stackBuilder;

    /**
     * Bound to the looper of the thread that ran onCreate. The type 4 toast is posted here so it
     * runs on that thread and not on the thread that delivers messages.
     */
    Handler mHandler;
    @Override
    public void onCreate() {
        super.onCreate();
        mHandler = new Handler();
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d("FIREBASE_TOKEN", token);
        // The token is stored locally only. This method sends nothing to the server.
        storeRegistrationId(this.getApplicationContext(), token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // A message is handled only when it has a notification payload and non-empty data.
        // Messages with only one of the two are dropped without a trace.
        if (message.getNotification() != null) {
            if (message.getData().size() != 0) {
                Map<String, String> map = message.getData();
                sendNotification(map);
            }
        }
    }


    private void sendNotification(Map<String, String> msg) {

        // Increments before any intent is built, so this message's PendingIntent request code
        // differs from every earlier one.
        NOTIFICATION_ID++;
        is_toast_only = false;
        Log.e("BUNDLE", msg.toString());
        String title = msg.get("title");
        String mes = msg.get("message");
        String link = msg.get("link");
        String emo = msg.get("emotion");
        String type = msg.get("type");

        // Fills "-" into the map so the notification builder and the stored News get non-empty
        // text. The local variables keep the original values, and "type" gets no default.
        if (TextUtils.isEmpty(title))
            msg.put("title", "-");
        if (TextUtils.isEmpty(mes))
            msg.put("message", "-");
        if (TextUtils.isEmpty(link))
            msg.put("link", "-");
        if (TextUtils.isEmpty(emo))
            msg.put("emotion", "-");

        Intent notificationIntent = null;

        pref = getSharedPreferences("UPDATE_INSTANCE", MODE_PRIVATE);
        edit = pref.edit();
            PendingIntent contentIntent = null;
        if (!TextUtils.isEmpty(type)) {
            // A "type" value that is not a number makes parseInt throw NumberFormatException out
            // of this method, and no notification is shown.
            switch (Integer.parseInt(msg.get("type"))) {
                case 1:
                    // Type 1 builds no intent. The later check also skips setContentIntent, so the
                    // notification has no tap action.
                    break;

                case 2:
                    notificationIntent = new Intent(getApplicationContext(),
                            SplashScreen.class);
                    // Every data field, "-" placeholders included, is copied as an extra for
                    // SplashScreen to read.
                    for (Map.Entry<String, String> entry : msg.entrySet()) {
                        notificationIntent.putExtra(entry.getKey(), entry.getValue());
                    }

                    stackBuilder = TaskStackBuilder.create(this);
                    stackBuilder.addNextIntent(notificationIntent);
                    // Using the per-message request code with FLAG_UPDATE_CURRENT keeps each
                    // notification's PendingIntent separate. A shared code would overwrite the
                    // extras of an earlier notification that is still showing.
                    contentIntent = stackBuilder.getPendingIntent(
                            NOTIFICATION_ID, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;

                case 3:
                    // Links to the host accepted by isAppHostLink open inside WebActivity, and any
                    // other link containing ".com" opens through ACTION_VIEW. Everything else,
                    // including the "-" placeholder, falls through to the gallery with all fields
                    // as extras.
                    if (msg.get("link").contains(".com") || isAppHostLink(msg.get("link"))) {
                        if (isAppHostLink(msg.get("link"))) {
                            notificationIntent = new Intent(
                                    getApplicationContext(), WebActivity.class);
                            notificationIntent.putExtra("URL", msg.get("link"));
                            notificationIntent.putExtra("title",
                                    msg.get("title"));
                            notificationIntent
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        } else {
                            notificationIntent = new Intent(
                                    Intent.ACTION_VIEW);
                            notificationIntent.setData(Uri.parse(msg
                                    .get("link")));
                        }

                    } else {
                        notificationIntent = new Intent(getApplicationContext(),
                                FullScreenGalleryActivity.class);

                        for (Map.Entry<String, String> entry : msg.entrySet()) {
                            notificationIntent.putExtra(entry.getKey(), entry.getValue());
                        }

                        notificationIntent
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    }
                    stackBuilder = TaskStackBuilder.create(this);
                    stackBuilder.addNextIntent(notificationIntent);
                    contentIntent = stackBuilder.getPendingIntent(
                            NOTIFICATION_ID, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;

                case 4:
                    is_toast_only = true;
                    String toastTitle = msg.get("title");
                    // Toast-only: the title is posted to the main handler, and no notification or
                    // content intent is made.
                    mHandler.post(new DisplayToast(toastTitle));
                    break;
                case 5:
                    // The gallery opens without extras. The item is instead saved as a News row
                    // under "News", with "-" in any field that was missing.
                    notificationIntent = new Intent(getApplicationContext(), FullScreenGalleryActivity.class);

                    stackBuilder = TaskStackBuilder.create(this);
                    stackBuilder.addNextIntent(notificationIntent);
                    contentIntent = stackBuilder.getPendingIntent(
                            NOTIFICATION_ID, PendingIntent.FLAG_UPDATE_CURRENT);
                    DatabaseHandler db = new DatabaseHandler(getApplicationContext());
                    db.addContact(
                            new News(msg.get("title"), msg.get("message"), msg
                                    .get("link"), msg.get("emotion")), "News");
                    break;
            }

        }
        // A type outside 1 to 5 still reaches this point with a null contentIntent, and the check
        // below passes that null to setContentIntent.
        if (!is_toast_only) {
            mNotificationManager = (NotificationManager) this
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                    this);
            mBuilder.setSmallIcon(R.drawable.notification);
            mBuilder.setContentTitle(msg.get("title"));
            mBuilder.setStyle(new NotificationCompat.BigTextStyle()
                    .bigText(msg.get("message")));
            mBuilder.setAutoCancel(true);
            mBuilder.setContentText(msg.get("message"));

            if (!TextUtils.isEmpty(type)) {
                if (Integer.parseInt(msg.get("type")) != 1) {
                    mBuilder.setContentIntent(contentIntent);
                }
            }
            // DEFAULT_ALL asks for the default sound, vibration and lights.
            mBuilder.setDefaults(Notification.DEFAULT_ALL);
            // The pre-increment makes the notification id one more than the request code used
            // above.
            mNotificationManager.notify(++NOTIFICATION_ID, mBuilder.build());

        }
    }


    /**
     * Accepts only http or https links whose host is the checked host itself or a subdomain of it.
     * The leading dot in the endsWith test stops a host that only ends in the same letters from
     * matching. The "-" placeholder has no scheme or host and returns false.
     */
    private static boolean isAppHostLink(String link) {
        Uri uri = Uri.parse(link);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        if (!scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")) {
            return false;
        }
        // ROOT locale keeps lowercasing independent of the device language, so mixed-case hosts
        // still compare equal.
        host = host.toLowerCase(java.util.Locale.ROOT);
        return host.equals("app-host.example") || host.endsWith(".app-host.example");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
    }


    /**
     * Carries the toast text into the handler's thread, where StyleableToast is created with this
     * service as context.
     */
    private class DisplayToast implements Runnable {
        String mText;

        public DisplayToast(String text) {
            super();
            this.mText = text;
        }

        @Override
        public void run() {

            StyleableToast.makeText(GcmIntentService.this, mText, R.style.customToast).show();

        }

    }

    /**
     * Sends email, regId and APP_TYPE as query parameters of a GET to REGISTRATION_URL. regId must
     * already be set by registerInBackground.
     */
    private void sendRegistrationIdToBackend(final String email,
		final	boolean is_update) {

        params = new RequestParams();
        params.put("email", email);
        params.put("gcm_id", regId);
        params.put("app_type", GCM_Config.APP_TYPE);

        Log.e("param", params.toString());
        Api_web.get(GCM_Config.REGISTRATION_URL, params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(String data) {

                        try {
                            Log.d("DATA FROM SERVER", data);
                            JSONObject obj = new JSONObject(data);

                            // The status is compared case-insensitively. A missing "status" key or
                            // a body that is not JSON throws into the catch below, so no alert is
                            // shown for that reply.
                            if (obj.getString("status")
                                    .equalsIgnoreCase("SUCCESS")) {

                                SharedPreferences pref = getSharedPreferences(
                                        "GCM", MODE_PRIVATE);
                                SharedPreferences.Editor edit = pref.edit();
                                edit.putBoolean(IS_REG, true);
                                edit.putString(REG_EMAIL, email);
                                // commit writes synchronously. The clear after it only marks this
                                // editor's pending edits, and it has no effect because the editor
                                // is never committed again.
                                edit.commit();
                                edit.clear();
                                storeRegistrationId(getApplicationContext(),
                                        regId);

                                // The dialog work is posted to the main looper, because dialogs
                                // must be touched on the UI thread.
                                new Handler(Looper.getMainLooper())
                                        .post(new Runnable() {

                                            public void run() {
                                                dialog.cancel();
                                                // The flag comes from the use_cat string resource
                                                // and is true only when that text equals "true",
                                                // ignoring case.
                                                boolean use_cat = getResources()
                                                        .getString(R.string.use_cat)
                                                        .equalsIgnoreCase("true");
                                                showAlert(
                                                        "تم تسجيل هاتفكم في خدمة الإشعارات بنجاح.",
                                                        use_cat);

                                            }

                                        });
                            } else {
                                new Handler(Looper.getMainLooper())
                                        .post(new Runnable() {

                                            public void run() {
                                                dialog.cancel();
                                                showAlert(
                                                        "حدث خطأ من فضلك حاول مرة اخري فى وقت لاحق",
                                                        false);

                                            }

                                        });
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        new Handler(Looper.getMainLooper())
                                .post(new Runnable() {

                                    public void run() {
                                        dialog.cancel();
                                        showAlert(
                                                "حدث خطأ من فضلك حاول مرة اخري فى وقت لاحق",
                                                false);

                                    }

                                });
                    }

                    // onFinish runs after either onSuccess or onFailure, so the dialog is
                    // cancelled again on every outcome.
                    @Override
                    public void onFinish() {

                        dialog.cancel();

                    }

                });

    }

    /**
     * versionCode is deprecated, hence the suppression. Looking up the app's own package should
     * always succeed, so failure is turned into an unchecked exception.
     */
    @SuppressWarnings("deprecation")
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {

            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * setCancelable(false) means back-press and outside taps do not close it. Only the OK button
     * does.
     */
    public void showAlert(String msg, final boolean use_cat) {
        final Dialog popup = new Dialog(this);
        popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popup.setContentView(R.layout.phone_registerd);
        popup.setCancelable(false);
        ((TextView) popup.findViewById(R.id.msg)).setText(msg);
        Button ok = (Button) popup.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popup.cancel();

            }

        });

        popup.show();
    }

    /**
     * Saves the id together with the version code current at save time, and overwrites any earlier
     * pair. This is used both for Firebase tokens and after a successful backend registration.
     */
    private void storeRegistrationId(Context context, String regId) {

        final SharedPreferences prefs = getSharedPreferences("GCM",
				Context.MODE_PRIVATE);

        int appVersion = getAppVersion(context);

        Log.i("GCM", "Saving regId on app version " + appVersion);

        SharedPreferences.Editor editor = prefs.edit();

        editor.putString(PROPERTY_REG_ID, regId);

        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        editor.commit();

    }

    /**
     * Runs on an AsyncTask worker thread. regId is set from GCM_Config.SENDER_ID, and the backend
     * call is made only when that value is not empty. Any exception becomes the returned message,
     * which onPostExecute does not use.
     */
    private void registerInBackground(final String s_id, final boolean is_update) {

        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {

                String msg = "";
                try {

                    regId = GCM_Config.SENDER_ID;
                    Log.e("GCM REGISTRATION ID", regId);
                    if (!regId.isEmpty()) {

                        sendRegistrationIdToBackend(s_id, is_update);
                    }
                } catch (Exception ex) {
                    msg = "Error :" + ex.getMessage();
                    ex.printStackTrace();
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {

            }

        }.execute(null, null, null);

    }

}
