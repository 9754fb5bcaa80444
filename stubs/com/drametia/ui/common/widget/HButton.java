/*
 * Stand-in for the host program's button widget, which is not part of this project: a plain SWT
 * button.
 */
package com.drametia.ui.common.widget;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class HButton extends Button {
	public HButton(Composite parent, int style) {
		super(parent, style);
	}

	@Override
	protected void checkSubclass() {
	}
}
