/*
 * Collects app-wide constants: a database name, a preferences name, and two integer limits.
 */
package eldenia;

public class Properties {
	public final static String DATABASE_NAME = "ReminderDB";
	public final static String PREFS_NAME = "settings";

	public final static int MAX_QUANTITY = 60;
	public final static int SIGNAL_PAUSE = 5;
}
