/*
 * A singleton history listener whose flag is true while a TriggeredOperations is executing. It is
 * set on ABOUT_TO_EXECUTE and cleared when execution finishes or is rejected.
 */
package galvotec.subscribers;

import org.eclipse.core.commands.operations.IOperationHistoryListener;
import org.eclipse.core.commands.operations.OperationHistoryEvent;
import org.eclipse.core.commands.operations.TriggeredOperations;

/**
 * リファクタリング（TriggeredOperations）の実行中かどうかを見張る
 */
public class TriggeredOperationsObserver implements IOperationHistoryListener {
	private static TriggeredOperationsObserver instance = new TriggeredOperationsObserver();
	private boolean refactoring = false;

	private TriggeredOperationsObserver() {
		// Singleton
	}

	public static TriggeredOperationsObserver getInstance() {
		return instance;
	}

	public boolean duringRefactoring() {
		return refactoring;
	}

	@Override
	public void historyNotification(OperationHistoryEvent event) {
		// Only TriggeredOperations events change the flag, so ordinary text edits inside a
		// refactoring leave it set.
		if (!(event.getOperation() instanceof TriggeredOperations)) {
			return;
		}
		switch (event.getEventType()) {
		case OperationHistoryEvent.ABOUT_TO_EXECUTE:
			refactoring = true;
			break;
		case OperationHistoryEvent.DONE:
		// A rejected execution also clears the flag; otherwise a failed refactoring would leave it
		// true.
		case OperationHistoryEvent.OPERATION_NOT_OK:
			refactoring = false;
			break;
		}
	}
}
