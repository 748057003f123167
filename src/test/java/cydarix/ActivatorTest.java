/*
 * Starts an embedded OSGi framework and runs Activator.start on its bundle context, then drives
 * the platform operation history directly. One test edits a Document through its undo manager and
 * checks that the added change got a time in OperationTimeData within the edit's time window. The
 * other captures System.out and checks that an interaction saved while a TriggeredOperations
 * executes is not printed, while one saved afterwards is. Both tests rely on the one-time start in
 * @BeforeClass.
 */
package cydarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.ServiceLoader;

import galvotec.operation.RedoOperation;
import galvotec.operation.UndoOperation;
import galvotec.timeData.OperationTimeData;

import operations.InteractionHistoryManager;

import org.eclipse.core.commands.operations.AbstractOperation;
import org.eclipse.core.commands.operations.IOperationHistory;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.commands.operations.OperationHistoryFactory;
import org.eclipse.core.commands.operations.TriggeredOperations;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.text.Document;
import org.eclipse.text.undo.DocumentUndoManagerRegistry;
import org.eclipse.text.undo.IDocumentUndoManager;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The activator started in an embedded Equinox, with the platform's operation history and a
 * document's undo manager as the editor uses them.
 */
public class ActivatorTest {
	/**
	 * The platform-wide history that both tests execute into and read back from.
	 */
	private static IOperationHistory history = OperationHistoryFactory.getOperationHistory();

	@BeforeClass
	public static void start() throws Exception {
		// Takes the first FrameworkFactory found on the classpath and gives it a fresh temporary
		// storage directory, so each run starts with no cached state.
		Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(
				Map.of(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("osgi").toString()));
		framework.start();
		// The activator is started directly with the framework's context rather than installed as
		// a bundle.
		new Activator().start(framework.getBundleContext());
	}

	@Test
	public void textChangeIsTimedWhenTheHistoryShowsIt() throws Exception {
		Document document = new Document("class A {}");
		DocumentUndoManagerRegistry.connect(document);
		IDocumentUndoManager undoManager = DocumentUndoManagerRegistry.getDocumentUndoManager(document);
		// Connecting a client makes the undo manager start listening to the document, so the
		// replace below becomes an undoable change in the history.
		undoManager.connect(this);
		long before = System.currentTimeMillis();
		document.replace(9, 0, "int x;");
		// The most recent undo operation in the context is the change just made, and its hashCode
		// is the key OperationTimeData was given.
		IUndoableOperation change = history.getUndoOperation(undoManager.getUndoContext());
		long time = OperationTimeData.getTime(change.hashCode());
		// If the time were never set, getTime would return -1 and this bound check would fail.
		assertTrue(before <= time && time <= System.currentTimeMillis());
	}

	@Test
	public void interactionIsPrintedUnlessARefactoringRuns() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// Autoflush is on so each printed line reaches the buffer at once.
		System.setOut(new PrintStream(out, true));
		try {
			AbstractOperation refactoring = new AbstractOperation("Rename") {
				public IStatus execute(IProgressMonitor monitor, IAdaptable info) {
					InteractionHistoryManager.saveInteractionOperation(new UndoOperation(1, "/p/A.java"));
					return Status.OK_STATUS;
				}

				public IStatus undo(IProgressMonitor monitor, IAdaptable info) {
					return Status.OK_STATUS;
				}

				public IStatus redo(IProgressMonitor monitor, IAdaptable info) {
					return Status.OK_STATUS;
				}
			};
			refactoring.addContext(IOperationHistory.GLOBAL_UNDO_CONTEXT);
			// Wrapping in TriggeredOperations makes the history fire ABOUT_TO_EXECUTE before
			// execute and DONE after, which is what the refactoring flag follows.
			history.execute(new TriggeredOperations(refactoring, history), null, null);
			assertFalse(out.toString().contains("UNDO"));
			// Saved after execute has returned, when DONE has already cleared the flag, so this
			// one is printed.
			InteractionHistoryManager.saveInteractionOperation(new RedoOperation(2, "/p/A.java"));
		} finally {
			// Restored in finally so a failed assertion does not leave System.out redirected for
			// later tests.
			System.setOut(console);
		}
		// The whole output must be exactly one header and the REDO line, which also proves the
		// UNDO produced no partial output.
		assertEquals("Operation performed:\nREDO /p/A.java\n", out.toString());
	}
}
