/*
 * Checks that a failed product check by PTDetThread adds twenty to the shared StatusTable.
 */
package com.drametia.hasp.protect;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.drametia.hasp.protect.dog.Dogs;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.jupiter.api.Test;

class PTDetThreadTest {

	@Test
	void aFailedProductCheckAddsTwentyToTheStatusTable() throws Exception {
		// With only feature 6500 the login is always refused, so the product check fails.
		Dogs.insert(6500);
		StatusTable table = StatusTable.getInstance();
		int before = table.get();
		ExecutorService pool = Executors.newSingleThreadExecutor();
		pool.submit(new PTDetThread());
		// Polls every 50 ms, up to about five seconds.
		for (int i = 0; i < 100 && table.get() == before; i++) {
			Thread.sleep(50);
		}
		// The thread now sleeps until the next check; stop it there.
		pool.shutdownNow();
		assertEquals(before + 20, table.get());
		table.put(5);
		assertEquals(before + 25, table.get());
	}
}
