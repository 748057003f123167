/*
 * Checks that CopyOperationData reports a cut's type for times within its open-close window and NO
 * outside any closed window.
 */
package galvotec.operation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CopyOperationDataTest {
	@Test
	public void aChangeCarriesTheTypeOfTheCutOrPasteItHappenedIn() {
		// Opens and closes a cut window from 100 to 200, then opens a paste at 300 that is never
		// closed.
		CopyOperationData.recordOpen(CopyOperationType.CUT, 100, "x");
		CopyOperationData.recordClose(CopyOperationType.CUT, 200);
		CopyOperationData.recordOpen(CopyOperationType.PASTE, 300, "x");
		// 200 is the close time itself, so the end of the window counts as inside it.
		assertEquals(CopyOperationType.CUT, CopyOperationData.getType(200));
		// 250 lies between the cut's close and the paste's open.
		assertEquals(CopyOperationType.NO, CopyOperationData.getType(250));
		// a paste that has not closed yet gives no type
		assertEquals(CopyOperationType.NO, CopyOperationData.getType(300));
	}
}
