/*
 * Records a non-text operation. It asserts that the operation is present and is not a text
 * operation, and ignores it while a refactoring is running. Otherwise it appends the operation to
 * the InteractionHistory singleton and then publishes an OPERATION_ADDED event, which
 * OperationEventPublisher sends down its non-text branch to record the operation and notify
 * listeners.
 */
package operations;

import galvotec.operation.IOperation;
import galvotec.operation.ITextOperation;
import galvotec.subscribers.TriggeredOperationsObserver;

import org.eclipse.core.commands.operations.OperationHistoryEvent;
import org.eclipse.core.runtime.Assert;

import cydarix.listeners.OperationEvent;

public class InteractionHistoryManager {
	/**
	 * インタラクションオペレーションを、正しく保存・表示する
	 */
	public static void saveInteractionOperation(IOperation op) {
		// オペレーションがnullか
		Assert.isNotNull(op);
		// オペレーションがテキストオペレーションではないか
		Assert.isTrue(!(op instanceof ITextOperation));
		// リファクタリングの実行中であるか
		TriggeredOperationsObserver trigObserver = TriggeredOperationsObserver.getInstance();
		// Returning here skips both the history and the event, so operations made during a
		// refactoring leave no trace in either place.
		if (trigObserver.duringRefactoring()) {
			return;
		}
		
		// 履歴に追加
		InteractionHistory history = InteractionHistory.getInstance();
		history.add(op);
		// リスナーに通知（ビューが更新される）
		publishEvent(op);
	}
	
	/**
	 * オペレーションイベントを発行する
	 * 
	 * @param op 発行対象のオペレーション
	 */
	private static void publishEvent(IOperation op) {
		OperationEventPublisher publisher = OperationEventPublisher.getInstance();
		// OPERATION_ADDED is the event type that acceptEvent checks for text operations.
		OperationEvent e = new OperationEvent(OperationHistoryEvent.OPERATION_ADDED, op);
		// The history is updated before listeners hear of the event, so a view refreshed by the
		// event already sees the new entry.
		publisher.acceptEvent(e);
	}
}
