/*
 * Stand-in for the host program's ClassUtil tool, which is not part of this project: real
 * reflection, only the member that the plug-in calls.
 */
package com.drametia.support.tools;

public class ClassUtil {
	/** Creates an instance through the constructor with exactly these parameter types; null if that fails. */
	public static Object newInstance(Class<?> clazz, Class<?>[] parameterTypes, Object[] args) {
		try {
			return clazz.getConstructor(parameterTypes).newInstance(args);
		} catch (ReflectiveOperationException e) {
			e.printStackTrace();
			return null;
		}
	}
}
