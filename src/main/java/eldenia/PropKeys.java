/*
 * Holds the extra key under which an event's id travels in intents.
 */
package eldenia;

public class PropKeys {
	public final static String EVENT_ID = "event_id";
}
