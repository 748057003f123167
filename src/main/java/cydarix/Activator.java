package cydarix;

import galvotec.editors.MyCompilationUnitEditor;
import galvotec.editors.MyCompilationUnitEditorActionContributor;
import galvotec.subscribers.OperationObserver;
import galvotec.subscribers.TriggeredOperationsObserver;
import galvotec.subscribers.UndoRedoObserver;
import galvotec.undoHistoryAccesser.UndoHistoryAccesser;
import galvotec.util.Msg;

import operations.OperationEventPublisher;

import org.eclipse.core.commands.operations.DefaultOperationHistory;
import org.eclipse.core.commands.operations.IOperationHistory;
import org.eclipse.core.commands.operations.OperationHistoryFactory;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

import cydarix.listeners.IOperationEventListener;
import cydarix.listeners.OperationEvent;

public class Activator extends AbstractUIPlugin {
	
	private static DefaultOperationHistory defaultOperationHistory;
	
	// The plug-in ID
	public static final String PLUGIN_ID = "CydaRix"; //$NON-NLS-1$

	// The shared instance
	private static Activator plugin;
	
	// The listener this start added to the publisher, removed again on stop
	private IOperationEventListener listener;
	
	//adds the observers (triggeredOperationObserver, operationObserver, and undoRedoObserver) to the operation history
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
		GeneralData.init();
		// The history is cached statically, so a later start reuses it; if the platform history is
		// not a DefaultOperationHistory, start returns here and no observers or event listener are
		// registered.
		if(defaultOperationHistory == null) {
			IOperationHistory his = OperationHistoryFactory.getOperationHistory();
			if(!(his instanceof DefaultOperationHistory))
				return;
			defaultOperationHistory = (DefaultOperationHistory) his;
		}
		// Listeners are added on every start, so a restart of the bundle adds the same singletons
		// again.
		defaultOperationHistory.addOperationHistoryListener(OperationObserver.getInstance());
		defaultOperationHistory.addOperationHistoryListener(TriggeredOperationsObserver.getInstance());
		defaultOperationHistory.addOperationHistoryListener(UndoRedoObserver.getInstance());
		OperationEventPublisher.getInstance().addListener(listener = new IOperationEventListener() {
			@Override
			public void historyNotification(OperationEvent e) {
				// A null operation is reported as unknown and nothing else is done for it.
				if(e.getOperation() == null) {
					Msg.print("unknown operation was performed");
				}
				else {
					Msg.print("Operation performed:");
					Msg.print(e.getOperation().toString());
					MyCompilationUnitEditor activeEditor = MyCompilationUnitEditorActionContributor.getActiveEditor();
					// Without an active editor there is no input file to look up, so the event is
					// only printed.
					if(activeEditor == null)
						return;
					try {
						UndoHistoryAccesser.getOperationHistory(activeEditor.getInputFile());
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		});
	}

	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop so getDefault returns null once stopping begins; the static
		// history and its listeners stay in place, the publisher's listener goes.
		plugin = null;
		OperationEventPublisher.getInstance().removeListener(listener);
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}
	
	public static DefaultOperationHistory getDefaultOperationHistory() {
		return defaultOperationHistory;
	}
}
