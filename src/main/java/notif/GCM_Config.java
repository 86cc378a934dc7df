package notif;

public class GCM_Config {
	
	public static final String APP_TYPE = "albtaqa";
    // A setting (system property gcm.base.url), so that runs and tests reach a copy on this machine.
    public static final String BASE_URL = System.getProperty("gcm.base.url", "http://app-host.example/app/android/cpanel/");

    public static final String SENDER_ID = "YOUR_SENDER_ID";

	public static final String REGISTRATION_URL = "registerGCM.php";

}
