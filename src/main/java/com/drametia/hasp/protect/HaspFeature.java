/*
 * Holds one Feature entry read from haspfeature.xml by HaspFeatures: the feature name and id, a
 * function string that may list several names separated by commas, and the realID those names map
 * to.
 */
package com.drametia.hasp.protect;

/**
 * 
 * @ClassName HaspFeature
 */
public class HaspFeature {

	// 功能名
	private String featureName;
	// 功能id
	private int featureID;
	// 功能对应的功能点
	private String function;
	// 功能对应的真实功能点
	private int realID;

	public String getFeatureName() {
		return featureName;
	}

	public void setFeatureName(String featureName) {
		try {
			this.featureName = featureName;
		} catch (HaspFeatureException e) {
		}
	}

	public int getFeatureID() {
		return featureID;
	}

	public void setFeatureID(int featureID) {
		try {
			this.featureID = featureID;
		} catch (HaspFeatureException e) {
		}
	}

	public String getFunction() {
		return function;
	}

	/**
	 * HaspFeatures splits this string on commas, and an empty or null string makes most of its
	 * lookups skip the entry.
	 */
	public void setFunction(String function) {
		try {
			this.function = function;
		} catch (HaspFeatureException e) {
		}
	}

	public int getRealID() {
		return realID;
	}

	public void setRealID(int realID) {
		try {
			this.realID = realID;
		} catch (HaspFeatureException e) {
		}
	}

}
