/*
 * Stand-in for the host program's content provider, which is not part of this project: the rows
 * are the elements of the input collection or array.
 */
package com.drametia.mole.uiutils.util.grid.contentprovider;

import java.util.Collection;

import org.eclipse.jface.viewers.IStructuredContentProvider;

public class CommonContentProvider implements IStructuredContentProvider {
	public Object[] getElements(Object inputElement) {
		if (inputElement instanceof Collection) {
			return ((Collection<?>) inputElement).toArray();
		}
		if (inputElement instanceof Object[]) {
			return (Object[]) inputElement;
		}
		return new Object[0];
	}
}
