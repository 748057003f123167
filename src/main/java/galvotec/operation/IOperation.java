/*
 * Contract shared by all recorded operations: time, file, developer, text form and NormalOperation
 * leaves.
 */
package galvotec.operation;

import java.util.ArrayList;

/*
 * すべてのオペレーションはIOperationを継承する。
 */
public interface IOperation {
	public long getTime();
	public String getFile();
	public String getDeveloper();
	public String toString();
	public ArrayList<NormalOperation> getLeaves();
}
