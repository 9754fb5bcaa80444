/*
 * Stand-in for the host program's dialog helper, which is not part of this project: it centres a
 * dialog of the given size on the primary monitor.
 */
package com.drametia.mole.uiutils.util;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

public class DialogUtil {
	public static Point getCenterInitialLocation(Point initialSize) {
		Rectangle bounds = Display.getCurrent().getPrimaryMonitor().getBounds();
		return new Point(bounds.x + (bounds.width - initialSize.x) / 2,
				bounds.y + (bounds.height - initialSize.y) / 2);
	}
}
