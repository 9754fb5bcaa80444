/*
 * Stand-in for the host program's login info record, which is not part of this project: it keeps
 * what the plug-in sets.
 */
package com.drametia.atom.cost.security.protect;

import java.util.Date;

public class LoginInfo {
	private String keyId;
	private String keyType;
	private Date loginDate;
	private Date useFirstDateTime;
	private Date useLastDateTime;
	private String verInfo;

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	public void setKeyType(String keyType) {
		this.keyType = keyType;
	}

	public void setLoginDate(Date loginDate) {
		this.loginDate = loginDate;
	}

	public void setUseFirstDateTime(Date useFirstDateTime) {
		this.useFirstDateTime = useFirstDateTime;
	}

	public void setUseLastDateTime(Date useLastDateTime) {
		this.useLastDateTime = useLastDateTime;
	}

	public void setVerInfo(String verInfo) {
		this.verInfo = verInfo;
	}
}
