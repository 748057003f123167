/*
 * Records an undo in a file at a given time. It prints as UNDO plus the file and has null leaves.
 */
package galvotec.operation;

import java.util.ArrayList;

/*
 * 過去の編集点に戻るUndo操作をあらわす。
 */
public class UndoOperation extends AbstractOperation {

	public UndoOperation(long time,String file) {
		super(time,file);
	}

	@Override
	public long getTime() {
		return this.time;
	}

	@Override
	public String toString() {
		return "UNDO " + file;
	}

	@Override
	public ArrayList<NormalOperation> getLeaves() {
		return null;
	}
}
