/*
 * A static map from operation hashCode to the time, in milliseconds, at which the operation was
 * added to the history.
 */
package galvotec.timeData;

import java.util.HashMap;

/**
 * オペレーションのハッシュごとに、操作履歴に追加された時刻を保持する
 */
public class OperationTimeData {
	private static HashMap<Integer, Long> times = new HashMap<Integer, Long>();

	public static void setTime(int hash, long time) {
		// An equal hash overwrites the earlier time.
		times.put(hash, time);
	}

	public static long getTime(int hash) {
		Long time = times.get(hash);
		// Unknown hashes give -1 rather than null.
		return time == null ? -1 : time;
	}
}
