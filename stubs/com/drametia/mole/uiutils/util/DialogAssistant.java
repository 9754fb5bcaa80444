/*
 * Stand-in for the host program's message helper, which is not part of this project: a JFace
 * information box over the active shell.
 */
package com.drametia.mole.uiutils.util;

import org.eclipse.jface.dialogs.MessageDialog;

public class DialogAssistant {
	public static void openInfomation(String message) {
		MessageDialog.openInformation(ShellUtils.getActiveShell(), "提示信息", message);
	}
}
