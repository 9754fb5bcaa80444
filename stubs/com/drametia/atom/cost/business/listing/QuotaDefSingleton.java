/*
 * Stand-in for the host program's quota definitions, which are not part of this project: the
 * list of specialties that the host has loaded, empty until the host adds to it.
 */
package com.drametia.atom.cost.business.listing;

import java.util.ArrayList;
import java.util.List;

import com.drametia.atom.transfer.listing.model.AvailableQuotaSpecialty;

public class QuotaDefSingleton {
	private static final List<AvailableQuotaSpecialty> availableQuotaDef =
			new ArrayList<AvailableQuotaSpecialty>();

	public static List<AvailableQuotaSpecialty> getAvailableQuotaDef() {
		return availableQuotaDef;
	}
}
