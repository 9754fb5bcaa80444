/*
 * Stand-in for the host program's grid scheme reader, which is not part of this project. A scheme
 * is an XML file on the class path whose Column elements give each column's property, title and
 * width, e.g. <Scheme><Column property="featureName" title="Name" width="150"/></Scheme>.
 */
package com.drametia.mole.uiutils.util.grid.column;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ColumnPropertyPersistent {
	private List<ColumnProperty> columns = new ArrayList<ColumnProperty>();

	/**
	 * Reads the named scheme in place of the columns held so far; a scheme that cannot be found
	 * or read is an error.
	 */
	public ColumnPropertyPersistent readScheme(String schemeName) {
		columns = new ArrayList<ColumnProperty>();
		InputStream in = ColumnPropertyPersistent.class.getClassLoader()
				.getResourceAsStream(schemeName);
		if (in == null) {
			throw new IllegalArgumentException("grid scheme not found: " + schemeName);
		}
		try (in) {
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getElementsByTagName("Column");
			for (int i = 0; i < nodes.getLength(); i++) {
				Element element = (Element) nodes.item(i);
				columns.add(new ColumnProperty(element.getAttribute("property"),
						element.getAttribute("title"),
						Integer.parseInt(element.getAttribute("width"))));
			}
		} catch (Exception e) {
			throw new IllegalArgumentException("grid scheme unreadable: " + schemeName, e);
		}
		return this;
	}

	public List<ColumnProperty> getColumns() {
		return columns;
	}

	public static class ColumnProperty {
		private final String property;
		private final String title;
		private final int width;

		public ColumnProperty(String property, String title, int width) {
			this.property = property;
			this.title = title;
			this.width = width;
		}

		public String getProperty() {
			return property;
		}

		public String getTitle() {
			return title;
		}

		public int getWidth() {
			return width;
		}
	}
}
