/*
 * Base for all operations: it stores the time, the file and the developer read from GeneralData at
 * construction. Its fields are package-visible so subclasses can overwrite time or file after this
 * constructor runs.
 */
package galvotec.operation;

import java.util.ArrayList;

import org.eclipse.core.runtime.Assert;

import cydarix.GeneralData;

public abstract class AbstractOperation implements IOperation {
	String developer;
	long time;
	String file;

	AbstractOperation(long time, String file) {
		Assert.isNotNull(file);
		developer = GeneralData.getDeveloper();
		this.time = time;
		this.file = file;
	}

	@Override
	public long getTime() {
		return time;
	}

	@Override
	public String getFile() {
		return file;
	}

	@Override
	public String getDeveloper() {
		return developer;
	}

	@Override
	public abstract ArrayList<NormalOperation> getLeaves();

	@Override
	public abstract String toString();
}
