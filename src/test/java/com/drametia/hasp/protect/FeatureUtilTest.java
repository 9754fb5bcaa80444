/*
 * Checks that FeatureUtil resolves a feature name through the HaspFeatures table and then asks the
 * inserted dongle.
 */
package com.drametia.hasp.protect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drametia.hasp.protect.dog.Dogs;

import org.junit.jupiter.api.Test;

class FeatureUtilTest {

	@Test
	void querySpecLooksTheNameUpInTheFeatureTableAndAsksTheDongle() throws Exception {
		Dogs.insert(6500, 35);
		assertTrue(FeatureUtil.querySpec("计价会员"));
		// The name is in the table, but the dongle lacks its feature.
		assertFalse(FeatureUtil.querySpec("福建"));
		assertFalse(FeatureUtil.querySpec("没有的功能"));
	}

	@Test
	void featureTableGivesIdsAndRealIds() {
		HaspFeatures features = HaspFeatures.getFeatures();
		assertEquals(9935, features.getFeatureID("品牌价"));
		assertEquals(-1, features.getFeatureID("没有的功能"));
		// 9935 carries a function, so it maps to a longer real id; 35 maps to itself.
		assertEquals(993502, features.getRealId(9935));
		assertEquals(35, features.getRealId(35), "only entries with a function map to a real id");
	}
}
