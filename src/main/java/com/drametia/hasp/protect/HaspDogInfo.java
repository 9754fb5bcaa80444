/*
 * Keeps the candidate dongles built from a list of items and marks which one is in use.
 * setDogItems replaces the whole list. Each activeDog variant first clears hasMainDog and then
 * sets the active flag on one dog, and findDog reports whether the last call succeeded. The ptID
 * variant also drops dogs lacking that feature, asks the user when several remain, logs in and
 * reads memory.
 */
package com.drametia.hasp.protect;

import com.drametia.hasp.Feature;
import com.drametia.hasp.HaspDogItem;
import com.drametia.hasp.dialog.SelectDogDialog;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.StringUtil;
import com.drametia.mole.uiutils.util.ShellUtils;

import org.eclipse.jface.dialogs.IDialogConstants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

public class HaspDogInfo {
	
	private List<HaspDog> dogs;
	
	//寻找可用的加密狗
	private transient boolean hasMainDog;
	
	public boolean findDog(){
		return hasMainDog;
	}
	
	public void setDogItems(List<HaspDogItem> dogItems){
		this.dogs = null;
		if(CollectionUtil.isEmpty(dogItems)){
			return;
		}
		dogs = new ArrayList<HaspDog>();
		for(HaspDogItem dItem : dogItems){
			dogs.add(new HaspDog(dItem));
		}
	}
	public boolean activeDog(HaspDog dogItem){
		hasMainDog = false;
		if(CollectionUtil.isEmpty(dogs)){
			return hasMainDog;
		}
		// HaspDog does not override equals, so only the same instance in the list counts.
		int indexOf = dogs.indexOf(dogItem);
		if(indexOf>=0){
			// Earlier active flags are not cleared, and getActiveDog returns the first active dog
			// in list order.
			dogItem.setActive(true);
			hasMainDog = true;
			return hasMainDog;
		}
		return hasMainDog;
	}
	public boolean activeDog(String haspID){
		hasMainDog = false;
		if(CollectionUtil.isEmpty(dogs)){
			return hasMainDog;
		}
		for(HaspDog dogItem : dogs){
			HaspDogItem dItem = dogItem.getHaspDogItem();
			if(haspID.equals(dItem.getId())){
				dogItem.setActive(true);
				hasMainDog = true;
				return hasMainDog;
			}
		}
		return hasMainDog;
	}
	
	private HaspDog selectActiveDogItem(List<HaspDog> dogs,String vendorCode){
		// A single candidate is used without showing the dialog; cancelling the dialog gives null.
		if(dogs.size()==1){
			return dogs.get(0);
		}
		List<HaspDogItem> dogItems = dogs.stream().map(HaspDog::getHaspDogItem).collect(Collectors.toList());
		SelectDogDialog dialog = new SelectDogDialog(ShellUtils.getActiveShell(),dogItems,vendorCode);
		if(dialog.open()==IDialogConstants.OK_ID){
			// The chosen item is mapped back to its HaspDog by position, since both lists share
			// one order.
			return dogs.get(dogItems.indexOf(dialog.getSelectDogItem()));
		}else{
			return null;
		}
	}
	public boolean activeDog(long ptID,String vendorCode){
		hasMainDog = false;
		if(CollectionUtil.isEmpty(dogs)){
			return hasMainDog;
		}
		// Filtering mutates dogs, so dogs lacking the feature stay gone for later calls too.
		removeIllegalDogItem(ptID, vendorCode);
		if(CollectionUtil.isEmpty(dogs)){
			return hasMainDog;
		}
		HaspDog haspDog = selectActiveDogItem(dogs,vendorCode);
		if(haspDog==null){
			return hasMainDog;
		}
		boolean login = haspDog.login(ptID,vendorCode);
		if(!login){
			return hasMainDog;
		}
		haspDog.readMemory();
		haspDog.setActive(true);
		hasMainDog = true;
		return hasMainDog;
	}
	/**
	 * 移除不包含指定产品功能的加密狗
	 * @param ptID
	 * @param vendorCode
	 */
	public void removeIllegalDogItem(long ptID,String vendorCode){
		// Assumes dogs is not null; activeDog checks this before calling.
		Iterator<HaspDog> dogIterator = dogs.iterator();
		while(dogIterator.hasNext()){
			HaspDog dogItem = dogIterator.next();
			List<Feature> features = dogItem.getHaspDogItem().getFeatures();
			if(CollectionUtil.isEmpty(features)){
				dogIterator.remove();
				continue;
			}
			Feature matchFeature = features.stream().filter(f->StringUtil.sameStr(f.getId(), String.valueOf(ptID))).findFirst().orElse(null);
			if(matchFeature==null){
				dogIterator.remove();
			}
		}
	}
	public Iterator<HaspDog> iterator(){
		if(!CollectionUtil.isEmpty(dogs)){
			return dogs.iterator();
		}else{
			// Returns null, not an empty iterator, when there are no dogs.
			return null;
		}
	}
	public HaspDog getActiveDog(){
		HaspDog result = null;
		if(dogs != null && dogs.size() > 0){
			for(HaspDog dog : dogs){
				if(dog.isActive()){
					result = dog;
					break;
				}
			}
		}
		return result;
	}
	public boolean isInsertDog() {
		return !CollectionUtil.isEmpty(dogs);
	}
	
}
