/*
 * Plain holder of three string values (seats, export, count) that a Feature points to; each setter
 * stores its argument as given, with no parsing or checks.
 */
package com.drametia.hasp;

public class Concurrency {
	private String seats;
	private String export;
	private String count;

	public String getSeats() {
		return seats;
	}

	public void setSeats(String seats) {
		try {
			this.seats = seats;
		} catch (ConcurrencyException e) {
		}
	}

	public String getExport() {
		return export;
	}

	public void setExport(String export) {
		try {
			this.export = export;
		} catch (ConcurrencyException e) {
		}
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		try {
			this.count = count;
		} catch (ConcurrencyException e) {
		}
	}
}
