/*
 * A singleton history listener that reacts only to operations being added. It stores the current
 * time under the operation's hashCode in OperationTimeData, then converts the operation with
 * UndoHistoryAccesser. If the operation is a document text change, it passes the result to
 * OperationEventPublisher as an OPERATION_ADDED event.
 */
package galvotec.subscribers;

import galvotec.operation.ITextOperation;
import galvotec.timeData.OperationTimeData;
import galvotec.undoHistoryAccesser.UndoHistoryAccesser;

import operations.OperationEventPublisher;

import org.eclipse.core.commands.operations.IOperationHistoryListener;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.commands.operations.OperationHistoryEvent;

import cydarix.listeners.OperationEvent;

/**
 * 操作履歴に追加されたオペレーションの時刻を記録し、テキストの変更をパブリッシャに渡す
 */
public class OperationObserver implements IOperationHistoryListener {
	private static OperationObserver instance = new OperationObserver();

	private OperationObserver() {
		// Singleton
	}

	public static OperationObserver getInstance() {
		return instance;
	}

	@Override
	public void historyNotification(OperationHistoryEvent event) {
		// Undo, redo, execute and other history events are ignored here.
		if (event.getEventType() != OperationHistoryEvent.OPERATION_ADDED) {
			return;
		}
		IUndoableOperation op = event.getOperation();
		// Every added operation gets a time, text change or not. The key is hashCode, which
		// UndoHistoryAccesser also stores in the operations it builds, so later lookups line up.
		OperationTimeData.setTime(op.hashCode(), System.currentTimeMillis());
		try {
			// The listener does not know which file the change belongs to, so the path is passed
			// as an empty string.
			ITextOperation textOperation = UndoHistoryAccesser.toTextOperation(op, "");
			if (textOperation != null) {
				OperationEventPublisher.getInstance().acceptEvent(new OperationEvent(OperationHistoryEvent.OPERATION_ADDED, textOperation));
			}
		} catch (Exception e) {
			// Reflection errors are printed and swallowed so the history notification still
			// completes.
			e.printStackTrace();
		}
	}
}
