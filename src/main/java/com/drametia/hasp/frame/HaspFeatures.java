/*
 * Loads a table of feature entries once from the classpath resource haspfeature.xml and answers
 * lookups against it. getFeatures builds the single instance on its first call and fills
 * featureList through readFeature, and later calls reuse that instance. Lookups scan the list
 * linearly and map either a name or a dongle real ID to a feature ID.
 */
package com.drametia.hasp.frame;

import com.drametia.basic.config.xml.ConfigAssistant;
import com.drametia.hasp.Activator;
import com.drametia.hasp.protect.HaspFeature;
import com.drametia.support.tools.CollectionUtil;

import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class HaspFeatures {
	
	private List<HaspFeature> featureList;
	
	private static HaspFeatures instance;
	
	public static HaspFeatures getFeatures(){
		if(instance==null){
			instance = new HaspFeatures();
			instance.readFeature();
		}
		return instance;
	}
	
	public long getFeatureID(String featureName) {
		long result = -1;
		// The loop never breaks, so when names repeat the last entry's ID wins; -1 means no match.
		for(HaspFeature feature:featureList) {
			if(feature.getFeatureName().equals(featureName)) {
				result =feature.getFeatureID();
			}
		}
		return result;
	}
	private HaspFeatures(){}
	private void readFeature(){
		ConfigAssistant configAssistant = new ConfigAssistant();
		configAssistant.addLoaderByClass(new Class[] { Activator.class });
		// These aliases map XML element and attribute names onto the classes and fields, so the
		// parsed root is a HaspFeatures whose list is taken over below.
		configAssistant.alias(HaspFeatures.class, "Features").alias(HaspFeature.class, "Feature");
		configAssistant.aliasAttr(HaspFeatures.class, "featureList", "FeatureList").
			aliasAttr(HaspFeature.class, "featureName", "FeatureName").
			aliasAttr(HaspFeature.class, "featureID", "FeatureID").
			aliasAttr(HaspFeature.class, "realID", "RealID").
			aliasAttr(HaspFeature.class, "function", "Function");
		
		InputStreamReader reader;
		try {
			reader = new InputStreamReader(getClass().getClassLoader().getResourceAsStream("haspfeature.xml"),"UTF-8");
			HaspFeatures features = (HaspFeatures)configAssistant.readConfig(reader);
			featureList = features.featureList;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			featureList = new ArrayList<HaspFeature>();
		}
	}
	
	/**
	 * 根据加密狗真实ID查询系统功能ID
	 * @param id
	 * @return
	 */
	public int getFeatureIDByRealID(int id){
		// An empty table or an unmapped real ID returns the input unchanged; e.g. real ID 7 with
		// no entry yields 7.
		if(CollectionUtil.isEmpty(featureList)){
			return id;
		}
		for(HaspFeature feature : featureList){
			int realID = feature.getRealID();
			int featureID = feature.getFeatureID();
			if(realID == id){
				return featureID;
			}
		}
		return id;
	}
	
	public Collection<HaspFeature> getFeatureList(){
		// Returns null rather than an empty collection when the table is empty.
		if(CollectionUtil.isEmpty(featureList)) {
			return null;
		} else {
			return Collections.unmodifiableCollection(featureList);
		}
	}
}
