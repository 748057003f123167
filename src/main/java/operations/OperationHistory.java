/*
 * Wraps a list of operations supplied by the caller with index-checked access and sorting by time.
 * The list is held by reference, so the constructor and getOperations share it with callers until
 * sort replaces it with a new list. Index and null checks use Eclipse Assert, which throws
 * AssertionFailedException; OperationEventPublisher catches that exception to detect a missing
 * entry.
 */
package operations;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import galvotec.operation.IOperation;

import org.eclipse.core.runtime.Assert;

public class OperationHistory {
	private ArrayList<IOperation> operations;
	
	/**
	 * Orders by getTime, earliest first, comparing with < and > instead of subtracting the long
	 * values. Equal times give 0, and Arrays.sort on objects is stable, so operations with the
	 * same time keep their previous order.
	 */
	private class HistoryComparer implements Comparator<IOperation> {
		public int compare(IOperation o1, IOperation o2) {
			Assert.isNotNull(o1);
			Assert.isNotNull(o2);
			
			if (o1.getTime() < o2.getTime()) {
				return -1;
			}
			if (o1.getTime() > o2.getTime()) {
				return 1;
			}
			// 実行時間が同じ場合があるけど、その場合は比較しない
			// 同じということ
			return 0;
		}
	}
	
	public OperationHistory(ArrayList<IOperation> operations) {
		Assert.isNotNull(operations);
		
		this.operations = operations;
	}
	
	/**
	 * オペレーションのリストを返す。
	 * 
	 * @return オペレーションのリスト
	 */
	public ArrayList<IOperation> getOperations() {
		return operations;
	}

	/**
	 * 指定したインデクスに位置するオペレーションを返す。
	 * 
	 * @param idx 取り出すオペレーションのインデクス
	 * 
	 * @return 指定したインデクスに位置するオペレーション
	 */
	public IOperation getOperation(int idx) {
		Assert.isNotNull(operations);
		// Valid indices run from 0 to length() - 1; with 3 operations, index 3 or -1 fails the
		// assertion here instead of reaching the list.
		Assert.isTrue(idx >= 0);
		Assert.isTrue(operations.size() > idx);
		return operations.get(idx);
	}
	
	/**
	 * オペレーションを追加する。
	 * 
	 * @param op 追加するオペレーション
	 */
	public void add(IOperation op) {
		Assert.isNotNull(op);
		operations.add(op);
	}
	
	/**
	 * オペレーションリストの長さを返す。
	 * 
	 * @return オペレーションリストの長さ
	 */
	public int length() {
		Assert.isNotNull(operations);
		return operations.size();
	}
	
	/**
	 * オペレーションのリストをソートする。
	 */
	public void sort() {
		IOperation[] array = operations.toArray(new IOperation[0]);
		Arrays.sort(array, new HistoryComparer());
		// After sorting, a list obtained earlier from getOperations no longer reflects this
		// history.
		operations = new ArrayList<IOperation>(Arrays.asList(array));
	}
	
	public String toString() {
		String ret = "+--------------------------+\n";
		for(IOperation item : operations) {
			try {
				ret += item.toString();
				ret += "\n";
			} catch (NullPointerException e) {
				
			}
		}
		ret += "+--------------------------+\n";
		return ret;
	}
}
