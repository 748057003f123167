/*
 * Operations that edit text. They add indented printing and a hash that may throw, which
 * GalvoTec.exists uses for comparison.
 */
package galvotec.operation;

import java.util.ArrayList;

public interface ITextOperation extends IOperation {

	public long getTime();

	public String getFile();

	public String getDeveloper();

	public String toString();

	public String toString(int level);

	public ArrayList<NormalOperation> getLeaves();

	public int getHash() throws Exception;

}
