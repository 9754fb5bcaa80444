package com.drametia.hasp.protect.dog;

import com.drametia.hasp.protect.HaspDog;
import com.drametia.hasp.protect.HaspDogInfo;
import com.drametia.hasp.protect.software.SoftUsageHaspDog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Test data behind the dongle check. The HASP stand-in finds no key, so the tests start where a
 * found dongle leaves the code: dongle info in the text that loadHaspDog hands to
 * genDogInfoByString, parsed by that method, a dog activated by id, and the client put into
 * SoftUsageHaspDog. What asks the dongle itself still gets the stand-in's refusal.
 */
public final class Dogs {
	public static final String VENDOR = SoftUsageHaspDog.MasterType.BIBYW.getVendorCode();
	public static final long PT_ID = 6500;
	/** 2030-01-01 in HASP time, seconds since 1970. */
	public static final long EXP_2030 = 1893456000L;

	/** A feature as getInfo lists it, with its licence and seats. */
	public static String feature(String id, boolean usable, String licenseType, long expDate, String seats) {
		return "<feature id=\"" + id + "\" locked=\"true\" usable=\"" + usable + "\"><license><license_type>"
				+ licenseType + "</license_type><exp_date>" + expDate + "</exp_date></license>"
				+ "<concurrency><seats>" + seats + "</seats></concurrency></feature>";
	}

	/** A dongle, after loadHaspDog put its features in a list. */
	public static String hasp(String id, String features, String ip, String hostname) {
		return "<hasp id=\"" + id + "\" type=\"HASP-HL\"><list>" + features + "</list><license_manager ip=\"" + ip
				+ "\" hostname=\"" + hostname + "\"/></hasp>";
	}

	public static HaspHLDogClient client() {
		return new HaspHLDogClient(BasicHaspDogClient.HaspDogType.HL, VENDOR, PT_ID);
	}

	/** Parses the dongles through the client's own genDogInfoByString. */
	public static HaspDogInfo parse(HaspHLDogClient client, String... hasps) throws Exception {
		Method gen = BasicHaspDogClient.class.getDeclaredMethod("genDogInfoByString", String.class);
		gen.setAccessible(true);
		client.dogInfo = (HaspDogInfo) gen.invoke(client, "<list>" + String.join("", hasps) + "</list>");
		return client.dogInfo;
	}

	/**
	 * Inserts dongle "1001" holding these features (usable, expiring in 2030, one seat), active
	 * and logged in; the login and the memory read are the stand-in's refused ones, so the session
	 * is never valid and the memory stays empty.
	 */
	public static HaspDog insert(int... featureIds) throws Exception {
		return insertExpiring(EXP_2030, featureIds);
	}

	/** As insert, with the features expiring at expDate (HASP time). */
	public static HaspDog insertExpiring(long expDate, int... featureIds) throws Exception {
		StringBuilder features = new StringBuilder();
		for (int id : featureIds) {
			features.append(feature(String.valueOf(id), true, "expiration", expDate, "1"));
		}
		HaspHLDogClient client = client();
		HaspDogInfo dogInfo = parse(client, hasp("1001", features.toString(), "127.0.0.1", "localhost"));
		dogInfo.activeDog("1001");
		HaspDog dog = dogInfo.getActiveDog();
		dog.login(PT_ID, VENDOR);
		dog.readMemory();
		setDogClient(client);
		return dog;
	}

	/** The dongles that the info holds, in order. */
	public static List<HaspDog> dogs(HaspDogInfo info) {
		List<HaspDog> dogs = new ArrayList<>();
		for (Iterator<HaspDog> it = info.iterator(); it.hasNext();) {
			dogs.add(it.next());
		}
		return dogs;
	}

	/** Pulls the dongle out: the next findDog asks the HASP stand-in again. */
	public static void remove() throws Exception {
		setDogClient(null);
	}

	private static void setDogClient(AbstractDogClient client) throws Exception {
		Field field = SoftUsageHaspDog.class.getDeclaredField("dogClient");
		field.setAccessible(true);
		field.set(SoftUsageHaspDog.getInstance(), client);
	}
}
