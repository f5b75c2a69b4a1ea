/*
 * Serializable result of a daily check-in: the amount added, a VIP flag, two balances, a gift code
 * and whether an interstitial ad should be shown, each read and written through plain accessors.
 */
package com.peltarel.reader.bean.wealCenter;

import java.io.Serializable;

public class ADailyCheckBean implements Serializable {

    private static final long serialVersionUID = -2038193462255619359L;

    private int addCount;        //赠送币量
    private boolean vip;          //是否vip

    private int bidBalance;
    private int couponBalance;  //赠送的币量

    /**
     * The explicit false matches the Java default, so a result that never sets this keeps
     * interstitial ads off.
     */
    private boolean showInterstitialAds = false;

    /**
     * Has no behaviour attached in this class; like the other ints it reads 0 when never set.
     */
    private int giftCode;

    public int getAddCount() {
        return addCount;
    }

    public void setAddCount(int addCount) {
        this.addCount = addCount;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public int getBidBalance() {
        return bidBalance;
    }

    public void setBidBalance(int bidBalance) {
        this.bidBalance = bidBalance;
    }

    public int getCouponBalance() {
        return couponBalance;
    }

    public void setCouponBalance(int couponBalance) {
        this.couponBalance = couponBalance;
    }

    public int getGiftCode() {
        return giftCode;
    }

    public void setGiftCode(int giftCode) {
        this.giftCode = giftCode;
    }

    public boolean isShowInterstitialAds() {
        return showInterstitialAds;
    }

    public void setShowInterstitialAds(boolean showInterstitialAds) {
        this.showInterstitialAds = showInterstitialAds;
    }
}
