/*
 * Action contributor that remembers which MyCompilationUnitEditor the workbench last activated,
 * for readers such as UndoRedoObserver, and records an ACT file operation for it on each
 * activation.
 */
package galvotec.editors;

import galvotec.operation.FileOperationType;

import org.eclipse.jdt.internal.ui.javaeditor.CompilationUnitEditorActionContributor;
import org.eclipse.ui.IEditorPart;

/**
 * 操作を記録するJavaエディタのアクションコントリビュータ。アクティブなエディタを保持する
 */
public class MyCompilationUnitEditorActionContributor extends CompilationUnitEditorActionContributor {
	// エディタが閉じられたときはnullに戻す
	static MyCompilationUnitEditor activeEditor;

	/**
	 * アクティブなエディタを返す
	 * 
	 * @return アクティブなエディタ。ない場合はnull
	 */
	public static MyCompilationUnitEditor getActiveEditor() {
		return activeEditor;
	}

	@Override
	public void setActiveEditor(IEditorPart part) {
		super.setActiveEditor(part);
		// Activating any other kind of editor sets the field to null, so getActiveEditor returns
		// null.
		activeEditor = part instanceof MyCompilationUnitEditor ? (MyCompilationUnitEditor) part : null;
		if (activeEditor != null) {
			// This runs on every activation, so switching back to an editor records ACT again.
			activeEditor.saveFileOperation(FileOperationType.ACT);
		}
	}
}
