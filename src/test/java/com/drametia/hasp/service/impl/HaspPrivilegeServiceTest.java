/*
 * Checks how HaspPrivilegeService turns the inserted dongle's features into rights: function
 * checks, exports, default area, price and bid membership, project timeout and serial number. Each
 * Dogs.insert replaces the dongle before the next check.
 */
package com.drametia.hasp.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drametia.hasp.protect.dog.Dogs;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.Test;

class HaspPrivilegeServiceTest {
	/**
	 * JUnit builds a new test instance for each method, so each test gets its own service.
	 */
	private final HaspPrivilegeService service = new HaspPrivilegeService();

	@Test
	void canUseAsksFunctionStatusThenTheExtraFeaturesAndAllowsTheRest() throws Exception {
		Dogs.insert(6500, 35);
		assertTrue(service.canUse("打印"));
		assertFalse(service.canUse("审核版"));
		// A function with no check attached is allowed.
		assertTrue(service.canUse("不受控的功能"));
		service.addPrivilegeChecker("审核版", 35);
		// Registering 审核版 against 35 changes nothing; the earlier mapping stays, which is why 3590
		// grants it below.
		assertFalse(service.canUse("审核版"), "the first registration wins");
		service.addPrivilegeChecker("星河计价", 6500);
		// Hasp never grants a session, so a check on 6500 fails.
		assertFalse(service.canUse("星河计价"), "the product feature needs a live session");

		Dogs.insert(6500, 3590);
		assertTrue(service.canUse("审核版"));
		// Without 35, 打印 is refused.
		assertFalse(service.canUse("打印"), "a feature without a voter grants no function");
	}

	@Test
	void exportsDisabledUnderAFeatureAreAllowedByAnotherOne() throws Exception {
		Dogs.insert(6500, 3501);
		// Under 3501 the ZB export is disabled while the XML one is allowed; 3503 disables XML,
		// and adding 35 to 3501 allows ZB again.
		assertFalse(service.canUse("导出ZB招标文件"));
		assertTrue(service.canUse("导出XML招标控制价"));
		Dogs.insert(6500, 3503);
		assertFalse(service.canUse("导出XML招标控制价"));
		Dogs.insert(6500, 3501, 35);
		assertTrue(service.canUse("导出ZB招标文件"));
	}

	@Test
	void defaultAreaNeedsExactlyOneAreaAndNoNullMappedFeature() throws Exception {
		Dogs.insert(6500, 3501);
		assertEquals("福建", service.getDefaultArea());
		Dogs.insert(6500, 3501, 3502);
		// Two area features give no single default, and neither does 3502 next to 35.
		assertNull(service.getDefaultArea());
		Dogs.insert(6500, 3502, 35);
		assertNull(service.getDefaultArea());
	}

	@Test
	void priceAndBidMembershipFollowTheFeatures() throws Exception {
		Dogs.insert(6500, 9935);
		assertTrue(service.canUsePPJById(1));
		assertFalse(service.hasBidMember());
		Dogs.insert(6500, 4001);
		assertTrue(service.canUsePPJById(4001));
		assertFalse(service.canUsePPJById(9935));
		Dogs.insert(6500, 3502);
		// 9935 alone lost the PPJ right once 4001 stood alone; 3502 brings the real id of 9935
		// back.
		assertTrue(service.canUsePPJById(9935), "real id 993502 comes with 35 or 3502");
		assertTrue(service.hasBidMember());
	}

	@Test
	void projectTimesOutWhenItsDateIsBeforeTheDonglesClock() throws Exception {
		Dogs.insert(6500);
		long now = System.currentTimeMillis();
		// 86400000 ms is one day either side of the dongle clock, which Hasp reads from the
		// computer's current time.
		assertTrue(service.isProjectTimeOut(now - 86400000L, 0));
		assertFalse(service.isProjectTimeOut(now + 86400000L, 0));
	}

	@Test
	void serialNumberAndLoginInfoComeFromTheDongle() throws Exception {
		Dogs.insert(6500);
		// The serial is the dongle id with an s in front.
		assertEquals("s1001", service.getSerialNumber());
		// The encoded serial decodes as Base64 back to the plain serial.
		assertEquals("s1001", new String(Base64.getDecoder().decode(service.getEncSerialNumber("")), StandardCharsets.UTF_8));
		assertNotNull(service.genLoginInfo());
		Dogs.remove();
		// With the dog client cleared, no login info is built.
		assertNull(service.genLoginInfo());
	}
}
