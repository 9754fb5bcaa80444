/*
 * Stand-in for the host program's file opener, which is not part of this project: it hands the
 * file to the program that the system associates with it, through SWT.
 */
package com.drametia.mole.molemanager.ui.action;

import org.eclipse.swt.program.Program;

public class OpenFileHandler {
	public static boolean openFile(String fileName) {
		return Program.launch(fileName);
	}
}
