/*
 * Checks what HaspUIService shows: the application title by edition and expiry, the member and
 * real-name data from dongle memory, the login gate from IAfterLogineShow, and the real-name hint.
 * Titles depend on whether the OS is 64-bit, so each expectation picks its variant from
 * CommonDllLoader.
 */
package com.drametia.hasp.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drametia.atom.comm.ServiceFactory;
import com.drametia.atom.cost.extend.inf.IAfterLogineShow;
import com.drametia.hasp.HaspMemory;
import com.drametia.hasp.protect.dog.Dogs;
import com.drametia.support.dll.CommonDllLoader;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Map;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

class HaspUIServiceTest {
	private final HaspUIService service = new HaspUIService();

	@Test
	void appTitleIsFreeWithoutAMemberFeatureAndNamesTheEditionOtherwise() throws Exception {
		boolean x64 = CommonDllLoader.isX86_64OS();
		Dogs.insert(6500);
		// Only the product feature means no member feature, so the title shows the free edition.
		assertEquals("星河计价软件（免费版）", service.getAppTitle());
		Dogs.insert(6500, 35, 3590);
		// 3590 next to 35 names the audit edition.
		assertEquals(x64 ? "星河计价软件（审核64位版）" : "星河计价软件（审核版）", service.getAppTitle());
		Dogs.insert(6500, 35);
		assertEquals(x64 ? "星河计价软件(64位版)" : "星河计价软件", service.getAppTitle());
	}

	@Test
	void appTitleNoticesAMemberFeatureEndingWithin30Days() throws Exception {
		String title = CommonDllLoader.isX86_64OS() ? "星河计价软件(64位版)" : "星河计价软件";
		long now = System.currentTimeMillis() / 1000;
		// Ten days ahead, in HASP seconds, falls inside the 30-day notice window.
		long end = now + 10 * 86400;
		// The notice date is worked out in UTC, as HaspTime does, and printed without zero
		// padding.
		LocalDate endDay = Instant.ofEpochSecond(end).atZone(ZoneOffset.UTC).toLocalDate();
		Dogs.insertExpiring(end, 6500, 35);
		assertEquals(title + String.format(" （软件狗将于%d-%d-%d到期）", endDay.getYear(), endDay.getMonthValue(),
				endDay.getDayOfMonth()), service.getAppTitle());
		// Forty days ahead lies outside the window, so the plain title is shown.
		Dogs.insertExpiring(now + 40 * 86400, 6500, 35);
		assertEquals(title, service.getAppTitle());
	}

	@Test
	void userAndAuthInfoComeFromTheDongleMemory() throws Exception {
		// The memory read is refused, so the member name falls back to the dongle id and the auth
		// type is 0 until fields are set.
		HaspMemory memory = Dogs.insert(6500).getMemory();
		assertEquals(Map.of("会员名称", "1001"), service.getUserInfo());
		assertEquals(0, service.getAuthType());
		memory.setRealType("2");
		memory.setRealNo("350102");
		memory.setRealName("张三");
		memory.setBindTime("2026-01-02");
		assertEquals(2, service.getAuthType());
		assertEquals("350102", service.getAuthCode());
		assertEquals("张三", service.getAuthName());
		// The bind date comes back as year, month, day, hour, minute, second digits, with the time
		// at zero.
		assertEquals("20260102000000", service.getAuthTime());
	}

	@Test
	void showLoginNeedsRealNameAndBidControl() {
		boolean[] answers = new boolean[2];
		// Answers come from the array, so they can be flipped between calls; this registration
		// replaces any earlier one in the shared factory.
		ServiceFactory.registerService(IAfterLogineShow.class, new IAfterLogineShow() {
			public boolean hasRealName() {
				return answers[0];
			}

			public boolean hasBidControl() {
				return answers[1];
			}
		});
		answers[1] = true;
		assertFalse(service.showLogin(null, true, false));
		answers[0] = true;
		assertTrue(service.showLogin(null, true, false));
		answers[1] = false;
		// showLogin is true only while both answers are true.
		assertFalse(service.showLogin(null, true, false));
	}

	@Test
	void userInfoUIHintsOnlyWithoutARealNameCode() throws Exception {
		HaspMemory memory = Dogs.insert(6500).getMemory();
		Shell shell = new Shell(Display.getDefault());
		try {
			Control[] children = ((Composite) service.createUserInfoUI(shell)).getChildren();
			// Memory without a real-name code yields a single hint label.
			assertEquals(1, children.length);
			assertEquals("您的软件锁未实名，请联系星河客服协助完成软件锁实名登记。", ((Label) children[0]).getText());
			memory.setRealNo("350102");
			// Once a code is set, the composite has no children.
			assertEquals(0, ((Composite) service.createUserInfoUI(shell)).getChildren().length);
		} finally {
			// Disposing the shell also disposes the composites built on it.
			shell.dispose();
		}
	}
}
