/*
 * Loops forever, checking feature 6500 every 5 seconds (or the sleep that setSleep sets) and
 * recording 20 in StatusTable on each failed check.
 */
package com.drametia.hasp.protect;

import com.drametia.hasp.protect.software.SoftUsageHaspDog;

import java.util.concurrent.Callable;

/**
 * 
 * @ClassName PTDetThread
 * @remark Hasp检测线程
 */
public class PTDetThread implements Callable<Object> {

	private static final int DETECT_ID = 6500;

	private static long sleep = 5000;

	public static void setSleep(long sleep) {
		PTDetThread.sleep = sleep;
	}

	@Override
	public Object call() throws Exception {

		while (true) {

			//获取软件狗的权限
			boolean ret = SoftUsageHaspDog.getInstance().detFeature(
					DETECT_ID);

			if (!ret) {
				//如果获取的权限是false
				StatusTable.getInstance().put(20);
			}

			Thread.sleep(sleep);
		}
	}
}
