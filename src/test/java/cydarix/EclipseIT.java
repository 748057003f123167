package cydarix;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Starts the IDE as the README does, under Xvfb, with the test driver bundle (cydarix.driver.Driver),
 * and reads what the plug-in printed.
 */
public class EclipseIT {
	@Test
	public void recordsWhatTheDeveloperDoesInTheJavaEditor() throws Exception {
		File workspace = Files.createTempDirectory(Paths.get("target"), "workspace").toFile();
		File log = new File("target/eclipse-it.log");
		// -a picks a free display number. The script gets the workspace and the tests jar that
		// holds the driver bundle.
		Process eclipse = new ProcessBuilder("xvfb-run", "-a", "-s", "-screen 0 1400x1000x24", "./run-eclipse.sh",
				workspace.getPath(), "target/CydaRix-1.0.0-tests.jar").redirectErrorStream(true).redirectOutput(log).start();
		try {
			// The driver closes the workbench itself when done; the time limit only catches a
			// hang.
			assertTrue("the IDE closes when the driver is done", eclipse.waitFor(8, TimeUnit.MINUTES));
		} finally {
			// Descendants are killed too, so a stuck IDE started by xvfb-run does not outlive the
			// test.
			eclipse.descendants().forEach(ProcessHandle::destroyForcibly);
		}
		String out = Files.readString(log.toPath());
		// Text change lines name the file and the current user.
		String file = "file:[/demo/A.java] dev:[" + System.getProperty("user.name") + "]";
		for (String line : new String[] { "FILE OPEN /demo/A.java \"class A {", "FILE OPEN /demo/B.java",
				"FILE ACT /demo/B.java", "] del:[2] " + file, "(CompoundTextChange:", "FILE SAVE /demo/A.java",
				"UNDO /demo/A.java", "REDO /demo/A.java", "copied:[int]", "copy type: CUT", "copy type: PASTE",
				"FILE CLOSE /demo/A.java" }) {
			assertTrue(line + " in " + log, out.contains(line));
		}
		// each text change once, and A is activated again when the user switches back to it
		String typed = "int x = 12;] del:[] " + file;
		// Equal first and last index means the typed change was printed exactly once.
		assertTrue(typed + " once in " + log, out.contains(typed) && out.indexOf(typed) == out.lastIndexOf(typed));
		// Searching from B's ACT proves A was activated again after B.
		assertTrue(log.getPath(), out.indexOf("FILE ACT /demo/A.java", out.indexOf("FILE ACT /demo/B.java")) > 0);
	}
}
