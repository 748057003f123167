/*
 * Records a file event, such as open, close, save or activate, along with the file's code. It
 * prints a short summary and has null leaves.
 */
package galvotec.operation;

import java.util.ArrayList;

/*
 * ファイル操作をあらわす。
 */
public class FileOperation extends AbstractOperation {
	private FileOperationType actionType;
	private String code;

	public FileOperation(FileOperationType actionType, long time,
			String file, String code) {
		super(time, file);
		this.actionType = actionType;
		this.time = time;
		this.code = code;
	}

	public FileOperationType getActionType() {
		return actionType;
	}

	@Override
	public long getTime() {
		return time;
	}

	public String getCode() {
		return code;
	}

	@Override
	public String toString() {
		// parseType returns null for unknown words, and a null type prints this fixed text.
		if (this.actionType == null) {
			return "FILE NEW";
		}
		String ret = "FILE ";
		ret += this.actionType.toString();
		ret += " " + file;
		// Shows at most the first 12 characters of the code; for example, a 30-character code
		// shows only its first 12.
		ret += " \"" + code.substring(0, Math.min(12, code.length())) + "\"";
		return ret;
	}

	@Override
	public ArrayList<NormalOperation> getLeaves() {
		return null;
	}
	
}
