/*
 * Holds an int type code and an IOperation fixed by the constructor; neither is checked, so the
 * operation may be null.
 */
package cydarix.listeners;

import galvotec.operation.IOperation;

public class OperationEvent {
	private int type;
	private IOperation operation;
	
	public OperationEvent(int type, IOperation operation) {
		this.type = type;
		this.operation = operation;
	}

	public int getType() {
		return type;
	}
	
	public IOperation getOperation() {
		return operation;
	}

}
