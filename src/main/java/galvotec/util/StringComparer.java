/*
 * Compares two strings for exact equality, treating two nulls as equal and one null as unequal.
 */
package galvotec.util;

public class StringComparer {
	
	public static boolean isSame(String ss1, String ss2) {
		if (ss1 == null && ss2 == null) {
			return true;
		}
		if (ss1 == null || ss2 == null) {
			return false;
		}

		if (ss1.compareTo(ss2) == 0) {
			return true;
		}
		return false;
	}
	
}
