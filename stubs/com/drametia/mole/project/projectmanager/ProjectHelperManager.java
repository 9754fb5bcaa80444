/*
 * Stand-in for the host program's manager of open projects, which is not part of this project.
 * The stand-in host opens no project, so its list stays empty and saving and closing have nothing
 * to do.
 */
package com.drametia.mole.project.projectmanager;

import java.util.ArrayList;
import java.util.List;

public class ProjectHelperManager {
	private static final ProjectHelperManager instance = new ProjectHelperManager();

	private final List<Object> items = new ArrayList<Object>();

	public static ProjectHelperManager getInstance() {
		return instance;
	}

	public boolean isEmpty() {
		return items.isEmpty();
	}

	public List<Object> getItems() {
		return items;
	}

	public void saveAllProject() {
	}

	public void closeAllProject() {
		items.clear();
	}
}
