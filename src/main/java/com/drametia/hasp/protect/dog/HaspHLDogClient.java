/*
 * Checks a HASP-HL dog against a fixed list of feature IDs. judge, getMaxEndDay and getLeaveDay
 * all read the active dog from the inherited dogInfo and combine per-feature results over MARKS:
 * any successful login, the latest expiry date, or the largest remaining-day count. The
 * constructor sets the search scope to HASP-HL keys before these methods are used.
 */
package com.drametia.hasp.protect.dog;

import Aladdin.HaspTime;

import com.drametia.hasp.Feature;
import com.drametia.hasp.protect.HaspDog;
import com.drametia.support.tools.CollectionUtil;

import java.util.List;

/**
 * 加密锁HLDog
 */
public class HaspHLDogClient extends BasicHaspDogClient {
    /**
     * Feature IDs this client treats as granting use; the order only affects which logins judge
     * attempts.
     */
    private static int[] MARKS;

    static{
        try{
            MARKS=new int[] { 35, 3501, 3502, 3503, 3580 };
        }
        catch (HaspHLDogClientException e){

        }
    }

    public HaspHLDogClient(HaspDogType dogType, String vendorCode, Long ptID) {
        super(dogType, vendorCode, ptID);
        // Assigned after super(...) returns, so this HASP-HL scope is the value the instance
        // keeps.
        this.haspScope = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><haspscope><hasp type=\"HASP-HL\" ></hasp></haspscope>";
    }

    @Override
    public boolean judge() {
        try {
            if (this.dogInfo == null) {
                return false;
            }
            HaspDog currItem = this.dogInfo.getActiveDog();
            if (currItem == null) {
                return false;
            }
            boolean result = false;
            // Short-circuit OR: once one feature logs in, loginFeature is not called for later
            // marks; e.g. if 35 fails and 3501 succeeds, 3502, 3503 and 3580 are never tried.
            for (int nMark : MARKS) {
                result = result || currItem.loginFeature(nMark, this.vendorCode);
            }
            return result;
        }
        catch (HaspHLDogClientException e){
            return false;
        }
    }

    @Override
    public String getMaxEndDay() {
        try {
            if (this.dogInfo == null) {
                return "";
            }
            HaspDog currItem = this.dogInfo.getActiveDog();
            if (currItem == null) {
                return "";
            }
            List<Feature> features = currItem.getHaspDogItem().getFeatures();
            if (CollectionUtil.isEmpty(features)) {
                return "";
            }
            long maxEndDay = 0;
            // For each mark only the first dog feature with that ID counts, because of the break;
            // marks absent from the dog are skipped.
            for (int featureId : MARKS) {
                for (Feature feature : features) {
                    if (featureId == Integer.valueOf(feature.getId())) {
                        long currEndDate = feature.getLicense().getExp_date();
                        if (maxEndDay < currEndDate) {
                            maxEndDay = currEndDate;
                        }
                        break;
                    }
                }
            }
            // Zero means no mark matched with a positive expiry, reported as an empty string like
            // the other missing cases.
            if (maxEndDay == 0) {
                return "";
            }
            HaspTime haspTime = new HaspTime(maxEndDay);
            // Fields are printed without zero padding, so single-digit months and days appear as
            // one digit.
            return String.format("%d-%d-%d", haspTime.getYear(), haspTime.getMonth(), haspTime.getDay());
        }
        catch (HaspHLDogClientException e){
            return null;
        }
    }

    @Override
    public int getLeaveDay() {
        try {
            HaspDog currItem = this.dogInfo.getActiveDog();
            if (currItem == null) {
                return -1;
            }
            // Starting at -1 gives the maximum of the per-feature values; e.g. values -1, 30, 0,
            // 12, -1 give 30, and if none exceeds -1 the result stays -1.
            int result = -1;
            int temp;
            for (int nMark : MARKS) {
                temp = currItem.getFeatureLeaveDay(nMark);
                if (temp > result) {
                    result = temp;
                }
            }
            return result;
        }
        catch (HaspHLDogClientException e){
            return 0;
        }
    }
}
