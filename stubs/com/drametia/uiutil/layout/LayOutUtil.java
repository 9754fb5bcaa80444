/*
 * Stand-in for the host program's layout helper, which is not part of this project: a grid layout
 * of the given columns, not of equal width, with no margins, so it fills its parent.
 */
package com.drametia.uiutil.layout;

import org.eclipse.swt.layout.GridLayout;

public class LayOutUtil {
	public static GridLayout createFillGridLayout(int numColumns) {
		GridLayout layout = new GridLayout(numColumns, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		return layout;
	}
}
