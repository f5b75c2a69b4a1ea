/*
 * Serializable bean for one ad platform entry in an ad space, filled by Gson from the ads
 * configuration JSON. ABaseInterstitial.createAds reads adType and layoutType to pick the ad
 * class, reads platformProportion as a 0–100 traffic share, and reads platformIntervals as the
 * cached ad's lifetime in seconds.
 */
package com.peltarel.reader.ads;

import java.io.Serializable;

public class AdPLatformData implements Serializable {
    /**
     * A fixed version ID keeps serialized instances readable across builds while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1351489006959048248L;
    private String platformId;
    private String adType;
    private String layoutType;
    private boolean nextAdEnable;
    /**
     * For entry 0 this is compared with a random draw from 0 to 99 in createAds; a value of 0 on
     * the chosen entry means no ad is created.
     */
    private int platformProportion;
    /**
     * Seconds; getCacheTime turns it into milliseconds as a long.
     */
    private int platformIntervals;

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public boolean getNextAdEnable() {
        return nextAdEnable;
    }

    public void setNextAdEnable(boolean nextAdEnable) {
        this.nextAdEnable = nextAdEnable;
    }

    public int getPlatformProportion() {
        return platformProportion;
    }

    public void setPlatformProportion(int platformProportion) {
        this.platformProportion = platformProportion;
    }

    public int getPlatformIntervals() {
        return platformIntervals;
    }

    public void setPlatformIntervals(int platformIntervals) {
        this.platformIntervals = platformIntervals;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

}
