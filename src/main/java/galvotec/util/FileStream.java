/*
 * Overwrites a file with a string encoded as Shift_JIS.
 */
package galvotec.util;

import java.io.IOException;
import java.nio.file.Files;

import org.eclipse.core.runtime.IPath;

public class FileStream {
	/**
	 * 文字列をShift_JISで指定したファイルに書き込む（上書き）
	 */
	public static void write(IPath filepath, String str) {
		try {
			// Files.write without options creates the file or truncates it. getBytes swaps
			// characters that Shift_JIS cannot encode for a replacement byte.
			Files.write(filepath.toFile().toPath(), str.getBytes("Shift_JIS"));
		} catch (IOException e) {
			// Write failures are only printed, and the caller is not told.
			e.printStackTrace();
		}
	}
}
