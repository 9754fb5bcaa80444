/*
 * Reads the dongle's info XML through the Hasp API, rewrites it so ConfigAssistant can map it into
 * a HaspDogInfo, and then answers license queries from that info's active dog. login() must run
 * first: it replaces the shared dogInfo, strips unusable and duplicate features, activates a dog
 * for ptID and vendorCode, and tunes the detection threads from the matching feature's seat count.
 * The guarded queries return false, "" or null while dogInfo or the active dog is absent.
 * getEndDay, isTimeOut and the memory getters call dogInfo.getActiveDog() directly, so they expect
 * a successful login.
 */
package com.drametia.hasp.protect.dog;

import Aladdin.Hasp;
import Aladdin.HaspTime;

import com.drametia.basic.config.xml.ConfigAssistant;
import com.drametia.hasp.Concurrency;
import com.drametia.hasp.Feature;
import com.drametia.hasp.HaspDogItem;
import com.drametia.hasp.License;
import com.drametia.hasp.LicenseManager;
import com.drametia.hasp.Activator;
import com.drametia.hasp.protect.HaspDog;
import com.drametia.hasp.protect.HaspDogInfo;
import com.drametia.hasp.protect.PTDetThread;
import com.drametia.hasp.protect.TableDetThread;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.NumberUtil;
import com.drametia.support.tools.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BasicHaspDogClient extends AbstractDogClient {
	protected String vendorCode;
	/**
	 * Passed as the scope argument to Hasp.getInfo together with scopeFormat.
	 */
	protected String haspScope;
	/**
	 * Asks getInfo for the hasp id and type, each feature's id, locked and usable attributes with
	 * its license and concurrency, and the license manager's ip and hostname. The rewriting in
	 * loadHaspDog and the aliases in genDogInfoByString rely on these element names.
	 */
	protected String scopeFormat = 
			  "<?xml version = \"1.0\" encoding = \"UTF-8\"?>"+
			  " <haspformat root = \"hasp_info\">"+
			    "<hasp>" +
			    "<attribute name = \"id\"/>"+
			    "<attribute name = \"type\"/>"+
			    "<feature>" +
			        "<attribute name = \"id\"/>" +
			        "<attribute name = \"locked\"/>" +
			        "<attribute name = \"usable\"/>" +
			        "<element name = \"license\"/>" +
			        "<element name = \"concurrency\"/>" +
			      "</feature>" +
			    "<license_manager>" +
			        "<attribute name=\"ip\"/>" +
			        "<attribute name=\"hostname\"/>" +
			    " </license_manager>"+
			    "</hasp>" +
			  "</haspformat>";

	
	public enum HaspDogType{
		HL("HASP-HL");
		private String type;
		HaspDogType(String type){
			this.type = type;
		}
		public String getType() {
			return type;
		}
		
		/**
		 * Compares against the type string, not the constant name, so "HASP-HL" matches and "HL"
		 * does not; null gives false.
		 */
		public static boolean supportDogType(String type) {
			HaspDogType[] allTypes = values();
			for (HaspDogType dogType : allTypes) {
				if(dogType.getType().equals(type)) {
					return true;
				}
			}
			return false;
		}
	}
	protected HaspDogType haspDogType;
	
	/**
	 * Used to open the Hasp session, to activate a dog, and as the feature id whose concurrency
	 * tunes detection in login().
	 */
	protected long ptID;
	protected HaspDogInfo dogInfo;

	@Override
	public boolean isInsertDog() {
		if (dogInfo == null) {
			return false;
		}
		return dogInfo.isInsertDog();
	}

	/**
	 * @param vendorCode String
	 * @param ptID       Long
	 */
	@Deprecated
	public BasicHaspDogClient(String vendorCode, Long ptID) {
		// Defaults to the HL dog type.
		this(HaspDogType.HL, vendorCode, ptID);
	}

	public BasicHaspDogClient(HaspDogType haspDogType, String vendorCode, Long ptID) {
		this.ptID = ptID;
		this.vendorCode = vendorCode;
		this.haspDogType = haspDogType;
	}

	@Override
	public boolean findDog() {
		if(dogInfo == null) {
			return false;
		}
		return dogInfo.findDog();
	}

	@Override
	public void logout() {
		if(dogInfo == null) {
			return;
		}
		HaspDog activeDog = dogInfo.getActiveDog();
		if(activeDog != null) {
			activeDog.logout();
		}
	}

	@Override
	public boolean login() {
		// Each call reloads the info from the dongle and replaces the earlier dogInfo.
		this.dogInfo = this.loadHaspDog();
		// Cleanup runs before activation, so activeDog only sees usable, deduplicated features.
		kickOutUnusableFeature();
		if(dogInfo != null) {
			if(dogInfo.activeDog(ptID,vendorCode)) {
				//重置掉线检测时间
				HaspDog activeDog = dogInfo.getActiveDog();
				List<Feature> features = activeDog.getHaspDogItem().getFeatures();
				if(!CollectionUtil.isEmpty(features)) {
					// Looks for the feature whose id equals ptID as text. If its seat count is
					// numeric, zero seats counts as one; for example, 3 seats sets the max error
					// count to 60 and the sleep to 15000 ms. The findFirst result is discarded, so
					// the filter is run only for these settings.
					features.stream().filter(f->{
						boolean samePTID = StringUtil.sameStr(f.getId(), String.valueOf(ptID));
						if(!samePTID) {
							return false;
						}
						Concurrency concurrency = f.getConcurrency();
						if(concurrency != null && NumberUtil.isDouble(concurrency.getSeats())) {
							String seart = concurrency.getSeats();
							Integer iSeats = Integer.valueOf(seart);
							iSeats = iSeats == 0?1:iSeats;
							TableDetThread.setMaxErrorCnt(20*iSeats);
							PTDetThread.setSleep(1000*5*iSeats);
							return true;
						}
						return true;
					}).findFirst().orElse(null);
				}
				
				// Reports success once activation succeeds, whether or not a matching feature was
				// found.
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 踢掉无效的许可证，表现为试用版屏蔽内容加载
	 */
	private void kickOutUnusableFeature() {
		if(dogInfo==null) {
			return;
		}
		Iterator<HaspDog> iterator = dogInfo.iterator();
		if(iterator!=null) {
			while (iterator.hasNext()) {
				HaspDog dogItem = iterator.next();
				dogItem.removeUnusableFeature();
				dogItem.removeDuplicateFeature();
			}
		}
	}

	private HaspDogInfo loadHaspDog() {
		Hasp hasp=null;
		try {
			// If the native library cannot be linked, null is returned and login() fails.
			hasp = new Hasp(this.ptID); // 打开加密锁
		}catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
			return null;
		}
		String info = hasp.getInfo(haspScope, scopeFormat, vendorCode);
		// Any nonzero status from getInfo makes this method return null.
		if (hasp.getLastError() != 0) {
			return null;
		}else {
			try {
				// Re-decodes the platform-default bytes as UTF-8. An encoding failure leaves info
				// unchanged, and the finally block ends the Hasp session once the info has been
				// read.
				info = new String(info.getBytes(), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} finally {
				hasp.logout();
			}
			
			//加一级list标记,满足xml格式解析要求
			//需要解析hasp_info标签内的内容
			info = StringUtil.strReplace(info, "<hasp_info>", "<list>");
			info = StringUtil.strReplace(info, "</hasp_info>", "</list>");
			
			// Inserts <list> right after the hasp tag carrying this client's type and closes it
			// before <license_manager ip=. This wraps the features in the list that aliasAttr maps
			// to HaspDogItem.features. A dog whose type string differs gets no wrapper.
			String strHaspType  = String.format("type=\"%s\">", this.haspDogType.getType());
			info = StringUtil.strReplace(info, strHaspType,strHaspType+"<list>");
			info = StringUtil.strReplace(info, "<license_manager ip=", "</list><license_manager ip=");
			return genDogInfoByString(info);
		}
	}
	
	private HaspDogInfo genDogInfoByString(String strDogInfo) {
		ConfigAssistant assistant = new ConfigAssistant();
		assistant.addLoaderByClass(Activator.class);
		assistant.alias(HaspDogItem.class, "hasp")
		.alias(Feature.class, "feature")
		.alias(License.class, "license").alias(Concurrency.class, "concurrency");
		
		assistant.aliasAttr(HaspDogItem.class,"features","list");
		assistant.useAttr(HaspDogItem.class, "id")
				.useAttr(HaspDogItem.class, "type");
		
		assistant.useAttr(Feature.class, "id")
				.useAttr(Feature.class, "locked")
				.useAttr(Feature.class, "usable");
		
		assistant.autoAlias(LicenseManager.class);
		
		// When the reader returns anything other than a List, an empty HaspDogInfo is returned
		// instead of null.
		Object readFromXML = assistant.readFromXML(strDogInfo);
		HaspDogInfo dogInfo = new HaspDogInfo();
		if(readFromXML instanceof List) {
			dogInfo.setDogItems((List<HaspDogItem>) readFromXML);
		}
		return dogInfo;
	}

	@Override
	public boolean detectFeature(long featureID) {
		boolean result = false;
		if (this.dogInfo == null) {
			return result;
		}

		HaspDog activeDog = dogInfo.getActiveDog();
		if (activeDog != null) {
			// Logs into the given feature on the active dog using vendorCode.
			result = activeDog.loginFeature(featureID, vendorCode);
		}
		return result;
	}

	@Override
	public boolean check() {
		boolean result = false;
		if (this.dogInfo == null) {
			return result;
		}

		HaspDog activeDog = dogInfo.getActiveDog();
		if (activeDog != null) {
			result = activeDog.check();
		}
		return result;
	}

	@Override
	public String getDogID() {
		if(dogInfo != null) {
			HaspDog activeDog = dogInfo.getActiveDog();
			if (activeDog != null) {
				return activeDog.getHaspDogItem().getId();
			}
		}
		return "";
	}

	@Override
	public String getDogType() {
		if(dogInfo != null) {
			HaspDog activeDog = dogInfo.getActiveDog();
			if (activeDog != null) {
				return activeDog.getHaspDogItem().getType();
			}
		}
		return "";
	}

	@Override
	public List<Integer> getUserFeatures() {
		if(dogInfo != null) {
			HaspDog activeDog = dogInfo.getActiveDog();
			if (activeDog == null) {
				return null;
			}
			List<Feature> features = activeDog.getHaspDogItem().getFeatures();
			if (CollectionUtil.isEmpty(features)) {
				return null;
			}
			List<Integer> userFeatures = new ArrayList<>();
			for (Feature feature : features) {
				// Each feature id must be integer text, because Integer.valueOf throws
				// NumberFormatException otherwise.
				userFeatures.add(Integer.valueOf(feature.getId()));
			}
			return userFeatures;
		}
		return null;
	}

	@Override
	public boolean judge() {
		if(dogInfo != null) {
			HaspDog activeDog = dogInfo.getActiveDog();
			if (activeDog == null) {
				return false;
			}
			List<Feature> features = activeDog.getHaspDogItem().getFeatures();
			if (CollectionUtil.isEmpty(features)) {
				return false;
			}
			boolean flag = false;
			for (Feature feature : features) {
				String id = feature.getId();
				// Becomes true at the first feature whose id is not "6500", so a dog holding only
				// "6500" features yields false.
				if(!StringUtil.sameStr("6500", id)) {
					flag = true;
					break;
				}
			}
			return flag;
		}
		return false;
	}

	@Override
	public String getEndDay(int featureID) {
		List<Feature> features = dogInfo.getActiveDog().getHaspDogItem().getFeatures();
		if (CollectionUtil.isEmpty(features)) {
			return "";
		}
		for (Feature feature : features) {
			// Matches on the integer value of the id. A perpetual license returns fixed text.
			// Otherwise exp_date goes through HaspTime and prints year-month-day without zero
			// padding, so a one-digit month prints as one digit.
			if (featureID == Integer.valueOf(feature.getId())) {
				License license = feature.getLicense();
				if (license.isPerpetual()) {
					return "永久";
				} else {
					long exp_date = license.getExp_date();
					HaspTime haspTime = new HaspTime(exp_date);
					return String.format("%d-%d-%d", haspTime.getYear(), haspTime.getMonth(), haspTime.getDay());
				}
			}
		}
		return "";
	}

	@Override
	public String getMaxEndDay() {
		return "";
	}

	@Override
	public boolean isTimeOut(long timeOutDate) {
		HaspDog activeDog = dogInfo.getActiveDog();
		if (activeDog != null) {
			HaspTime realTime = activeDog.getRealTime();
			// Converts milliseconds to the unit of getHaspTime by dividing by 1000. For example,
			// timeOutDate 5000 gives 5, and a dog time of 6 leaves -1, so the result is timed out.
			long lastDay = timeOutDate / 1000;
			long remainday = lastDay - realTime.getHaspTime();
			if (remainday < 0) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	@Override
	public int getRealType() {
		HaspDog activeDog = dogInfo.getActiveDog();
		String realType = activeDog.getMemory().getRealType();
		// A real type that is not numeric maps to 0.
		if (!NumberUtil.isDouble(realType)) {
			return 0;
		}
		return Integer.valueOf(realType);
	}

	@Override
	public String getRealNo() {
		HaspDog activeDog = dogInfo.getActiveDog();
		return activeDog.getMemory().getRealNo();
	}

	@Override
	public String getRealName() {
		HaspDog activeDog = dogInfo.getActiveDog();
		return activeDog.getMemory().getRealName();
	}

	@Override
	public String getAuthTime() {
		HaspDog activeDog = dogInfo.getActiveDog();
		return activeDog.getMemory().getBindTime();
	}
}
