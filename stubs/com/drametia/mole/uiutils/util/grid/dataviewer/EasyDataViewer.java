/*
 * Stand-in for the host program's row data viewer, which is not part of this project: a row's
 * value for a property is what its getter (getX, or isX) gives, null when it has none.
 */
package com.drametia.mole.uiutils.util.grid.dataviewer;

import java.lang.reflect.Method;

public class EasyDataViewer {
	public Object getFieldValue(Object rowObj, String propertyName) {
		String name = Character.toUpperCase(propertyName.charAt(0)) + propertyName.substring(1);
		for (String prefix : new String[] { "get", "is" }) {
			try {
				Method getter = rowObj.getClass().getMethod(prefix + name);
				return getter.invoke(rowObj);
			} catch (NoSuchMethodException e) {
				continue;
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		return null;
	}
}
