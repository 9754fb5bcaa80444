/*
 * Stand-in for the host program's grid generator, which is not part of this project: it makes one
 * viewer column per scheme column and shows in it the row's value for the column's property, as
 * the data viewer registered for the row's class gives it (a plain EasyDataViewer by default).
 */
package com.drametia.mole.uiutils.util.grid.column;

import com.drametia.mole.uiutils.util.grid.column.ColumnPropertyPersistent.ColumnProperty;
import com.drametia.mole.uiutils.util.grid.dataviewer.EasyDataViewer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;

public class TableGenerator {
	private final TableViewer viewer;
	private final List<ColumnProperty> columns;
	private final Map<Class<?>, EasyDataViewer> dataViewers = new HashMap<Class<?>, EasyDataViewer>();
	private final EasyDataViewer defaultDataViewer = new EasyDataViewer();

	public TableGenerator(TableViewer viewer, List<ColumnProperty> columns) {
		this.viewer = viewer;
		this.columns = columns;
	}

	public void registDataViewer(Class<?> rowClass, EasyDataViewer dataViewer) {
		dataViewers.put(rowClass, dataViewer);
	}

	public void generateColumns() {
		for (final ColumnProperty column : columns) {
			TableViewerColumn viewerColumn = new TableViewerColumn(viewer, SWT.LEFT);
			viewerColumn.getColumn().setText(column.getTitle());
			viewerColumn.getColumn().setWidth(column.getWidth());
			viewerColumn.setLabelProvider(new ColumnLabelProvider() {
				public String getText(Object element) {
					EasyDataViewer dataViewer = dataViewers.getOrDefault(element.getClass(),
							defaultDataViewer);
					Object value = dataViewer.getFieldValue(element, column.getProperty());
					return value == null ? "" : String.valueOf(value);
				}
			});
		}
	}
}
