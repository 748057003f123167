/*
 * Keeps one list of interaction operations for the whole process, in arrival order, and renders it
 * as text with one operation per line. Assertions in add reject null, normal and compound
 * operations, so only other kinds of operation reach the list.
 */
package operations;

import java.util.ArrayList;

import galvotec.operation.CompoundOperation;
import galvotec.operation.IOperation;
import galvotec.operation.NormalOperation;

import org.eclipse.core.runtime.Assert;

public class InteractionHistory {
	/**
	 * Created when the class loads, so getInstance never returns null.
	 */
	private static InteractionHistory instance = new InteractionHistory();
	private ArrayList<IOperation> interactions = new ArrayList<IOperation>();
	
	private InteractionHistory() {
		// Singleton
	}
	
	/**
	 * インタラクションヒストリのインスタンスを返す
	 * 
	 * @return インタラクションヒストリのインスタンス
	 */
	public static InteractionHistory getInstance() {
		return instance;
	}

	/**
	 * インタラクションオペレーションを追加する
	 * 
	 * @param op
	 *            追加するオペレーション
	 */
	public void add(IOperation op) {
		Assert.isNotNull(op);
		Assert.isTrue(!(op instanceof NormalOperation));
		Assert.isTrue(!(op instanceof CompoundOperation));
		interactions.add(op);
	}
	
	/**
	 * インタラクションヒストリを表す文字列を返す
	 * 
	 * @return インタラクションヒストリを表す文字列
	 */
	public String toString() {
		String ret = "";
		for(IOperation op : interactions) {
			// Each entry ends with a newline, so an empty history gives an empty string.
			ret += op.toString() + "\n";
		}
		return ret;
	}
}
