/*
 * A Java editor that records what the user does in it as interaction operations. Opening, saving
 * and closing each save a FileOperation holding the workspace path, the time and the whole
 * document text; the action contributor adds ACT on activation through saveFileOperation. The
 * copy, cut and paste actions are replaced by wrappers that run the editor's own actions. Copy is
 * saved directly as a CopyOperation, while cut and paste only mark a time window in
 * CopyOperationData so the text changes they cause can be typed later. The editor clears the
 * contributor's static active-editor field when it is disposed.
 */
package galvotec.editors;

import galvotec.operation.CopyOperation;
import galvotec.operation.CopyOperationData;
import galvotec.operation.CopyOperationType;
import galvotec.operation.FileOperation;
import galvotec.operation.FileOperationType;

import operations.InteractionHistoryManager;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.internal.ui.javaeditor.CompilationUnitEditor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.text.undo.DocumentUndoManagerRegistry;
import org.eclipse.text.undo.IDocumentUndoManager;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.ide.ResourceUtil;
import org.eclipse.ui.texteditor.ITextEditorActionConstants;
import org.eclipse.ui.texteditor.IUpdate;

/**
 * 操作を記録するJavaエディタ
 */
public class MyCompilationUnitEditor extends CompilationUnitEditor {

	/**
	 * 編集対象のファイルを返す
	 * 
	 * @return 編集対象のファイル。ない場合はnull
	 */
	public IFile getInputFile() {
		return ResourceUtil.getFile(getEditorInput());
	}

	/**
	 * 編集中のテキスト変更を区切り、undoヒストリの最後に確定させる
	 */
	public void breakOperation() {
		// commit() closes the text change currently being built, so the next edit starts a new
		// undo entry instead of merging into the last one.
		IDocumentUndoManager undoManager = DocumentUndoManagerRegistry
				.getDocumentUndoManager(getDocumentProvider().getDocument(getEditorInput()));
		if (undoManager != null) {
			undoManager.commit();
		}
	}

	@Override
	protected void doSetInput(IEditorInput input) throws CoreException {
		// The superclass must set the input first; otherwise the snapshot below has no file or
		// document to read.
		super.doSetInput(input);
		saveFileOperation(FileOperationType.OPEN);
	}

	@Override
	public void doSave(IProgressMonitor progressMonitor) {
		// The SAVE entry is written only after the superclass save has returned.
		super.doSave(progressMonitor);
		saveFileOperation(FileOperationType.SAVE);
	}

	@Override
	public void dispose() {
		// CLOSE is recorded before super.dispose() because the snapshot still needs the editor
		// input and document provider.
		saveFileOperation(FileOperationType.CLOSE);
		// The field is cleared only when it points at this editor, so closing a background editor
		// keeps the real active one.
		if (MyCompilationUnitEditorActionContributor.activeEditor == this) {
			MyCompilationUnitEditorActionContributor.activeEditor = null;
		}
		super.dispose();
	}

	@Override
	protected void createActions() {
		// The superclass must create the original actions first, because each ClipboardAction
		// looks up the action it wraps by the same id it then replaces.
		super.createActions();
		setAction(ITextEditorActionConstants.COPY, new ClipboardAction(ITextEditorActionConstants.COPY, CopyOperationType.COPY));
		setAction(ITextEditorActionConstants.CUT, new ClipboardAction(ITextEditorActionConstants.CUT, CopyOperationType.CUT));
		setAction(ITextEditorActionConstants.PASTE, new ClipboardAction(ITextEditorActionConstants.PASTE, CopyOperationType.PASTE));
	}

	/**
	 * ファイル操作をインタラクションオペレーションとして保存する
	 */
	void saveFileOperation(FileOperationType type) {
		IFile file = getInputFile();
		// Inputs that are not workspace files are not recorded.
		if (file != null) {
			InteractionHistoryManager.saveInteractionOperation(new FileOperation(type, System.currentTimeMillis(),
					file.getFullPath().toString(), getDocumentProvider().getDocument(getEditorInput()).get()));
		}
	}

	/**
	 * エディタのコピー、カット、ペーストを実行し、その操作を記録する
	 */
	private class ClipboardAction extends Action implements IUpdate {
		private IAction action;
		private CopyOperationType type;

		ClipboardAction(String id, CopyOperationType type) {
			// The wrapped original action, looked up before setAction replaces it under the same
			// id.
			this.action = getAction(id);
			this.type = type;
			// Copies the original's enabled state right away so the wrapper starts out matching
			// it.
			update();
		}

		@Override
		public void update() {
			// The original is refreshed first so that its enabled state reflects the current
			// selection before it is mirrored.
			if (action instanceof IUpdate) {
				((IUpdate) action).update();
			}
			setEnabled(action.isEnabled());
		}

		@Override
		public void run() {
			// The selection and time are read before the action runs, because cut and paste change
			// the selection and the text.
			ITextSelection selection = (ITextSelection) getSelectionProvider().getSelection();
			long now = System.currentTimeMillis();
			if (type != CopyOperationType.COPY) {
				// カット、ペーストによるテキスト変更は、この間の時刻で種類が分かる
				CopyOperationData.recordOpen(type, now, selection.getText());
				action.run();
				CopyOperationData.recordClose(type, System.currentTimeMillis());
				// Returns here so that a cut or paste is not also saved as a CopyOperation; it is
				// seen only through the text changes inside the window.
				return;
			}
			// Copy leaves the text unchanged, so it is saved as its own operation, holding the
			// offset and text selected before the run and the time taken before it.
			action.run();
			IFile file = getInputFile();
			if (file != null) {
				InteractionHistoryManager.saveInteractionOperation(
						new CopyOperation(selection.getOffset(), selection.getText(), now, file.getFullPath().toString()));
			}
		}
	}
}
