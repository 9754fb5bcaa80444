/*
 * Stand-in for the host program's resource manager, which is not part of this project: it makes
 * SWT colours, fonts and images on the current display and keeps each one for later calls.
 */
package com.drametia.mole.resourcemanager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class ResourceManager {
	private static Map<String, Object> resources = new HashMap<String, Object>();

	public static Color getColor(int r, int g, int b) {
		return (Color) resources.computeIfAbsent("color:" + r + "," + g + "," + b,
				key -> new Color(Display.getCurrent(), r, g, b));
	}

	public static Font getFont(String name, int size, int style) {
		return (Font) resources.computeIfAbsent("font:" + name + "," + size + "," + style,
				key -> new Font(Display.getCurrent(), name, size, style));
	}

	/**
	 * Loads the path through the class loader of the given class, that is from its plug-in;
	 * gives null when no such resource is there.
	 */
	public static Image getImage(Class<?> clazz, String path) {
		String key = "image:" + clazz.getName() + ":" + path;
		Image image = (Image) resources.get(key);
		if (image == null) {
			InputStream in = clazz.getClassLoader().getResourceAsStream(path);
			if (in == null) {
				return null;
			}
			try {
				image = new Image(Display.getCurrent(), in);
			} finally {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			resources.put(key, image);
		}
		return image;
	}
}
