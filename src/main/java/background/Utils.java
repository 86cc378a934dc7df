package background;

/**
 * The same date text as the reminders: reminder_utils.Utils.stringToDate.
 */
public class Utils extends reminder_utils.Utils {
}
