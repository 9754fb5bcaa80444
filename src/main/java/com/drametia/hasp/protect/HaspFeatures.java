/*
 * Loads the feature table once from the haspfeature.xml resource into a lazily created singleton
 * and answers lookups on it. readFeature maps the XML elements and attributes onto these classes
 * through ConfigAssistant aliases and keeps the parsed list. Each lookup scans featureList from
 * the start. fillFeatureMap, getFeatureIdMap and getRealId skip entries whose function string is
 * empty. getFeatureID and getFeatureList use every entry.
 */
package com.drametia.hasp.protect;

import com.drametia.basic.config.xml.ConfigAssistant;
import com.drametia.hasp.Activator;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.StringUtil;

import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * hasp对应的功能
 * 
 * @ClassName HaspFeatures
 */
public class HaspFeatures {

	private final static String SPLIT_TOKEN = ",";
	private List<HaspFeature> featureList;

	/**
	 * 单例模式
	 */
	private static HaspFeatures instance = null;

	/**
	 * readFeature runs right after construction, so the returned instance already has its list
	 * loaded.
	 */
	public static HaspFeatures getFeatures() {

		if (instance == null) {
			instance = new HaspFeatures();
			instance.readFeature();
		}
		return instance;
	}

	/**
	 * The loop does not stop at a match, so when names repeat, the last entry's id wins; -1 means
	 * no entry has that name.
	 */
	public long getFeatureID(String featureName) {

		long id = -1;
		for (HaspFeature hf : featureList) {
			if (hf.getFeatureName().equals(featureName)) {
				id = hf.getFeatureID();
			}
		}
		return id;
	}

	private HaspFeatures() {
	}


	/**
	 * Aliases must be registered before readConfig so the XML names map onto these fields. Only
	 * the featureList of the parsed object is taken over. An unsupported encoding leaves an empty
	 * list.
	 */
	private void readFeature() {
		ConfigAssistant assistant = new ConfigAssistant();
		//加载bundle中的类
		assistant.addLoaderByClass(new Class[] { Activator.class });
		assistant.alias(HaspFeatures.class, "Features")
				.alias(HaspFeature.class, "Feature");
		assistant.aliasAttr(HaspFeatures.class, "featureList", "FeatureList")
				.aliasAttr(HaspFeature.class, "featureName", "FeatureName")
				.aliasAttr(HaspFeature.class, "featureID", "FeatureID")
				.aliasAttr(HaspFeature.class, "realID", "RealID")
				.aliasAttr(HaspFeature.class, "function", "Function");

		try {
			HaspFeatures features = (HaspFeatures) assistant.readConfig(new InputStreamReader(
					this.getClass().getClassLoader()
							.getResourceAsStream("haspfeature.xml"), "UTF-8"));
			featureList = features.featureList;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			this.featureList = new ArrayList<HaspFeature>();
		}


	}

	/**
	 * Maps each comma-separated name to the entry's realID. Example: function "a,b" with realID 7
	 * puts a to 7 and b to 7, and a later entry naming a overwrites it.
	 */
	public void fillFeatureMap(Map<String, Integer> functionMap) {
		if (functionMap == null) {
			return;
		}
		if (CollectionUtil.isEmpty(featureList)) {
			return;
		}
		for (HaspFeature haspFeature : featureList) {

			String featureFunction = haspFeature.getFunction();
			if (StringUtil.isStringEmptyOrNull(featureFunction)) {
				continue;
			}
			int realId = haspFeature.getRealID();
			String[] functionArray = featureFunction.split(SPLIT_TOKEN);
			for (String function : functionArray) {
				functionMap.put(function, realId);
			}
		}
	}

	/**
	 * Maps featureID to realID for entries with a function string; a null map or an empty list
	 * adds nothing.
	 */
	public void getFeatureIdMap(Map<Integer, Integer> featureMap) {
		try {
			if (featureMap == null) {
				return;
			}

			if (CollectionUtil.isEmpty(featureList)) {
				return;
			}

			for (HaspFeature haspFeature : featureList) {
				String featureFunction = haspFeature.getFunction();
				if (StringUtil.isStringEmptyOrNull(featureFunction)) {
					continue;
				}

				int realId = haspFeature.getRealID();

				featureMap.put(haspFeature.getFeatureID(), realId);
			}
		} catch (HaspFeaturesException e) {
		}
	}

	/**
	 * Falls back to the given id when nothing matches. Example: an entry with featureID 5 and
	 * realID 9 gives 9 for 5, and 6 for 6.
	 */
	public int getRealId(int featureId) {

		if (CollectionUtil.isEmpty(featureList)) {
			return featureId;
		}

		for (HaspFeature haspFeature : featureList) {
			String featureFunction = haspFeature.getFunction();
			if (StringUtil.isStringEmptyOrNull(featureFunction)) {
				continue;
			}

			int realId = haspFeature.getRealID();

			if (haspFeature.getFeatureID() == featureId) {
				return realId;
			}
		}

		return featureId;
	}

	/**
	 * Returns null rather than an empty collection when there are no features; otherwise it
	 * returns a read-only view.
	 */
	public Collection<HaspFeature> getFeatureList() {
		try {
			if (CollectionUtil.isEmpty(featureList)) {
				return null;
			}
			return Collections.unmodifiableCollection(featureList);
		} catch (HaspFeaturesException e) {
			return null;
		}
	}

}
