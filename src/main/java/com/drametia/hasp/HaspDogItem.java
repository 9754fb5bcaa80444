/*
 * Wraps one dog: its id, type, feature list and memory contents, plus the live Hasp session used
 * to read and write them. login opens a session limited to this id and keeps it in hasp;
 * readMemory, writeAttributeCode, getFeatureLeaveDay and getRealTime all use that session, so
 * login must come first and logout last. loginFeature is a separate check that logs in and out on
 * its own Hasp object. Each memory block stores a 4-character decimal length followed by the data:
 * the RO block holds Base64 text split by ';' into user fields, and the RW block holds
 * ';'-separated attribute codes.
 */
package com.drametia.hasp;

import Aladdin.Hasp;
import Aladdin.HaspTime;

import com.drametia.sec.aes.cipher.MyBase64;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.NumberUtil;
import com.drametia.support.tools.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HaspDogItem {

	private String id; // HASP Key上某一Feature  ID
	private String type; // keys solohasp-hl

	private List<Feature> features;
	private LicenseManager license_manager;

	private boolean active = false; // 此DOG是否被激活和命定

	private transient HaspMemory memory; // HASP Key上某一ID 的memory区域
	private transient Hasp hasp; // 当前工作的Hasp对象

	public HaspDogItem() {
	}

	public boolean isActive() {
		return active;
	}

	public LicenseManager getLicense_manager() {
		return license_manager;
	}

	public void setActive(boolean active) {
		try {
			this.active = active;
		} catch (HaspDogItemException e) {
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		try {
			this.id = id;
		} catch (HaspDogItemException e) {
		}
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		try {
			this.type = type;
		} catch (HaspDogItemException e) {
		}
	}

	public List<Feature> getFeatures() {
		return features;
	}

	public void setFeatures(List<Feature> features) {
		try {
			this.features = features;
		} catch (HaspDogItemException e) {
		}
	}

	public HaspMemory getMemory() {
		return memory;
	}

	public void setMemory(HaspMemory memory) {
		try {
			this.memory = memory;
		} catch (HaspDogItemException e) {
		}
	}

	/**
	 * 判断登入对应的DOGFeature是否成功
	 * @param featureId
	 * @return 判断结果
	 */
	public boolean login(long featureId, String vendorCode) {
		try {
			this.hasp = new Hasp(featureId);
			// The scope XML limits the login to the key whose id is this.id.
			String scope = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>").append("<haspscope>")
					.append("<hasp id=\"").append(this.id).append("\" ").append("/>").append("</haspscope>").toString();

			return hasp.loginScope(scope, vendorCode);

		} catch (HaspDogItemException e) {
		}

		return false;
	}

	public void logout() {
		if (null != this.hasp) {
			hasp.logout();
		}
	}

	/**
	 * 判断此DOG是否包含指定featureId的Feature特征
	 * @param featureId 特征Id
	 * @param vendorcode
	 */
	public boolean loginFeature(long featureId, String vendorcode) {
		try {
			// Uses the same id scope as login, but the session is released at once, so the result
			// only tells whether the feature can be logged into on this key.
			String scope = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>").append("<haspscope>")
					.append("<hasp id=\"").append(this.id).append("\" ").append("></hasp>").append("</haspscope>")
					.toString();

			Hasp hasp = new Hasp(featureId);
			boolean logon = hasp.loginScope(scope, vendorcode);
			hasp.logout();
			return logon;
		} catch (HaspDogItemException e) {
		}

		return false;
	}

	/**
	 * 删除掉无效的Feature
	 */
	public void removeUnusableFeature() {
		// Keeps only features whose usable() is true; removal goes through the iterator.
		if (CollectionUtil.isEmpty(this.features)) {
			return;
		}

		Feature item = null;
		for (Iterator<Feature> it = this.features.iterator(); it.hasNext();) {
			item = it.next();
			if (!item.usable()) {
				it.remove();
			}
		}
	}

	/**
	 * 删除掉Feature中的重复Id，保留到期时间最晚的那个
	 */
	public void removeDuplicateFeature() {
		if (CollectionUtil.isEmpty(this.features)) {
			return;
		}

		// Only neighbouring entries are compared, so duplicates are found only when they sit next
		// to each other. Example: A(exp 100), A(exp 200), B: 100 is not greater than 200, so the
		// first A is removed and A(200) becomes firstItem; B differs and becomes the new
		// firstItem. On equal expiry the earlier entry is removed.
		Feature firstItem = this.features.get(0);
		List<Feature> removes = new ArrayList<Feature>();
		Feature secondItem = null;
		for (int index = 1; index < this.features.size(); index++) {
			secondItem = this.features.get(index);

			if (!StringUtil.sameStrIgnoreCase(firstItem.getId(), secondItem.getId())) {
				firstItem = secondItem;
			} else {
				// Both duplicates must have a License set.
				if (firstItem.getLicense().getExp_date() > secondItem.getLicense().getExp_date()) {
					removes.add(secondItem);
				} else {
					removes.add(firstItem);
					firstItem = secondItem;
				}
			}
		}

		// Removal waits until the index loop ends so the indices stay valid; List.remove drops the
		// first element equal to each entry.
		if (!CollectionUtil.isEmpty(removes)) {
			for (Feature aremove : removes) {
				this.features.remove(aremove);
			}
		}
	}

	/**
	 * 返回Feature剩余的天数
	 * @return Feature剩余的天数
	 */
	public int getFeatureLeaveDay(long featureId) {
		if (CollectionUtil.isEmpty(this.features)) {
			return -1;
		}

		Feature item = null;
		for (Iterator<Feature> it = this.features.iterator(); it.hasNext();) {
			item = it.next();
			// Feature ids must parse as a long, or Long.valueOf throws NumberFormatException. The
			// clock comes from the login session. Returns -1 when nothing usable matches.
			if (featureId == Long.valueOf(item.getId()).longValue() && item.usable()) {
				return item.getLicense().getLeaveDay(hasp.getRealTimeClock());
			}
		}

		return -1;
	}

	private static byte[] int2bytes(int i) {
		try {
			// Pads the decimal text with '0' to width 4 through StringUtil.fillLeftString, so a
			// length of 57 is written as "0057".
			return StringUtil.fillLeftString(String.valueOf(i), '0', 4).getBytes();
		} catch (HaspDogItemException e) {
		}

		return null;
	}

	private static int bytes2int(byte[] b) {
		try {
			String st = new String(b);

			// Non-numeric bytes give 0, so the data read that follows uses an empty buffer.
			if (!NumberUtil.isDouble(st)) {
				return 0;
			}

			return Integer.valueOf(st);
		} catch (HaspDogItemException e) {
		}

		return 0;
	}

	public void readMemory() {
		try {
			// A new HaspMemory replaces any earlier one; the RO block is read before the RW block.
			this.memory = new HaspMemory();

			readROMemory();
			readRWMemory();

		} catch (HaspDogItemException e) {
		}
	}

	private void readRWMemory() {
		int offset = 0;

		byte[] b = new byte[4];
		// The length field sits at offset 0 and the data at offset 4. If the first read fails,
		// rwLength stays 0 and attributeCodes stays null.
		hasp.read(0xFFF4, offset, b);
		if (hasp.getLastError() == 0) {
			int len = bytes2int(b);
			memory.setRwLength(len);

			offset = 4;
			b = new byte[len];
			hasp.read(0xFFF4, offset, b);
			if (hasp.getLastError() == 0) {
				analysisAttribute(b);
			}
		}
	}

	private void analysisAttribute(byte[] bs) {

		try {
			List<String> list = new ArrayList<String>();
			// The list is attached before parsing, so empty data still leaves an empty list that
			// is not null.
			memory.setAttributeCodes(list);

			String str = new String(bs);
			if (StringUtil.isStringEmptyOrNull(str)) {
				return;
			}

			// For example "a;b" gives [a, b]; String.split drops trailing empty pieces.
			String[] splits = str.split(";");
			if (splits.length < 1) {
				return;
			}

			for (String split : splits) {
				list.add(split);
			}
		} catch (HaspDogItemException e) {
		}

	}

	private void readROMemory() {
		int offset = 6;

		byte[] b = new byte[4];
		// In this block the length field sits at offset 6 and the data at offset 10.
		hasp.read(0xFFF5, offset, b);
		if (hasp.getLastError() == 0) {
			int len = bytes2int(b);
			memory.setRoLength(len);

			offset = 10;
			b = new byte[len];
			hasp.read(0xFFF5, offset, b);
			if (hasp.getLastError() == 0) {
				String str = new String(b);
				try {
					// The data is read as Base64; if decoding throws, the stack trace is printed
					// and the raw text is parsed instead.
					byte[] bytes = MyBase64.decode(b);
					str = new String(bytes, "UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (hasp.getLastError() == 0) {
					analysisROData(str);
				}
			}
		}
	}

	private void analysisROData(String str) {
		String[] splits = str.split(";");
		// Only 4 or 7 fields are accepted. For example "u;l;e;t" sets the user, lock, entitlement
		// and bind-time fields, and any other count leaves them all null.
		if (splits.length != 4 && splits.length != 7) {
			return;
		}

		memory.setUserID(splits[0]);
		memory.setLockID(splits[1]);
		memory.setEntitlementsCode(splits[2]);
		memory.setBindTime(splits[3]);

		if (splits.length == 7) {
			memory.setRealType(splits[4]);
			memory.setRealNo(splits[5]);
			memory.setRealName(splits[6]);
		}
	}

	/**
	 * Appends one code after the existing RW data and then rewrites the length field. Example:
	 * with rwLength 5 and code X1, ";X1" is written at offset 9, the length becomes 8 and is
	 * stored as "0008", and X1 is added to the list.
	 */
	public void writeAttributeCode(String attributeCode) {
		if (this.memory == null || StringUtil.isStringEmptyOrNull(attributeCode)) {
			return;
		}

		int rwLength = memory.getRwLength();
		if (rwLength > 0) {
			attributeCode = new StringBuilder(";").append(attributeCode).toString();
		}

		// 绝对地址为4的区域开始写工程授权码
		hasp.write(0xFFF4, rwLength + 4, attributeCode.getBytes());
		// If the data write fails, the length field and memory are left as they were.
		if (hasp.getLastError() != 0) {
			return;
		}

		// 重新设置总长度 并写入前四位
		rwLength += attributeCode.length();
		byte[] lengthBytes = int2bytes(rwLength);

		hasp.write(0xFFF4, 0, lengthBytes);

		memory.setRwLength(rwLength);

		// The ';' separator belongs only to the stored bytes, so it is stripped before the code
		// goes into the list.
		if (attributeCode.startsWith(";")) {
			attributeCode = attributeCode.substring(1);
		}

		memory.addAttributeCode(attributeCode);
	}

	/**
	 * Needs a session opened by login; without one, the hasp field is null.
	 */
	public HaspTime getRealTime() {
		try {
			return hasp.getRealTimeClock();
		} catch (HaspDogItemException e) {
		}

		return null;
	}
}
