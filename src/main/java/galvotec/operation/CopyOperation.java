/*
 * Records text copied from a file, with a start offset and an end offset equal to start plus the
 * text length. It is not a text operation, so getLeaves gives null and getHash always throws.
 */
package galvotec.operation;

import java.util.ArrayList;

public class CopyOperation extends AbstractOperation {
	private int start;
	private int end;
	private String copiedText;

	public CopyOperation(int start, String copiedText, long time, String file) {
		super(time, file);
		this.start = start;
		// copiedText must be non-null. For example, start 10 with "abc" gives end 13.
		this.end = start + copiedText.length();
		this.copiedText = copiedText;
	}

	public int getHash() throws Exception {
		throw new Exception("");
	}

	@Override
	public ArrayList<NormalOperation> getLeaves() {
		return null;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}

	@Override
	public long getTime() {
		return this.time;
	}

	public String getCopiedText() {
		return copiedText;
	}

	@Override
	public String toString() {
		// Builds "start end copied:[text]" followed by a newline, for example "10 13
		// copied:[abc]".
		String ret = "";
		ret = new StringBuilder().append(ret).append("").append(start)
				.append(" ").toString();
		ret = new StringBuilder().append(ret).append("").append(end)
				.append(" ").toString();
		ret = new StringBuilder().append(ret).append("copied:[")
				.append(copiedText).append("]\n").toString();
		return ret;
	}

}
