/*
 * Models a redo of one file as an operation, printed as "REDO " plus the file name, with its time
 * kept by the base class.
 */
package galvotec.operation;

import java.util.ArrayList;

public class RedoOperation extends AbstractOperation {
	
	public RedoOperation(long time, String file) {
		super(time, file);
	}
	
	@Override
	public long getTime() {
		return time;
	}
	
	@Override
	public String toString() {
		return "REDO " + file;
	}
	
	@Override
	public ArrayList<NormalOperation> getLeaves() {
		return null;
	}
}
