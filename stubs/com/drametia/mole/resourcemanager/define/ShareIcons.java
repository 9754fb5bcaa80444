/*
 * Stand-in for the host program's shared icons, which is not part of this project: it loads the
 * named icon from the folder beside this class, where blank placeholders stand for the host's.
 */
package com.drametia.mole.resourcemanager.define;

import com.drametia.mole.resourcemanager.ResourceManager;

import org.eclipse.swt.graphics.Image;

public class ShareIcons {
	public static Image getIcons(String name) {
		return ResourceManager.getImage(ShareIcons.class, "com/drametia/mole/resourcemanager/define/" + name);
	}
}
