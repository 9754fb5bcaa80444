/*
 * Stand-in for the host program's label widget, which is not part of this project: a plain SWT
 * label.
 */
package com.drametia.ui.common.widget;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class HLabel extends Label {
	public HLabel(Composite parent, int style) {
		super(parent, style);
	}

	@Override
	protected void checkSubclass() {
	}
}
