/*
 * Stand-in for the host program's project auto-save path service, which is not part of this
 * project. The plug-in only registers it with ServiceFactory and calls none of its members.
 */
package com.drametia.atom.shell.service;

import com.drametia.atom.cost.extend.inf.IPrjAutoSavePathService;

public class V3PrjAutoSavePathService implements IPrjAutoSavePathService {
}
