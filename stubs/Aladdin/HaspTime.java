/*
 * Stand-in for the HASP runtime's HaspTime class, which is not part of this project. It does the
 * real work: HASP time is seconds since 1970-01-01 00:00:00 UTC, split here into a UTC date.
 */
package Aladdin;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;

public class HaspTime {
	private final long time;
	private final LocalDate date;

	public HaspTime(long time) {
		this.time = time;
		this.date = Instant.ofEpochSecond(time).atZone(ZoneOffset.UTC).toLocalDate();
	}

	public long getHaspTime() {
		return time;
	}

	public int getYear() {
		return date.getYear();
	}

	public int getMonth() {
		return date.getMonthValue();
	}

	public int getDay() {
		return date.getDayOfMonth();
	}
}
