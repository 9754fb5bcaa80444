/*
 * Wraps one dongle item and the Hasp session opened for it. login must run first: it creates the
 * handle for a feature ID, scoped to this item's id, and all later reads, writes, clock and
 * session queries use that handle. readMemory fills a HaspMemory from two dongle files, each a
 * four-byte decimal length header followed by data. writeAttributeCode appends to the second file
 * and keeps the header and the cached memory in step.
 */
package com.drametia.hasp.protect;

import Aladdin.Hasp;
import Aladdin.HaspTime;

import com.drametia.hasp.Feature;
import com.drametia.hasp.HaspDogItem;
import com.drametia.hasp.HaspMemory;
import com.drametia.sec.aes.cipher.MyBase64;
import com.drametia.support.log.HyLogUtil;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.NumberUtil;
import com.drametia.support.tools.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HaspDog {
	//是否被当前 打开的
	private boolean active = false;
	private transient HaspMemory memory;
	private transient Hasp hasp;
	
	/**
	 * Feature ID from the last login; loginFeature checks the live session only for this ID.
	 */
	private transient long ptID;
	
	private HaspDogItem haspDogItem;
	
	public HaspDogItem getHaspDogItem() {
		return haspDogItem;
	}
	public HaspDog(HaspDogItem haspDogItem){
		this.haspDogItem = haspDogItem;
	}
	
	public boolean isActive() {
		return active;
	}
	public void setActive(boolean active) {
		this.active = active;
	}
	
	public HaspMemory getMemory() {
		return memory;
	}
	public void setMemory(HaspMemory memory) {
		this.memory = memory;
	}

	public boolean login(long ptID,String vendorCode) {
		hasp = new Hasp(ptID);
		this.ptID = ptID;
		StringBuilder scopeSB = new StringBuilder();
		// Scoping by this item's id makes login open this dongle even when several are attached.
		scopeSB.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>").append("<haspscope><hasp id=\"")
			.append(haspDogItem.getId()).append("\" />")
			.append("</haspscope>");
		String scope = scopeSB.toString();
		return hasp.loginScope(scope, vendorCode);
	}
	public void logout() {
		if(hasp != null) {
			hasp.logout();
		}
	}
	
	/*
	 * 根据指定id获取相应的Feature功能, 
	 * 如果无法获取此id功能则返回false, 否则返回true
	 */
	public boolean loginFeature(long fid,String vendorCode){
		List<Feature> features = haspDogItem.getFeatures();
		if(CollectionUtil.isEmpty(features)){
			return false;
		}
		Feature matchFeature = features.stream().filter(f->StringUtil.sameStr(f.getId(), String.valueOf(fid))).findFirst().orElse(null);
		if(matchFeature==null){
			return false;
		}
		//判断Session时候有效
		if(fid == ptID){
			String scope = "<haspformat format=\"sessioninfo\"/>";
			hasp.getSessionInfo(scope);
			if(hasp.getLastError() != 0){
				HyLogUtil.logError("hasp det feature id:" + fid + " statuscode:" +hasp.getLastError());
				return false;
			}
		}
		return true;
	}
	/**
	 * 检测是否可读
	 * @return
	 */
	public boolean check(){
		byte[] lengthBuffer = new byte[4];
		// Success only means the length header at offset 6 of file 65525 was readable; its content
		// is ignored.
		hasp.read(65525, 6, lengthBuffer);
		int status = hasp.getLastError();
		if(status != 0){
			HyLogUtil.logError("hasp check result:" + hasp.getLastError());
		}
		if(hasp.getLastError() == 0){
			return true;
		}
		return false;
	}
	/*
	 * 删除不可使用的Feature
	 */
	public void removeUnusableFeature() {
		List<Feature> features = haspDogItem.getFeatures();
		if(CollectionUtil.isEmpty(features)){
			return ;
		}
		Iterator<Feature> iterator = features.iterator();
		while(iterator.hasNext()) {
			Feature feature = iterator.next();
			if(!feature.usable()) {
				iterator.remove();
			}
		}
	}
	/*
	 * 删除重复Feature，按照有效期，只保留最长时间的
	 */
	public void removeDuplicateFeature() {
		List<Feature> features = haspDogItem.getFeatures();
		if(CollectionUtil.isEmpty(features)){
			return ;
		}
		// Only neighbours are compared: the kept candidate resets whenever the id changes, so
		// duplicates must sit next to each other.
		Feature detFeature = features.get(0);
		
		List<Feature> dupFeatures = new ArrayList<Feature>();
		for (int i=1;i<features.size();i++) {
			Feature curFeature = features.get(i);
			if(!StringUtil.sameStrIgnoreCase(detFeature.getId(), curFeature.getId())) {
				//功能不重复
				detFeature = curFeature;
			} else {
				//功能重复，保留有效期较长的
				if(detFeature.getLicense().getExp_date() > curFeature.getLicense().getExp_date()) {
					dupFeatures.add(curFeature);
				} else {
					dupFeatures.add(detFeature);
					detFeature = curFeature;
				}
			}
		}
		if(CollectionUtil.isEmpty(dupFeatures)) {
			return ;
		} else {
			for(Feature feature: dupFeatures) {
				features.remove(feature);
			}
		}
	}
	public int getFeatureLeaveDay(long featureID){
		List<Feature> features = haspDogItem.getFeatures();
		if(CollectionUtil.isEmpty(features)){
			return -1;
		}
		for(Feature feature : features){
			// Ids must parse as long; the first usable match wins, unusable matches are skipped,
			// and -1 means none is usable.
			if(featureID == Long.valueOf(feature.getId())){
				if(feature.usable()){
					return feature.getLicense().getLeaveDay(hasp.getRealTimeClock());
				}
			}
		}
		return -1;
	}
	/**
	 * 把int值转换为等长度（4）的字节数组
	 * @param value
	 * @return
	 */
	private static byte[] int2bytes(int value){
		// Encodes the number as decimal digit text, which bytes2int parses back; non-numeric text
		// reads as 0.
		String valueStr = StringUtil.fillLeftString(String.valueOf(value), '0', 4);
		return valueStr.getBytes();
	}
	
	/**
	 * 把字节数组转换为int值
	 * @param values
	 * @return
	 */
	private static int bytes2int(byte[] values){
		String valueStr = new String(values);
		if(!NumberUtil.isDouble(valueStr)){
			return 0;
		}
		return Integer.valueOf(valueStr);
	}
	
	public void readMemory(){
		memory = new HaspMemory();
		readROMemory();
		readRWMemory();
	}
	
	private void readRWMemory() {
		byte[] lengthBuffer = new byte[4];
		// Four header bytes at offset 0 hold the data length and the data starts at offset 4, the
		// layout writeAttributeCode keeps.
		hasp.read(65524, 0, lengthBuffer);
		if(hasp.getLastError() == 0) {
			int length = bytes2int(lengthBuffer);
			memory.setRwLength(length);
			byte[] data = new byte[length];
			hasp.read(65524, 4, data);
			if(hasp.getLastError() == 0){
				analysisAttribute(data);
			}
		}
	}
	
	private void analysisAttribute(byte[] data) {
		List<String> attributeList = new ArrayList<String>();
		// The list is attached before parsing, so empty data leaves an empty list rather than a
		// stale one.
		memory.setAttributeCodes(attributeList);
		String attributes = new String(data);
		if(StringUtil.isStringEmptyOrNull(attributes)){
			return;
		}
		String[] splits = attributes.split(";");
		if(splits.length >= 1){
			for(String split : splits){
				attributeList.add(split);
			}
		}
	}
	
	/**
	 * 读取只读区数据
	 */
	private void readROMemory(){
		byte[] lengthBuffer = new byte[4];
		// Here the header sits at offset 6 and the data at offset 10.
		hasp.read(65525, 6, lengthBuffer);
		if(hasp.getLastError() == 0){
			int length = bytes2int(lengthBuffer);
			memory.setRoLength(length);
			byte[] encryptedData = new byte[length];
			hasp.read(65525,10, encryptedData);
			if(hasp.getLastError() == 0){
				String decodeStr=new String(encryptedData);
				try {
					// If Base64 decoding throws, the raw dongle text is parsed instead.
					decodeStr = new String(MyBase64.decode(encryptedData),"UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(hasp.getLastError() == 0){
					analysisROData(decodeStr);
				}
			}
		}
	}
	
	/**
	 * 解析只读区数据
	 * @param data
	 */
	private void analysisROData(String data){
		String[] splits = data.split(";");
		// Continues only with exactly four fields or seven or more, so five or six fields leave
		// memory unchanged.
		if(splits.length != 4 && splits.length < 7){
			return;
		}
		memory.setUserID(splits[0]);
		memory.setLockID(splits[1]);
		memory.setEntitlementsCode(splits[2]);
		memory.setBindTime(splits[3]);
		if(splits.length >= 7){
			//实名制信息
			memory.setRealType(splits[4]);
			memory.setRealNo(splits[5]);
			memory.setRealName(splits[6]);
		}
		
	}
	/**
	 * 写入读写区
	 * @param attributeCode
	 */
	public void writeAttributeCode(String attributeCode){
		if(memory == null || StringUtil.isStringEmptyOrNull(attributeCode)){
			return;
		}
		int iniLength = memory.getRwLength();
		if(iniLength>0){
			// The separator goes in only when codes already exist, so the first code has no
			// leading ';'.
			attributeCode = new StringBuilder(";").append(attributeCode).toString();
		}
		// The header is rewritten only after this write succeeds. Example: length 5 holding
		// "AB;CD" plus "EF" writes ";EF" at offset 9, then header 8.
		hasp.write(65524, iniLength+4, attributeCode.getBytes());
		if(hasp.getLastError() == 0){
			int rwLength = iniLength + attributeCode.length();
			byte[] int2bytes = int2bytes(rwLength);
			hasp.write(65524, 0, int2bytes);
			
			memory.setRwLength(rwLength);
			//去掉开头的分隔符;
			attributeCode = attributeCode.startsWith(";") ? attributeCode.substring(1) : attributeCode;
			memory.addAttributeCode(attributeCode);
		}
	}
	
	/**
	 * 获取加密狗内部保存的真实时钟
	 * @return
	 */
	public HaspTime getRealTime() {
		return hasp.getRealTimeClock();
	}
	
}
