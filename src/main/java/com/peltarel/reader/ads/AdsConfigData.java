/*
 * Root of the ads configuration JSON as parsed by Gson in AdFactoryM. adSpace maps each space key
 * to its platform list, and the other fields carry switches and counts such as enableAds2,
 * freeTime, pageCount, subVersions, fbserver and the VIP purchase list. Gson fills the fields by
 * reflection, so JSON keys must match these field names exactly.
 */
package com.peltarel.reader.ads;

import com.peltarel.reader.bean.payment.AVipBuyBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class AdsConfigData implements Serializable {
    private static final long serialVersionUID = 602124295554683319L;
    /**
     * Renaming any of these fields changes the JSON key Gson expects, since no key mapping is
     * declared.
     */
    Map<String, AdSpaceList> adSpace;
    /**
     * These initial values survive when the JSON omits the key, because Gson builds the object
     * through the implicit no-arg constructor before setting fields.
     */
    boolean enableAds2 = true;
    int freeTime = 15;
    int pageCount = 10;
    boolean enableRating = false;
    /**
     * AdFactoryM.getCMake returns "-2" when this is 99.
     */
    int subVersions = 0;
    String fbserver = "";
    private int versionCode;
    private List<AVipBuyBean> vipList;



    public List<AVipBuyBean> geVipList() {
        return vipList;
    }

    public void setVipList(List<AVipBuyBean> vipList) {
        this.vipList = vipList;
    }

    public Map<String, AdSpaceList> getAdSpace() {
        return adSpace;
    }


    public void setEnableAds2(boolean enableAds2) {
        this.enableAds2 = enableAds2;
    }

    public boolean getEnableAds2() {
        return enableAds2;
    }

    public void setAdSpace(Map<String, AdSpaceList> adSpace) {
        this.adSpace = adSpace;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setFreeTime(int freeTime) {
        this.freeTime = freeTime;
    }

    public int getFreeTime() {
        return freeTime;
    }

    public void setEnableRating(boolean enableRating) {
        this.enableRating = enableRating;
    }

    public boolean getEnableRating() {
        return enableRating;
    }

    public int getSubVersions() {
        return subVersions;
    }

    public void setSubVersions(int subVersions) {
        this.subVersions = subVersions;
    }

    public void setFbserver(String fbserver) {
        this.fbserver = fbserver;
    }

    public String getFbserver() {
        return fbserver;
    }
}
