/*
 * Answers whether a named feature is present: looks up its id in HaspFeatures and, for a
 * non-negative id, asks SoftUsageHaspDog to detect it.
 */
package com.drametia.hasp.protect;

import com.drametia.hasp.protect.software.SoftUsageHaspDog;

/**
 * 
 * @ClassName FeatureUtil
 */
public class FeatureUtil {

	/**
	 * 询问指定的功能是否存在
	 */
	public static boolean querySpec(String func){
		try {
			long feature = HaspFeatures.getFeatures().getFeatureID(func);
			// getFeatureID returns -1 for unknown names, so those are reported absent without
			// asking the dog.
			if (feature >= 0) {
				return SoftUsageHaspDog.getInstance().detFeature(feature);
			}
			return false;
		} catch (FeatureUtilException e) {
			return false;
		}
	}

}
