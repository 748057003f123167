/*
 * Turns a document's undo history into the program's text operations by reading private fields of
 * DocumentUndoManager's internal change classes through reflection. getOperationHistory finds the
 * open document for a file, takes the operations in its undo context from the platform history and
 * converts each one with toTextOperation. Operations that are not text changes are left out.
 * Compound changes become a CompoundOperation of converted children, and single changes become a
 * NormalOperation.
 */
package galvotec.undoHistoryAccesser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import galvotec.operation.CompoundOperation;
import galvotec.operation.IOperation;
import galvotec.operation.ITextOperation;
import galvotec.operation.NormalOperation;

import operations.OperationHistory;

import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.commands.operations.OperationHistoryFactory;
import org.eclipse.core.filebuffers.FileBuffers;
import org.eclipse.core.filebuffers.ITextFileBuffer;
import org.eclipse.core.filebuffers.LocationKind;
import org.eclipse.core.resources.IFile;
import org.eclipse.text.undo.DocumentUndoManagerRegistry;
import org.eclipse.text.undo.IDocumentUndoManager;

/**
 * エディタのundoヒストリを、テキストオペレーションとして読み出す
 */
public class UndoHistoryAccesser {
	// テキストの変更はDocumentUndoManagerの非公開クラスにしか保持されない
	private static final String TEXT_CHANGE = "org.eclipse.text.undo.DocumentUndoManager$UndoableTextChange";
	/**
	 * Both class names are matched as strings, because the classes cannot be referenced from
	 * outside DocumentUndoManager.
	 */
	private static final String COMPOUND_TEXT_CHANGE = "org.eclipse.text.undo.DocumentUndoManager$UndoableCompoundTextChange";

	/**
	 * 指定したファイルで開いているドキュメントのundoヒストリを、古い順に返す
	 * 
	 * @param file 開いているファイル
	 * @return テキストオペレーションのヒストリ
	 */
	public static OperationHistory getOperationHistory(IFile file) throws Exception {
		// A text file buffer exists only while something has the file connected, such as an open
		// editor; otherwise this throws.
		ITextFileBuffer buffer = FileBuffers.getTextFileBufferManager().getTextFileBuffer(file.getFullPath(), LocationKind.IFILE);
		if (buffer == null) {
			throw new Exception("no open document: " + file.getFullPath());
		}
		String path = file.getFullPath().toString();
		ArrayList<IOperation> operations = new ArrayList<IOperation>();
		IDocumentUndoManager undoManager = DocumentUndoManagerRegistry.getDocumentUndoManager(buffer.getDocument());
		// 閉じられる途中のエディタのドキュメントには、undoヒストリがもうない
		if (undoManager == null) {
			return new OperationHistory(operations);
		}
		// getUndoHistory returns the operations in the order they were added, most recent last,
		// which gives the oldest-first order promised above.
		for (IUndoableOperation op : OperationHistoryFactory.getOperationHistory().getUndoHistory(undoManager.getUndoContext())) {
			// テキストの変更でないもの（リファクタリングなど）は含めない
			ITextOperation textOperation = toTextOperation(op, path);
			if (textOperation != null) {
				operations.add(textOperation);
			}
		}
		return new OperationHistory(operations);
	}

	/**
	 * ドキュメントのテキスト変更をテキストオペレーションにする
	 * 
	 * @return テキストオペレーション。テキストの変更でなければnull
	 */
	public static ITextOperation toTextOperation(IUndoableOperation op, String file) throws Exception {
		// The runtime class name is compared exactly, so subclasses of these changes are not
		// recognised.
		String name = op.getClass().getName();
		if (name.equals(COMPOUND_TEXT_CHANGE)) {
			ArrayList<ITextOperation> changes = new ArrayList<ITextOperation>();
			// Each child of a compound change is converted recursively, with the same file path.
			for (Object change : (List<?>) field(op, "fChanges")) {
				changes.add(toTextOperation((IUndoableOperation) change, file));
			}
			// The label and the compound's own hashCode are kept, so its time can be looked up in
			// OperationTimeData.
			return new CompoundOperation(changes, op.getLabel(), op.hashCode());
		}
		if (!name.equals(TEXT_CHANGE)) {
			return null;
		}
		// The start offset, the new text and the preserved replaced text are read from the
		// change's private fields, together with its hashCode and the given path.
		return new NormalOperation((Integer) field(op, "fStart"), (String) field(op, "fText"),
				(String) field(op, "fPreservedText"), op.hashCode(), file);
	}

	private static Object field(IUndoableOperation op, String name) throws Exception {
		// getDeclaredField looks only at fields declared on the runtime class itself, and
		// NoSuchFieldException propagates to the caller.
		Field field = op.getClass().getDeclaredField(name);
		// The fields are private, so access checks must be turned off before reading.
		field.setAccessible(true);
		return field.get(op);
	}
}
