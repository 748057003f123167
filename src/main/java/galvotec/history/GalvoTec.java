/*
 * Keeps one process-wide history, created eagerly with room for 100 operations, which other code
 * grows through add and searches through exists by comparing text-operation hashes.
 */
package galvotec.history;

import java.util.ArrayList;

import galvotec.operation.IOperation;
import galvotec.operation.ITextOperation;

import operations.OperationHistory;

import org.eclipse.core.runtime.Assert;

public class GalvoTec {
	private static GalvoTec instance = new GalvoTec();
	private OperationHistory history;

	private GalvoTec() {
		history = new OperationHistory(new ArrayList<IOperation>(100));
	}

	public static GalvoTec getInstance() {
		return instance;
	}

	public boolean exists(ITextOperation op) {
		Assert.isNotNull(op);
		// The scan runs from newest to oldest. If either getHash call throws, the error is printed
		// and that entry is skipped, so a query whose hash throws never matches.
		for (int i = history.length() - 1; i >= 0; i--) {
			if (history.getOperation(i) instanceof ITextOperation) {
				ITextOperation top = (ITextOperation) history.getOperation(i);
				try {
					if (top.getHash() == op.getHash()) {
						return true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	public void add(IOperation op) {
		Assert.isNotNull(op);
		history.add(op);
	}

}
