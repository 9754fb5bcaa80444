/*
 * Stand-in for the host program's common dialog, which is not part of this project: a plain JFace
 * dialog. While overrideSize is true, a shell smaller than its content grows to fit it; a dialog
 * that sets it to false keeps the initial size that it gives.
 */
package com.drametia.mole.uiutils.util;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Shell;

public class CommonDialog extends Dialog {
	protected boolean overrideSize = true;

	public CommonDialog(Shell parentShell) {
		super(parentShell);
	}

	@Override
	protected void initializeBounds() {
		super.initializeBounds();
		if (overrideSize) {
			Point needed = getShell().computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
			Point size = getShell().getSize();
			getShell().setSize(Math.max(size.x, needed.x), Math.max(size.y, needed.y));
		}
	}
}
