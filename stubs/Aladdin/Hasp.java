/*
 * Stand-in for the HASP runtime's Hasp class (the dongle and its licence service), which is not
 * part of this project. It always refuses: no key is found, every login fails, and every call
 * that asks the dongle leaves the non-zero status "no key found". Nothing makes it accept. Its
 * clock, which grants nothing, tells the computer's current time.
 */
package Aladdin;

public class Hasp {
	/** Status of the runtime for "no key found". */
	public static final int HASP_HASP_NOT_FOUND = 7;

	public Hasp(long feature) {
	}

	public boolean loginScope(String scope, String vendorCode) {
		return false;
	}

	public boolean logout() {
		return false;
	}

	public String getInfo(String scope, String format, String vendorCode) {
		return null;
	}

	public String getSessionInfo(String format) {
		return null;
	}

	public boolean read(long fileId, int offset, byte[] buffer) {
		return false;
	}

	public boolean write(long fileId, int offset, byte[] buffer) {
		return false;
	}

	/** The current time, as the dongle's real-time clock would tell it. */
	public HaspTime getRealTimeClock() {
		return new HaspTime(System.currentTimeMillis() / 1000);
	}

	public int getLastError() {
		return HASP_HASP_NOT_FOUND;
	}
}
