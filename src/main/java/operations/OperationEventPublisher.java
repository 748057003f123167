/*
 * Single instance that takes operation events, records operations with the GalvoTec recorder and
 * passes events to registered listeners in the order they were added. For a text-operation ADDED
 * event it reads the second-to-last entry of the active editor's file undo history, and drops the
 * event when there is no editor, file, history or entry, or when the recorder already holds that
 * entry. Every other event is always recorded and sent on. When an editor and file exist, the
 * editor's current operation is closed first. If the newest undo entry is then a text operation
 * the recorder lacks, that entry is recorded and announced before the event's own operation.
 */
package operations;

import java.util.ArrayList;

import galvotec.editors.MyCompilationUnitEditor;
import galvotec.editors.MyCompilationUnitEditorActionContributor;
import galvotec.history.GalvoTec;
import galvotec.operation.IOperation;
import galvotec.operation.ITextOperation;
import galvotec.undoHistoryAccesser.UndoHistoryAccesser;

import org.eclipse.core.commands.operations.OperationHistoryEvent;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.AssertionFailedException;

import cydarix.listeners.IOperationEventListener;
import cydarix.listeners.OperationEvent;

public class OperationEventPublisher {
	private static OperationEventPublisher instance = new OperationEventPublisher();
	/**
	 * The list allows duplicates, and a listener added twice is notified twice.
	 */
	private ArrayList<IOperationEventListener> listeners = new ArrayList<IOperationEventListener>();

	private OperationEventPublisher() {
		// Singleton
	}
	
	/**
	 * オペレーションイベントパブリッシャのインスタンスを返す
	 * 
	 * @return オペレーションイベントパブリッシャのインスタンス
	 */
	public static OperationEventPublisher getInstance() {
		return instance;
	}

	/**
	 * リスナーを追加する
	 * 
	 * @param listener 追加するリスナー
	 */
	public void addListener(IOperationEventListener listener) {
		listeners.add(listener);
	}
	
	/**
	 * リスナーを削除する
	 * 
	 * @param listener 削除するリスナー
	 */
	public void removeListener(IOperationEventListener listener) {
		// Removes only the first matching registration.
		listeners.remove(listener);
	}
	
	/**
	 * オペレーションイベントを受け付ける
	 * 
	 * @param e 受け付けるオペレーションイベント
	 */
	public void acceptEvent(OperationEvent e) {
		Assert.isNotNull(e);
		
		IOperation o = e.getOperation();
		
		// For an OPERATION_ADDED text event, the recorded operation is taken from the undo history
		// rather than the event itself.
		if (o instanceof ITextOperation && e.getType() == OperationHistoryEvent.OPERATION_ADDED) {
			// オペレーションレコーダ
			GalvoTec recorder = GalvoTec.getInstance();
			// アクティブエディタ
			MyCompilationUnitEditor activeEditor = MyCompilationUnitEditorActionContributor.getActiveEditor();
			// Without an active editor there is no undo history to read, so the text event is
			// dropped.
			if (activeEditor == null) {
				return;
			}
			// アクティブエディタの編集対象ファイル
			IFile file = activeEditor.getInputFile();
			if (file == null) {
				return;
			}
			// 現在のundoヒストリ
			OperationHistory undoHistory;
			try {
				// A failure to get the history is printed, and the event is dropped.
				undoHistory = UndoHistoryAccesser.getOperationHistory(file); 
			} catch (Exception e1) {
				e1.printStackTrace();
				return;
			}
			// トリガオブジェクト
			IOperation operation;
			try {
				// Reads the entry just before the newest, so with 5 entries it takes index 3. With
				// fewer than two entries the index is negative, getOperation's assertion fails,
				// and the event is dropped.
				operation = undoHistory.getOperation(undoHistory.length() - 2);
			} catch (AssertionFailedException e2) {
				return;
			}
			// テキストオペレーションではない場合なんかおかしい
			if (!(operation instanceof ITextOperation)) {
				Assert.isTrue(false);
				return;
			}
			// すでに存在するテキストオペレーションの場合は、登録しない
			if (recorder.exists((ITextOperation) operation)) {
				return;
			}
			
			recorder.add(operation);
			// Listeners get a new event that carries the entry taken from the undo history, not
			// the operation from the incoming event.
			e = new OperationEvent(OperationHistoryEvent.OPERATION_ADDED, operation);
			
			notify(e);
		} else {
			// オペレーションレコーダ
			GalvoTec recorder = GalvoTec.getInstance();
			// アクティブエディタ
			MyCompilationUnitEditor activeEditor = MyCompilationUnitEditorActionContributor.getActiveEditor();
			// Without an editor or file the operation is still recorded and announced, only
			// without the undo-history check.
			if (activeEditor == null) {
				recorder.add(o);
				notify(e);
				return;
			}
			// アクティブエディタの編集対象ファイル
			IFile file = activeEditor.getInputFile();
			if (file == null) {
				recorder.add(o);
				notify(e);
				return;
			}
			// 現在オペレーションを編集しているのなら囲む
			activeEditor.breakOperation();
			// 現在のundoヒストリ
			OperationHistory undoHistory;
			// Every failure below falls back to plain recording, so a non-text event still reaches
			// the recorder and listeners.
			try {
				undoHistory = UndoHistoryAccesser.getOperationHistory(file); 
			} catch (Exception e1) {
				e1.printStackTrace();
				recorder.add(o);
				notify(e);
				return;
			}
			IOperation operation;
			try {
				// Unlike the text branch, this reads the newest entry at length() - 1; an empty
				// history fails the assertion and takes the fallback.
				operation = undoHistory.getOperation(undoHistory.length() - 1);
			} catch (AssertionFailedException ex) {
				// カレントオペレーションが存在しない場合は、放っておく
				recorder.add(o);
				notify(e);
				return;
			}
			// テキストオペレーションじゃない場合は、放っておく
			if (!(operation instanceof ITextOperation)) {
				recorder.add(o);
				notify(e);
				return;
			}
			// すでに存在するテキストオペレーションの場合は、登録しない
			if (!recorder.exists((ITextOperation) operation)) {
				// The pending text operation is recorded and announced before the event's own
				// operation, so listeners see the edit first.
				recorder.add(operation);
				notify(new OperationEvent(OperationHistoryEvent.OPERATION_ADDED, operation));
			}
			
			// Reached whether or not the text entry was already known, so the event's own
			// operation is recorded in every case.
			recorder.add(o);
			notify(e);
		}
	}
	
	/**
	 * 受け付けたオペレーションイベントを、リスナに通知する。
	 * 
	 * @param e 通知するオペレーションイベント
	 */
	private void notify(OperationEvent e) {
		Assert.isNotNull(e);
		
		// Listeners run one after another on the caller's thread; a listener that throws stops
		// delivery to the rest.
		for(IOperationEventListener listener : listeners) {
			listener.historyNotification(e);
		}
	}
}
