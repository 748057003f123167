/*
 * Finds the operating-system user name by running the whoami command once and caching the first
 * line it prints, without any domain prefix before a backslash.
 */
package galvotec.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class Command {
	private static String osUserName = null;

	public static String whoami() {
		if (osUserName != null) {
			return osUserName;
		}
		Runtime runtime = Runtime.getRuntime();
		try {
			Process process = runtime.exec("whoami");
			InputStreamReader isr = new InputStreamReader(process.getInputStream());
			BufferedReader reader = new BufferedReader(isr);
			osUserName = reader.readLine();
			if (osUserName.indexOf("\\") >= 0) {
				osUserName = osUserName.substring(osUserName.indexOf("\\") + 1);
			}
			reader.close();
			isr.close();
			process.destroy();
			return osUserName;
		} catch (IOException e) {
			// The fallback is cached too, so a failed lookup is never retried.
			osUserName = "unknown user";
			return osUserName;
		}
	}
}
