/*
 * Stand-in for the host program's available quota specialty, which is not part of this project:
 * a specialty name and its code prefix (null when it has none).
 */
package com.drametia.atom.transfer.listing.model;

public class AvailableQuotaSpecialty {
	private final String spec;
	private final String codePrefix;

	public AvailableQuotaSpecialty(String spec, String codePrefix) {
		this.spec = spec;
		this.codePrefix = codePrefix;
	}

	public String getSpec() {
		return spec;
	}

	public String getCodePrefix() {
		return codePrefix;
	}
}
