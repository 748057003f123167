/*
 * Static helpers for JFace message dialogs titled GalvoTec with no parent shell, plus console
 * printing that the DEBUG flag turns on or off.
 */
package galvotec.util;

import org.eclipse.jface.dialogs.MessageDialog;

public class Msg {
	// 画面表示コントローラ
	private static final boolean DEBUG = true;

	public static void informationDialog(String msg) {
		MessageDialog.openInformation(null, "GalvoTec", msg);
	}

	public static void errorDialog(String msg) {
		MessageDialog.openError(null, "GalvoTec", msg);
	}

	public static boolean yesnoDialog(String msg) {
		// Returns true when the user answers yes.
		return MessageDialog.openQuestion(null, "GalvoTec", msg);
	}
	
	public static void print(String debugString) {
		if (DEBUG) {
			System.out.println(debugString);
		}
	}
}
