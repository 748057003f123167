/*
 * File event kinds. parseType matches open, close, save and activate case-insensitively, maps
 * activate to ACT and returns null otherwise.
 */
package galvotec.operation;

public enum FileOperationType {
	OPEN, CLOSE, SAVE, ACT;

	public static FileOperationType parseType(String type) {
		if (type.compareToIgnoreCase("open") == 0) {
			return OPEN;
		} else if (type.compareToIgnoreCase("close") == 0) {
			return CLOSE;
		} else if (type.compareToIgnoreCase("save") == 0) {
			return SAVE;
		} else if (type.compareToIgnoreCase("activate") == 0) {
			return ACT;
		} else {
			return null;
		}
	}
}
