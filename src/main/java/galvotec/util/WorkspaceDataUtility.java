/*
 * Returns the file-system location of the current Eclipse workspace root, taken from the resources
 * plugin.
 */
package galvotec.util;

import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;

public class WorkspaceDataUtility {
	public static IPath getWorkspacePath() {
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		return root.getLocation();
	}
}
