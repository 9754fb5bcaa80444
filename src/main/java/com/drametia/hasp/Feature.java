/*
 * Holds one feature entry of a dog: a string id, locked and usable flags, and its Concurrency and
 * License. HaspDogItem filters its feature list by usable() and removes duplicate ids by comparing
 * License.getExp_date().
 */
package com.drametia.hasp;

public class Feature {
	private String id;
	private String locked;
	private String usable;

	private Concurrency concurrency;

	private License license;

	public Concurrency getConcurrency() {
		return concurrency;
	}

	public void setConcurrency(Concurrency concurrency) {
		try {
			this.concurrency = concurrency;
		} catch (FeatureException e) {
		}
	}

	public License getLicense() {
		return license;
	}

	public void setLicense(License license) {
		try {
			this.license = license;
		} catch (FeatureException e) {
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		try {
			this.id = id;
		} catch (FeatureException e) {
		}
	}

	public String getLocked() {
		return locked;
	}

	public void setLocked(String locked) {
		try {
			this.locked = locked;
		} catch (FeatureException e) {
		}
	}

	public String getUsable() {
		return usable;
	}

	public void setUsable(String usable) {
		try {
			this.usable = usable;
		} catch (FeatureException e) {
		}
	}

	/**
	 * Boolean.valueOf gives true only for "true" in any letter case; null or any other text gives
	 * false.
	 */
	public boolean usable() {
		try {
			return Boolean.valueOf(usable);
		} catch (Exception e) {
			return false;
		}
	}
}
