package Server_Side;

/**
 * The site's addresses. The site's root is a setting (system property site.url), so that runs and
 * tests can point the app at a copy of the site on this machine.
 */
public class Constant {
    public static final String SITE_URL = System.getProperty("site.url", "http://app-host.example/app/android/");
    // the card list, read by Gson into Model.Images_Model
    public static final String Images_URL = SITE_URL + "cards.php";
    // the base that card paths are joined to
    public static final String Server_social_URL = SITE_URL;
}
