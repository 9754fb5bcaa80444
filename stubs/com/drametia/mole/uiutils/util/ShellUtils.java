/*
 * Stand-in for the host program's shell helper, which is not part of this project. The primary
 * shell is the first shell open on the display (the host's main window); the active shell is the
 * one with focus, or the primary one when none has it. Both are null while no shell is open.
 */
package com.drametia.mole.uiutils.util;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class ShellUtils {
	public static Shell getActiveShell() {
		Shell shell = Display.getDefault().getActiveShell();
		return shell != null ? shell : getPrimaryShell();
	}

	public static Shell getPrimaryShell() {
		Shell[] shells = Display.getDefault().getShells();
		return shells.length > 0 ? shells[0] : null;
	}
}
