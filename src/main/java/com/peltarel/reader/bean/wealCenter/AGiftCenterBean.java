/*
 * Serializable container for the gift center: the check-in entries as ACheckInBean items, the gift
 * entries as AWealBean items, a validity flag and the interval between reward ads.
 */
package com.peltarel.reader.bean.wealCenter;

import java.io.Serializable;
import java.util.List;

public class AGiftCenterBean implements Serializable {

    private static final long serialVersionUID = 1509978954667410509L;

    /**
     * Both lists stay null until a setter runs, and the getters return the stored reference
     * itself, so callers share and can change the same list.
     */
    private List<ACheckInBean> dailyCheckList;
    private List<AWealBean> dailyGiftList;
    private boolean presentValid;
    /**
     * Defaults to 1800 seconds, that is 30 minutes, when never set.
     */
    private int rewardAdInterval = 1800; // 单位秒

    public List<ACheckInBean> getDailyCheckList() {
        return dailyCheckList;
    }

    public void setDailyCheckList(List<ACheckInBean> dailyCheckList) {
        this.dailyCheckList = dailyCheckList;
    }

    public List<AWealBean> getDailyGiftList() {
        return dailyGiftList;
    }

    public void setDailyGiftList(List<AWealBean> dailyGiftList) {
        this.dailyGiftList = dailyGiftList;
    }

    public boolean isPresentValid() {
        return presentValid;
    }

    public void setPresentValid(boolean presentValid) {
        this.presentValid = presentValid;
    }

    public int getRewardAdInterval() {
        return rewardAdInterval;
    }

    public void setRewardAdInterval(int rewardAdInterval) {
        this.rewardAdInterval = rewardAdInterval;
    }
}
