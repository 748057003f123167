/*
 * Groups text operations under a label and hash so they act as one text operation. A tree of
 * compounds can be flattened to its NormalOperation leaves or printed with growing indentation.
 * Its time comes from OperationTimeData by hash, and its file is always null.
 */
package galvotec.operation;

import java.util.ArrayList;

import galvotec.timeData.OperationTimeData;
import galvotec.util.Time;

import org.eclipse.core.runtime.Assert;

public class CompoundOperation extends AbstractOperation implements
		ITextOperation {
	
	private ArrayList<ITextOperation> operations = new ArrayList<ITextOperation>();
	private String label;
	private int hash;

	/**
	 * The caller's list is kept directly, so later changes to that list show up here.
	 */
	public CompoundOperation(ArrayList<ITextOperation> operations,String label,int hash) {
		// The time and file passed to the base are overwritten just below: time from the hash
		// lookup, and file with null.
		super(-1, "");
		Assert.isNotNull(operations);
		Assert.isNotNull(label);
		this.operations=operations;
		this.label=label;
		this.hash=hash;
		this.time = OperationTimeData.getTime(hash);
		file=null;
	}

	public ArrayList<ITextOperation> getOperations() {
		return operations;
	}

	public String getLabel() {
		return label;
	}

	@Override
	public int getHash() throws Exception {
		// A negative hash is rejected by throwing; GalvoTec.exists catches this and skips the
		// operation.
		if (hash < 0) {
			throw new Exception("");
		}
		return hash;
	}

	@Override
	public ArrayList<NormalOperation> getLeaves() {
		ArrayList<NormalOperation> leaves = new ArrayList<NormalOperation>();
		// Nested compounds recurse, so leaves come out in left-to-right order; for example,
		// children [A, (B, C)] give [A, B, C].
		for (ITextOperation item : operations) {
			leaves.addAll(item.getLeaves());
		}
		return leaves;
	}

	@Override
	public long getTime() {
		return time;
	}

	@Override
	public String getFile() {
		return null;
	}

	@Override
	public String toString() {
		String ret = "(CompoundTextChange:" + label + " " + Time.toUsefulFormat(time) + ")\n";

		for (ITextOperation item : operations) {
			// Children print at indent level 1, and a newline is added when a child's text lacks
			// one. A NullPointerException from a child drops only that child.
			try {
				ret += item.toString(1);
				if (!ret.endsWith("\n"))
					ret += "\n";
			} catch (NullPointerException e) {
			}
		}
		return ret;
	}

	@Override
	public String toString(int level) {
		// Builds level spaces. Children print one level deeper, so level 2 indents this line by
		// two spaces and its children by three.
		StringBuffer buf = new StringBuffer(level);
		for (int i = 0; i < level; i++)
			buf.append(' ');
		String indent = buf.toString();

		String ret = indent + "(CompoundTextChange:" + label + ")\n";

		for (ITextOperation item : operations) {
			ret += item.toString(level + 1);
			if (!ret.endsWith("\n")) {
				ret += "\n";
			}
		}
		return ret;
	}

}
