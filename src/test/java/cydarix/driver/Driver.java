/*
 * A test-only startup hook that scripts a Java-editor session once the workbench is up and then
 * closes the workbench. It creates a Java project with A.java and B.java, opens both, switches
 * back to A, then types, deletes, formats, saves, undoes, redoes, copies, cuts, pastes, saves and
 * closes all editors. Every step runs through ui(), which executes it synchronously on the display
 * thread, rethrows its exception and pauses. A listener added first prints the copy type of each
 * NormalOperation event.
 */
package cydarix.driver;

import java.io.ByteArrayInputStream;

import galvotec.operation.NormalOperation;

import operations.OperationEventPublisher;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Test only: once the workbench is up, works in the Java editor as a user would (EclipseIT reads
 * what the plug-in prints), then closes the workbench.
 */
public class Driver implements IStartup {
	/**
	 * Like Runnable, but a step may throw checked exceptions.
	 */
	private interface Step {
		void run() throws Exception;
	}

	private IWorkbenchPage page;
	private ITextEditor editor;
	private IDocument document;

	@Override
	public void earlyStartup() {
		// The copy type of a text change is not in what the plug-in prints.
		OperationEventPublisher.getInstance().addListener(e -> {
			if (e.getOperation() instanceof NormalOperation)
				System.out.println("copy type: " + ((NormalOperation) e.getOperation()).getCopyType());
		});
		try {
			IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("demo");
			project.create(null);
			project.open(null);
			IProjectDescription description = project.getDescription();
			// The Java nature makes the project a Java project for the files created below.
			description.setNatureIds(new String[] { JavaCore.NATURE_ID });
			project.setDescription(description, null);
			IFile a = project.getFile("A.java"), b = project.getFile("B.java");
			a.create(new ByteArrayInputStream("class A {\n}\n".getBytes()), true, null);
			b.create(new ByteArrayInputStream("class B {\n}\n".getBytes()), true, null);
			ui(() -> {
				page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
				editor = (ITextEditor) IDE.openEditor(page, a);
				document = editor.getDocumentProvider().getDocument(editor.getEditorInput());
			});
			ui(() -> IDE.openEditor(page, b));
			// Switching back to A after opening B is what makes a second ACT for A appear.
			ui(() -> page.activate(editor));
			ui(() -> {
				// Each character is a separate replace at length minus 2, just before the closing
				// brace. For "class A {\n}\n" (length 12) the first insert goes at offset 10; the
				// text grows to 13, so the next goes at 11, still before the brace.
				for (char c : "int x = 12;".toCharArray())
					document.replace(document.getLength() - 2, 0, String.valueOf(c));
			});
			// The first '2' in the document is the one in "12", so this deletes one character.
			ui(() -> document.replace(document.get().indexOf('2'), 1, ""));
			ui(() -> command("org.eclipse.jdt.ui.edit.text.java.format"));
			ui(() -> command("org.eclipse.ui.file.save"));
			ui(() -> command("org.eclipse.ui.edit.undo"));
			ui(() -> command("org.eclipse.ui.edit.redo"));
			// Selecting "int" gives the copy its three-character text.
			ui(() -> editor.selectAndReveal(document.get().indexOf("int"), 3));
			ui(() -> command("org.eclipse.ui.edit.copy"));
			ui(() -> editor.selectAndReveal(document.get().indexOf('x'), 1));
			ui(() -> command("org.eclipse.ui.edit.cut"));
			// An empty selection at ';' makes the paste an insertion there.
			ui(() -> editor.selectAndReveal(document.get().indexOf(';'), 0));
			ui(() -> command("org.eclipse.ui.edit.paste"));
			ui(() -> command("org.eclipse.ui.file.save"));
			// false closes without a save prompt, so each editor's dispose records CLOSE.
			ui(() -> page.closeAllEditors(false));
		} catch (Exception e) {
			// A failing step is printed, but the workbench is still closed below, so the outer
			// test does not hang.
			e.printStackTrace();
		}
		// asyncExec queues the close on the UI thread without waiting for it.
		Display.getDefault().asyncExec(() -> PlatformUI.getWorkbench().close());
	}

	private void command(String id) throws Exception {
		PlatformUI.getWorkbench().getService(IHandlerService.class).executeCommand(id, null);
	}

	private static void ui(Step step) throws Exception {
		Exception[] failure = new Exception[1];
		// syncExec blocks until the step has run. The one-element array carries a checked
		// exception out of the lambda, which cannot throw it.
		Display.getDefault().syncExec(() -> {
			try {
				step.run();
			} catch (Exception e) {
				failure[0] = e;
			}
		});
		if (failure[0] != null)
			throw failure[0];
		// Every step, failed or not, is followed by a 300 ms pause.
		Thread.sleep(300);
	}
}
