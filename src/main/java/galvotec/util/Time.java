/*
 * Formats a millisecond timestamp as a local date-time string with milliseconds.
 */
package galvotec.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Time {
	/**
	 * ミリ秒の時刻を読みやすいローカル日時の文字列にする
	 */
	public static String toUsefulFormat(long time) {
		// Uses the JVM default time zone. A new SimpleDateFormat is made per call because
		// instances are not thread-safe to share.
		return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS").format(new Date(time));
	}
}
