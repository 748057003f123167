/*
 * Static log of clipboard intervals. recordOpen pushes an open entry to the front, and recordClose
 * sets the close time of the newest open entry of that type. getType returns the type of the
 * newest closed interval containing a timestamp.
 */
package galvotec.operation;

import java.util.ArrayList;

public class CopyOperationData {

	public static class CopyOperationDatum {
		private CopyOperationType type;
		private long openTime;
		private long closeTime;
		private String selection;

		public CopyOperationDatum(CopyOperationType type, long openTime,
				String selection) {
			this.type = type;
			this.selection = selection;
			this.openTime = openTime;
			// A negative closeTime marks the interval as open, which is what recordClose searches
			// for.
			this.closeTime = -1;
		}

		public CopyOperationType getType() {
			return type;
		}

		public long getOpenTime() {
			return openTime;
		}

		public long getCloseTime() {
			return closeTime;
		}

		public String getSelection() {
			return selection;
		}
	}

	private CopyOperationData() {
	}

	private static ArrayList<CopyOperationDatum> data = new ArrayList<CopyOperationDatum>(
			50);

	public static void recordOpen(CopyOperationType type, long openTime,
			String selection) {
		data.add(0, new CopyOperationDatum(type, openTime, selection));
	}

	public static void recordClose(CopyOperationType type, long closeTime) {
		for (CopyOperationDatum item : data) {
			// New entries go to index 0, so this closes the most recently opened interval of that
			// type.
			if (item.getType() == type && item.getCloseTime() < 0) {
				item.closeTime = closeTime;
				break;
			}
		}
	}

	public static CopyOperationType getType(long time) {
		for (CopyOperationDatum item : data) {
			// Both ends are inclusive: an interval opened at 100 and closed at 200 matches times
			// 100 through 200. If nothing matches, the result is NO.
			if (item.getOpenTime() <= time && time <= item.getCloseTime()) {
				return item.getType();
			}
		}
		return CopyOperationType.NO;
	}

}
