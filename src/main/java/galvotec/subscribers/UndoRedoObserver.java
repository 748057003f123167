/*
 * A singleton history listener that saves an UndoOperation or RedoOperation for each UNDONE or
 * REDONE history event. The file is taken from the contributor's active editor, not from the
 * event, and each entry holds the current time and the file's full workspace path.
 */
package galvotec.subscribers;

import galvotec.editors.MyCompilationUnitEditor;
import galvotec.editors.MyCompilationUnitEditorActionContributor;
import galvotec.operation.RedoOperation;
import galvotec.operation.UndoOperation;

import operations.InteractionHistoryManager;

import org.eclipse.core.commands.operations.IOperationHistoryListener;
import org.eclipse.core.commands.operations.OperationHistoryEvent;
import org.eclipse.core.resources.IFile;

/**
 * Undo、Redoをインタラクションオペレーションとして保存する
 */
public class UndoRedoObserver implements IOperationHistoryListener {
	private static UndoRedoObserver instance = new UndoRedoObserver();

	private UndoRedoObserver() {
		// Singleton
	}

	public static UndoRedoObserver getInstance() {
		return instance;
	}

	@Override
	public void historyNotification(OperationHistoryEvent event) {
		int type = event.getEventType();
		// Every other event type, including ordinary execution, is ignored.
		if (type != OperationHistoryEvent.UNDONE && type != OperationHistoryEvent.REDONE) {
			return;
		}
		// Whichever editor was last activated gets the entry, whatever undo context the event came
		// from.
		MyCompilationUnitEditor activeEditor = MyCompilationUnitEditorActionContributor.getActiveEditor();
		IFile file = activeEditor == null ? null : activeEditor.getInputFile();
		// Nothing is saved when no recording editor is active or its input is not a workspace
		// file.
		if (file == null) {
			return;
		}
		long now = System.currentTimeMillis();
		String path = file.getFullPath().toString();
		if (type == OperationHistoryEvent.UNDONE) {
			InteractionHistoryManager.saveInteractionOperation(new UndoOperation(now, path));
		} else {
			InteractionHistoryManager.saveInteractionOperation(new RedoOperation(now, path));
		}
	}
}
