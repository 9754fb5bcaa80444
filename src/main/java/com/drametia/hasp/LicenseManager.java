/*
 * Holds the ip and hostname of the license manager that a dog item points to; both getters report
 * null as an empty string.
 */
package com.drametia.hasp;

public class LicenseManager {
	private String ip;
	private String hostname;

	public String getIp() {
		return ip == null ? "" : ip;
	}

	public void setIp(String ip) {
		try {
			this.ip = ip;
		} catch (LicenseManagerException e) {
		}
	}

	public String getHostname() {
		try {
			return hostname == null ? "" : hostname;
		} catch (LicenseManagerException e) {
		}

		return null;
	}

	public void setHostname(String hostname) {
		try {
			this.hostname = hostname;
		} catch (LicenseManagerException e) {
		}
	}
}
