/*
 * Stand-in for the host program's tag manager, which is not part of this project. The stand-in
 * host has no tag configuration to save.
 */
package com.drametia.atom.core.tag;

public class TagManager {
	public static void saveConfig() {
	}
}
