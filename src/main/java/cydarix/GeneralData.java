/*
 * Stores the result of Command.whoami() on each init call; getDeveloper returns null before init
 * runs.
 */
package cydarix;

import galvotec.util.Command;

public class GeneralData {
	private static String developer;
	
	public static void init() {
		developer = Command.whoami();
	}

	public static String getDeveloper() {
		return developer;
	}
}
