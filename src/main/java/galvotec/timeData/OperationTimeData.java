package galvotec.timeData;

import java.util.HashMap;

/**
 * テキストオペレーションのハッシュごとに、操作履歴に初めて現れた時刻を保持する
 */
public class OperationTimeData {
	private static HashMap<Integer, Long> times = new HashMap<Integer, Long>();

	public static void setTime(int hash, long time) {
		times.putIfAbsent(hash, time);
	}

	public static long getTime(int hash) {
		Long time = times.get(hash);
		return time == null ? -1 : time;
	}
}
