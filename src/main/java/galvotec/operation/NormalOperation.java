/*
 * One text edit at a start offset that replaces deletedText with insertedText and serves as its
 * own single leaf. Its time is looked up from OperationTimeData by hash. That time then picks the
 * copy, cut or paste type from CopyOperationData, so both must be recorded before construction.
 * toString gives a one-line trace with offsets, texts, file, developer and time.
 */
package galvotec.operation;

import java.util.ArrayList;

import galvotec.timeData.OperationTimeData;
import galvotec.util.Time;

public class NormalOperation extends AbstractOperation implements
		ITextOperation {

	private int start;
	private int end;
	private String insertedText;
	private String deletedText;
	private CopyOperationType copyOperationType;
	private int hash;

	public NormalOperation(int start, String insertedText, String deletedText,
			int hash, String file) {
		super(-1, file);

		this.start = start;
		// end covers the deleted range: start 5 deleting "abc" gives end 8, and a pure insertion
		// has end equal to start. Null texts become empty strings.
		this.end = deletedText == null ? start : start + deletedText.length();
		this.insertedText = insertedText == null ? "" : insertedText;
		this.deletedText = deletedText == null ? "" : deletedText;

		// operationの時間を取得
		this.time = OperationTimeData.getTime(hash);
		this.file = file;
		// copyとpasteの操作を利用する
		this.copyOperationType = CopyOperationData.getType(this.time);
		this.hash = hash;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}

	public String getInsertedText() {
		return insertedText;
	}

	public String getDeletedText() {
		return deletedText;
	}

	@Override
	public int getHash() throws Exception {
		// Same rule as CompoundOperation: a negative hash throws instead of being returned.
		if (hash < 0) {
			throw new Exception("");
		}
		return hash;
	}

	@Override
	public ArrayList<NormalOperation> getLeaves() {
		ArrayList<NormalOperation> leaves = new ArrayList<NormalOperation>();
		leaves.add(this);
		return leaves;
	}

	@Override
	public long getTime() {
		return time;
	}

	public CopyOperationType getCopyType() {
		return copyOperationType;
	}

	@Override
	public String getFile() {
		return file;
	}

	@Override
	public String toString() {
		String ret = "";
		ret = new StringBuilder().append(ret).append("").append(start)
				.append(" ").toString();
		ret = new StringBuilder().append(ret).append("").append(end)
				.append(" ").toString();
		ret = new StringBuilder().append(ret).append("")
				.append(this.insertedText).append("] ")
				.toString();
		ret = new StringBuilder().append(ret).append("del:[")
				.append(this.deletedText).append("] ")
				.toString();
		if (this.copyOperationType == CopyOperationType.CUT) {
			ret = new StringBuilder().append(ret).append("").toString();
		} else if (this.copyOperationType == CopyOperationType.PASTE) {
			ret = new StringBuilder().append(ret).append("").toString();
		}
		ret = new StringBuilder().append(ret).append("file:[")
				.append(file).append("] ").toString();
		ret = new StringBuilder().append(ret).append("dev:[")
				.append(developer).append("] ").toString();
		ret = new StringBuilder().append(ret).append("[")
				.append(Time.toUsefulFormat(this.time)).append("] ")
				.append(this.time).toString();
		return ret;
	}

	@Override
	public String toString(int level) {
		// Prefixes level spaces to the flat form; for example, level 2 adds two leading spaces.
		StringBuffer buf = new StringBuffer(level);
		for (int i = 0; i < level; i++)
			buf.append(' ');
		return buf.toString() + toString();
	}

}
