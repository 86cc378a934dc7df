package reminder_utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the stored text, such as "2015-05-11 18:02".
 */
public class Utils {
    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    public static String dateToString(Date date) {
        return new SimpleDateFormat(FORMAT, Locale.US).format(date);
    }

    /**
     * Null when the text is not in that form.
     */
    public static Date stringToDate(String text) {
        try {
            return new SimpleDateFormat(FORMAT, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
