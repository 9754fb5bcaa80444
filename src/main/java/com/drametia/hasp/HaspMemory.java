/*
 * Holds what HaspDogItem reads from a dog's memory: the lengths of both blocks, the user fields
 * decoded from the RO block, and the attribute codes from the RW block. roLength and rwLength
 * mirror the length fields stored on the key; writeAttributeCode updates rwLength and
 * attributeCodes together. setBindTime normalizes dashed dates, and the getters for realNo and
 * realName return an empty string in place of null.
 */
package com.drametia.hasp;

import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.DateUtil;
import com.drametia.support.tools.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HaspMemory {

	private int roLength = 0; // ROMemory 数据的总长度
	private int rwLength = 0; // RWMemory 数据的总长度

	private String userID; // 用户ID
	private String lockID; // 锁定ID
	private String bindTime; // 绑定时间
	private String entitlementsCode; // 授权码

	private List<String> attributeCodes; // 属性码

	private String realType;
	private String realNo;
	private String realName;

	public HaspMemory() {
	}

	public int getRoLength() {
		return roLength;
	}

	public void setRoLength(int roLength) {
		try {
			this.roLength = roLength;
		} catch (HaspMemoryException e) {
		}
	}

	public int getRwLength() {
		return rwLength;
	}

	public void setRwLength(int rwLength) {
		try {
			this.rwLength = rwLength;
		} catch (HaspMemoryException e) {
		}
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		try {
			this.userID = userID;
		} catch (HaspMemoryException e) {
		}
	}

	public String getLockID() {
		return lockID;
	}

	public void setLockID(String lockID) {
		try {
			this.lockID = lockID;
		} catch (HaspMemoryException e) {
		}
	}

	public String getEntitlementsCode() {
		return entitlementsCode;
	}

	public void setEntitlementsCode(String entitlementsCode) {
		try {
			this.entitlementsCode = entitlementsCode;
		} catch (HaspMemoryException e) {
		}
	}

	public String getBindTime() {
		return bindTime;
	}

	public void setBindTime(String bindTime) {
		try {
			// Null or empty input becomes "". Text with a '-' after its first character is parsed
			// as yyyy-MM-dd and rewritten with the pattern yyyyMMddHHmmss. Any other text is kept
			// as it is.
			if (StringUtil.isStringEmptyOrNull(bindTime)) {
				this.bindTime = "";

			} else if (bindTime.indexOf("-") > 0) {
				this.bindTime = DateUtil.formatDate(DateUtil.formatDate(bindTime, "yyyy-MM-dd"), "yyyyMMddHHmmss");

			} else {
				this.bindTime = bindTime;
			}
		} catch (HaspMemoryException e) {
		}
	}

	public List<String> getAttributeCodes() {
		return attributeCodes;
	}

	public void setAttributeCodes(List<String> attributeCodes) {
		try {
			this.attributeCodes = attributeCodes;
		} catch (HaspMemoryException e) {
		}
	}

	public void addAttributeCode(String acode) {
		// The list is created on first use, so codes can be added even when no RW data was read.
		if (this.attributeCodes == null) {
			this.attributeCodes = new ArrayList<String>();
		}

		this.attributeCodes.add(acode);
	}

	/**
	 * 检测是否包含了以fix开头的许可码
	 * @param fix
	 * @return 判断结果
	 */
	public boolean isIncludeAttr(String fix) {
		try {
			if (CollectionUtil.isEmpty(this.attributeCodes)) {
				return false;
			}

			if (StringUtil.isStringEmptyOrNull(fix)) {
				return false;
			}

			for (String anAttributeCode : this.attributeCodes) {
				if (anAttributeCode.startsWith(fix)) {
					return true;
				}
			}
		} catch (HaspMemoryException e) {
		}

		return false;
	}

	public String getRealType() {
		return realType;
	}

	public void setRealType(String realType) {
		try {
			this.realType = realType;
		} catch (HaspMemoryException e) {
		}
	}

	public String getRealName() {
		try {
			// A null value is returned as "".
			return realName == null ? "" : realName;
		} catch (HaspMemoryException e) {
		}

		return null;
	}

	public void setRealName(String realName) {
		try {
			this.realName = realName;
		} catch (HaspMemoryException e) {
		}
	}

	public String getRealNo() {
		try {
			return realNo == null ? "" : realNo;
		} catch (HaspMemoryException e) {
		}

		return null;
	}

	public void setRealNo(String realNo) {
		try {
			this.realNo = realNo;
		} catch (HaspMemoryException e) {
		}
	}
}
