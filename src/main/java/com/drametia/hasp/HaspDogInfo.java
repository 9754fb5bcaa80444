/*
 * Tracks the dogs found for this client and which one is active. activeDog(featureId, vendorCode)
 * is the full path: it drops items whose scoped login for the feature fails, picks one (directly
 * if only one is left, otherwise through a dialog), logs in, reads its memory, marks it active and
 * logs out. Each activeDog overload first resets hasMainDog to false and sets it again only when
 * it marks an item active; findDog reports that flag. hasMainDog is transient, so serialization
 * does not keep it.
 */
package com.drametia.hasp;

import com.drametia.hasp.dialog.SelectDogDialog;
import com.drametia.mole.uiutils.util.ShellUtils;
import com.drametia.support.tools.CollectionUtil;

import java.util.Iterator;
import java.util.List;

public class HaspDogInfo {

	private List<HaspDogItem> dogItems; // HASP包含的dog信息集合
	private transient boolean hasMainDog;

	public HaspDogInfo() {

	}

	/**
	 * 判断是否检测到了命定的DOG
	 * @return 判断结果
	 */
	public boolean findDog() {
		return this.hasMainDog;
	}

	/**
	 * 激活了DOG 并设为命定
	 * @param haspDog
	 */
	public boolean activeDog(HaspDogItem haspDog) {
		try {
			this.hasMainDog = false;

			if (CollectionUtil.isEmpty(this.dogItems)) {
				return hasMainDog;
			}

			// The item must already be in dogItems, matched by equals; an unknown item leaves the
			// result false.
			if (this.dogItems.indexOf(haspDog) < 0) {
				return hasMainDog;
			}

			// Other items keep their active flag, so getActiveDog returns the first active item in
			// list order.
			haspDog.setActive(true);
			this.hasMainDog = true;

		} catch (HaspDogInfoException e) {
		}

		return hasMainDog;
	}

	/**
	 * 激活了DOG 并设为命定
	 * @param dogId dogID,用来手动选择DOG
	 */
	public boolean activeDog(String dogId) {
		this.hasMainDog = false;

		if (CollectionUtil.isEmpty(this.dogItems)) {
			return hasMainDog;
		}

		for (HaspDogItem item : this.dogItems) {
			// dogId must not be null; ids are compared exactly, and the first match wins.
			if (dogId.equals(item.getId())) {
				item.setActive(true);
				this.hasMainDog = true;
				break;
			}
		}

		return hasMainDog;
	}

	/**
	 * A single candidate is taken without asking; with several, the dialog decides, and only a
	 * return code of 0 from open() gives the chosen item, any other code gives null.
	 */
	private HaspDogItem selectActiveDogItem(List<HaspDogItem> list, String vendorCode) {
		if (list.size() == 1) {
			return list.get(0);
		}

		SelectDogDialog dialog = new SelectDogDialog(ShellUtils.getActiveShell(), list, vendorCode);
		if (dialog.open() == 0) {
			return dialog.getSelectDogItem();
		}

		return null;
	}

	/**
	 * 激活了DOG 并设为命定
	 * @return 激活结果
	 */
	public boolean activeDog(long featureId, String vendorCode) {
		try {
			this.hasMainDog = false;

			if (CollectionUtil.isEmpty(this.dogItems)) {
				return hasMainDog;
			}

			removeIllegalDogItem(featureId, vendorCode); // 删除不合法的Item,如果DOG中没有指定的featureid

			if (CollectionUtil.isEmpty(this.dogItems)) {
				return hasMainDog;
			}

			// A null choice, such as a closed dialog, leaves hasMainDog false.
			HaspDogItem item = selectActiveDogItem(this.dogItems, vendorCode);
			if (item == null) {
				return hasMainDog;
			}

			// login stores the Hasp session on the item, and readMemory reads through it, so the
			// order login, readMemory, logout must be kept.
			item.login(featureId, vendorCode);
			item.readMemory();
			item.setActive(true);
			this.hasMainDog = true;
			item.logout();

		} catch (HaspDogInfoException e) {
			return false;
		}

		return hasMainDog;
	}

	/**
	 * 删除不合法的DOG
	 * @param featureId
	 * @param vendorcode
	 */
	public void removeIllegalDogItem(long featureId, String vendorcode) {
		HaspDogItem item = null;

		// Each item gets its own login and logout through loginFeature; removal goes through the
		// iterator so the loop can keep going. dogItems must not be null.
		for (Iterator<HaspDogItem> it = this.dogItems.iterator(); it.hasNext();) {
			item = it.next();
			if (!item.loginFeature(featureId, vendorcode)) {
				it.remove();
			}
		}
	}

	/**
	 * 获取HaspDogItem的iterator
	 * @return HaspDogItemIterator
	 */
	public Iterator<HaspDogItem> iterator() {
		try {
			if (!CollectionUtil.isEmpty(this.dogItems)) {
				return this.dogItems.iterator();
			}
		} catch (HaspDogInfoException e) {
		}

		// When there are no items the caller gets null, not an empty iterator.
		return null;
	}

	/**
	 * 获取被命定的DOG
	 * @return 命定的DOG,如果没有，则返回null
	 */
	public HaspDogItem getActiveDog() {
		HaspDogItem result = null;

		// Returns the first item whose active flag is set; null when the list is null, empty or
		// has no active item.
		if (this.dogItems != null && this.dogItems.size() > 0) {
			for (HaspDogItem item : this.dogItems) {
				if (item.isActive()) {
					result = item;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * 判断是否插入了DOG
	 * @return 判断结果
	 */
	public boolean isInsertDog() {
		try {
			return !CollectionUtil.isEmpty(dogItems);
		} catch (HaspDogInfoException e) {
		}
		return false;
	}
}
