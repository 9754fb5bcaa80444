/*
 * Stand-in for the host program's dialog that lists the open projects, which is not part of this
 * project: a plain JFace dialog with no projects in it.
 */
package com.drametia.atom.shell.project;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Shell;

public class OpenProjectListDialog extends Dialog {
	public OpenProjectListDialog(Shell parentShell) {
		super(parentShell);
	}
}
