/*
 * Stand-in for the host program's action set helper, which is not part of this project. The
 * stand-in host shows no menus or tool bars, so there is no action set to remove.
 */
package com.drametia.mole.commonui.action;

import java.util.List;

public class ActionInternalUtil {
	public static void removeActionSet(List<String> actionSetIds) {
	}
}
