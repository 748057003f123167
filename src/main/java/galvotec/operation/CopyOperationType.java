/*
 * Clipboard action linked to an edit, with NO meaning none. parseType compares case-insensitively
 * and falls back to NO.
 */
package galvotec.operation;

public enum CopyOperationType {
	COPY, CUT, PASTE, NO;

	public static CopyOperationType parseType(String str) {
		if ((str.compareToIgnoreCase("")) == 0) {
			return CUT;
		} else if ((str.compareToIgnoreCase("paste")) == 0) {
			return PASTE;
		} else {
			return NO;
		}
	}
}
