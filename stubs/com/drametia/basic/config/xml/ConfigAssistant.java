/*
 * Stand-in for the host program's ConfigAssistant, which is not part of this project: it hands
 * the work on to XStream. Names are read as written (no escaping of '_'), elements that no field
 * holds are skipped, and only this product's own types and standard collections are allowed.
 */
package com.drametia.basic.config.xml;

import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.naming.NoNameCoder;
import com.thoughtworks.xstream.io.xml.DomDriver;

public class ConfigAssistant {
	private final XStream xstream = new XStream(new DomDriver("UTF-8", new NoNameCoder()));

	public ConfigAssistant() {
		xstream.allowTypesByWildcard(new String[] { "com.drametia.**" });
		xstream.ignoreUnknownElements();
	}

	/** Loads the named types through the class loader of the (first) given class, i.e. its plug-in. */
	public ConfigAssistant addLoaderByClass(Class<?>... classes) {
		xstream.setClassLoader(classes[0].getClassLoader());
		return this;
	}

	/** The element name of a class. */
	public ConfigAssistant alias(Class<?> type, String name) {
		xstream.alias(name, type);
		return this;
	}

	/** The element or attribute name of a field. */
	public ConfigAssistant aliasAttr(Class<?> type, String fieldName, String name) {
		xstream.aliasField(name, type, fieldName);
		return this;
	}

	/** Reads the field from an XML attribute rather than a child element. */
	public ConfigAssistant useAttr(Class<?> type, String fieldName) {
		xstream.useAttributeFor(type, fieldName);
		return this;
	}

	/** Aliases the class by its simple name, lower case, and reads its plain fields as attributes. */
	public ConfigAssistant autoAlias(Class<?> type) {
		xstream.alias(type.getSimpleName().toLowerCase(), type);
		for (Field field : type.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())
					&& (field.getType().isPrimitive() || field.getType() == String.class)) {
				xstream.useAttributeFor(type, field.getName());
			}
		}
		return this;
	}

	public Object readFromXML(String xml) {
		return xstream.fromXML(xml);
	}

	public Object readConfig(Reader reader) {
		return xstream.fromXML(reader);
	}
}
