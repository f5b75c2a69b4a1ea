/*
 * Serializable record for one entry in a daily check-in row: which day it is, what it awards, and
 * flags for whether it is the current day and whether it is already checked in.
 */
package com.peltarel.reader.bean.wealCenter;

import java.io.Serializable;

public class ACheckInBean implements Serializable {

    private static final long serialVersionUID = -1136854393828284238L;

    private int dayCount;        //赠送签到天数
    private int giftCount;  //赠送的币量

    private boolean isToday;      //是否当天
    private boolean hasCheck;    //是否签到

    public int getDayCount() {
        return dayCount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    /**
     * The accessor pair is named isToday/setToday, so JavaBeans-style introspection sees a
     * property called today while the field itself is isToday.
     */
    public boolean isToday() {
        return isToday;
    }

    public void setToday(boolean today) {
        isToday = today;
    }

    public boolean isHasCheck() {
        return hasCheck;
    }

    public void setHasCheck(boolean hasCheck) {
        this.hasCheck = hasCheck;
    }
}
