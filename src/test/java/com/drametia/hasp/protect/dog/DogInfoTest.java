/*
 * Feeds dongle text through genDogInfoByString and checks the parsed dongles, the pruning of
 * features, the activation by id and what the client then reports. Private steps are reached by
 * reflection.
 */
package com.drametia.hasp.protect.dog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drametia.hasp.Feature;
import com.drametia.hasp.HaspDogItem;
import com.drametia.hasp.protect.HaspDog;
import com.drametia.hasp.protect.HaspDogInfo;

import java.lang.reflect.Method;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class DogInfoTest {
	/**
	 * Dongle 1001 holds the product feature, a duplicated 35 with two expiries, and 3501 marked
	 * unusable.
	 */
	static final String TWO_DOGS_1001 = Dogs.hasp("1001",
			Dogs.feature("6500", true, "perpetual", 0, "3")
					+ Dogs.feature("35", true, "expiration", 100, "0")
					+ Dogs.feature("35", true, "expiration", 200000, "0")
					+ Dogs.feature("3501", false, "expiration", Dogs.EXP_2030, "0"),
			"127.0.0.1", "host-a");
	static final String TWO_DOGS_1002 = Dogs.hasp("1002", Dogs.feature("35", true, "perpetual", 0, "1"),
			"127.0.0.2", "host-b");

	private static List<HaspDogItem> items(HaspDogInfo info) {
		return Dogs.dogs(info).stream().map(HaspDog::getHaspDogItem).collect(Collectors.toList());
	}

	private static List<String> ids(HaspDogItem item) {
		return item.getFeatures().stream().map(Feature::getId).collect(Collectors.toList());
	}

	@Test
	void readsTwoDonglesAndKicksOutUnusableAndDuplicateFeatures() throws Exception {
		HaspHLDogClient client = Dogs.client();
		HaspDogInfo info = Dogs.parse(client, TWO_DOGS_1001, TWO_DOGS_1002);
		List<HaspDogItem> items = items(info);
		assertEquals(2, items.size());
		HaspDogItem first = items.get(0);
		assertEquals("1001", first.getId());
		assertEquals("HASP-HL", first.getType());
		assertEquals("127.0.0.1", first.getLicense_manager().getIp());
		assertEquals("host-b", items.get(1).getLicense_manager().getHostname());
		assertEquals(List.of("6500", "35", "35", "3501"), ids(first));
		Feature product = first.getFeatures().get(0);
		assertTrue(product.getLicense().isPerpetual());
		assertEquals("3", product.getConcurrency().getSeats());

		// kickOutUnusableFeature is private. It drops 3501, which is unusable, and the 35 that
		// expires earlier.
		Method kickOut = BasicHaspDogClient.class.getDeclaredMethod("kickOutUnusableFeature");
		kickOut.setAccessible(true);
		kickOut.invoke(client);
		assertEquals(List.of("6500", "35"), ids(first));
		// The 35 left is the one with the later expiry, 200000.
		assertEquals(200000, first.getFeatures().get(1).getLicense().getExp_date());

		assertTrue(info.activeDog("1001"));
		assertTrue(client.findDog());
		assertEquals("1001", client.getDogID());
		assertEquals("HASP-HL", client.getDogType());
		assertEquals(List.of(6500, 35), client.getUserFeatures());
		// A perpetual licence is shown as 永久 rather than as a date.
		assertEquals("永久", client.getEndDay(6500));
		// 200000 seconds is about 2.3 days after the epoch, so the date falls on the third day,
		// printed without zero padding.
		assertEquals("1970-1-3", client.getEndDay(35));
	}

	@Test
	void onlyDonglesWithTheProductFeatureAndAKnownIdAreTaken() throws Exception {
		HaspDogInfo info = Dogs.parse(Dogs.client(), TWO_DOGS_1001, TWO_DOGS_1002);
		// An unknown id activates nothing, so findDog fails and there is no active dog.
		assertFalse(info.activeDog("9999"));
		assertFalse(info.findDog());
		assertNull(info.getActiveDog());
		// Dongle 1002 lacks the product feature 6500, so only 1001 stays.
		info.removeIllegalDogItem(Dogs.PT_ID, Dogs.VENDOR);
		assertEquals(List.of("1001"), items(info).stream().map(HaspDogItem::getId).collect(Collectors.toList()));

		// A dongle with no features at all is dropped as well, leaving none inserted.
		HaspDogInfo none = Dogs.parse(Dogs.client(), Dogs.hasp("1003", "", "127.0.0.1", "h"));
		none.removeIllegalDogItem(Dogs.PT_ID, Dogs.VENDOR);
		assertFalse(none.isInsertDog());
	}

	@Test
	void withoutAKeyNoDongleIsFoundOrLoggedIn() throws Exception {
		HaspHLDogClient client = Dogs.client();
		// This client never had dongle text parsed, and Hasp refuses the login.
		assertFalse(client.login());
		assertFalse(client.isInsertDog());
		assertFalse(client.findDog());
		client.logout();
	}
}
