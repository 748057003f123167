/*
 * Callback contract: implementers receive each published OperationEvent through
 * historyNotification.
 */
package cydarix.listeners;

public interface IOperationEventListener {
	public void historyNotification(OperationEvent event);
}
