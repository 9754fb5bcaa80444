/*
 * Stand-in for the host program's widget factory, which is not part of this project: it makes
 * plain SWT text fields and radio buttons.
 */
package com.drametia.ui.common.widget.util;

import com.drametia.ui.common.widget.HButton;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public class WidgetFactory {
	/**
	 * A text field of the given style holding the value; null shows as empty.
	 */
	public static Control createText(Composite parent, String value, int style) {
		Text text = new Text(parent, style);
		text.setText(value == null ? "" : value);
		return text;
	}

	public static HButton createRadioButton(Composite parent, String text,
			SelectionListener listener, boolean selected) {
		HButton button = new HButton(parent, SWT.RADIO);
		button.setText(text);
		button.setSelection(selected);
		button.addSelectionListener(listener);
		return button;
	}
}
