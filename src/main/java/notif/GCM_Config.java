package notif;

public class GCM_Config {
	
	public static final String APP_TYPE = "albtaqa";
    public static final String BASE_URL = "http://app-host.example/app/android/cpanel/";

    public static final String SENDER_ID = "YOUR_SENDER_ID";

	public static final String REGISTRATION_URL = "registerGCM.php";

}
