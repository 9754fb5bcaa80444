/*
 * Stand-in for the host program's CollectionUtil tool, which is not part of this project: only
 * the members that the plug-in calls.
 */
package com.drametia.support.tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CollectionUtil {
	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	@SafeVarargs
	public static <T> List<T> createList(T... items) {
		return new ArrayList<T>(Arrays.asList(items));
	}

	@SafeVarargs
	public static <T> Set<T> createSet(T... items) {
		return new HashSet<T>(Arrays.asList(items));
	}
}
