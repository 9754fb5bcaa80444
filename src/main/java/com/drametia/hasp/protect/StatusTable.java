/*
 * Holds a lazily created single table that collects integer status codes and reports their sum.
 * put takes the write lock and get takes the read lock. TableDetThread compares the returned total
 * against 20.
 */
package com.drametia.hasp.protect;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 
 * @ClassName StatusTable
 * @remark 状态记录表
 */
public class StatusTable {

	private static StatusTable instance;
	/**
	 * With one slot, (int)(Math.random() * TABSIZE) is always 0, because a value in [0,1) times 1
	 * truncates to 0. So put and get always use the same queue.
	 */
	private static final int TABSIZE = 1;
	private StatusQueue[] table = new StatusQueue[TABSIZE];
	private ReadWriteLock lock = new ReentrantReadWriteLock();

	private StatusTable() {
		for (int i = 0; i < TABSIZE; i++) {
			table[i] = new StatusQueue();
		}
	}

	public static synchronized StatusTable getInstance() {
		if (instance == null) {
			instance = new StatusTable();
		}
		return instance;
	}

	public void put(int stat) {
		Lock writeLock = lock.writeLock();
		writeLock.lock();
		try {
			int place = (int) (Math.random() * TABSIZE);
			table[place].push(stat);
		} finally {
			writeLock.unlock();
		}
	}

	public int get() {
		Lock readLock = lock.readLock();
		readLock.lock();
		try {
			int place = (int) (Math.random() * TABSIZE);
			return table[place].getTotal();
		} finally {
			readLock.unlock();
		}
	}

	protected class StatusQueue {
		private ArrayList<Integer> statusResult = new ArrayList<Integer>();

		public void push(int stat) {
			try {
				statusResult.add(stat);
			} catch (StatusTableException e) {
			}
		}

		/**
		 * Sums every pushed value and gives 0 when none are present. With PTDetThread pushing 20
		 * per failed check, a single failure already reaches 20.
		 */
		public int getTotal() {
			try {
				int total = 0;
				if (statusResult.size() > 0) {
					for (Integer item : statusResult) {
						total += item;
					}
				}
				return total;
			} catch (StatusTableException e) {
			}
			return 0;
		}
	}
}
