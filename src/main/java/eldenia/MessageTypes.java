/*
 * Holds one shared integer constant, EMPTY_NAME, set to 1.
 */
package eldenia;

public class MessageTypes {
	public final static int EMPTY_NAME = 1;
}
