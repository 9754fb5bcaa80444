/*
 * Stand-in for the host program's ServiceFactory, which is not part of this project: a real map
 * from a service interface to the instance last registered for it.
 */
package com.drametia.atom.comm;

import java.util.HashMap;
import java.util.Map;

public class ServiceFactory {
	private static final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

	/** Binds the interface to this instance, replacing any earlier one. */
	public static void registerService(Class<?> serviceClass, Object service) {
		services.put(serviceClass, service);
	}

	/** The instance registered for the interface, or null when none is. */
	public static Object createService(Class<?> serviceClass) {
		return services.get(serviceClass);
	}
}
