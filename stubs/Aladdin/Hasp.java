/*
 * Stand-in for the HASP runtime's Hasp class (the dongle and its licence service), which is not
 * part of this project. It always refuses: no key is found, every login fails, and every call
 * that asks the dongle leaves a non-zero status. Nothing makes it accept.
 */
package Aladdin;

public class Hasp {
	/** Status of the runtime for "no key found". */
	public static final int HASP_HASP_NOT_FOUND = 7;

	private int lastError = HASP_HASP_NOT_FOUND;

	public Hasp(long feature) {
	}

	public boolean loginScope(String scope, String vendorCode) {
		lastError = HASP_HASP_NOT_FOUND;
		return false;
	}

	public boolean logout() {
		lastError = HASP_HASP_NOT_FOUND;
		return false;
	}

	public String getInfo(String scope, String format, String vendorCode) {
		lastError = HASP_HASP_NOT_FOUND;
		return null;
	}

	public String getSessionInfo(String format) {
		lastError = HASP_HASP_NOT_FOUND;
		return null;
	}

	public boolean read(long fileId, int offset, byte[] buffer) {
		lastError = HASP_HASP_NOT_FOUND;
		return false;
	}

	public boolean write(long fileId, int offset, byte[] buffer) {
		lastError = HASP_HASP_NOT_FOUND;
		return false;
	}

	/** No key, so no clock: gives no time. */
	public HaspTime getRealTimeClock() {
		lastError = HASP_HASP_NOT_FOUND;
		return null;
	}

	public int getLastError() {
		return lastError;
	}
}
