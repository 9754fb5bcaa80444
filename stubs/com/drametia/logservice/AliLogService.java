/*
 * Stand-in for the host program's log service, which is not part of this project and sends
 * nothing anywhere: it keeps the current user and the login logs that it is given.
 */
package com.drametia.logservice;

import java.util.ArrayList;
import java.util.List;

public class AliLogService {
	private static final AliLogService logInstance = new AliLogService();

	private String[] curUser;

	private final List<String> loginLogs = new ArrayList<String>();

	public static AliLogService getLogInstance() {
		return logInstance;
	}

	public void setCurUser(String userId, String userInfo, String userName, String userPhone) {
		this.curUser = new String[] { userId, userInfo, userName, userPhone };
	}

	public void addLoginLog(String verInfo) {
		loginLogs.add(verInfo);
	}
}
