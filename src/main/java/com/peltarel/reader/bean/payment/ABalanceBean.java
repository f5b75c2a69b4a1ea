/*
 * Holds a snapshot of the user's account: the two balances, a vip flag and an ads flag, and a
 * product id with its price string. All fields are private and have setters and getters. The ads
 * flag is read through isEnableAds rather than a getter named after the field.
 */
package com.peltarel.reader.bean.payment;

import java.io.Serializable;

public class ABalanceBean implements Serializable {
    private static final long serialVersionUID = 2964242722280523417L;

    private int bidBalance;
    private int couponBalance;
    private boolean vip;
    private boolean ads;
    private String productId;
    private String price;
    public boolean isVip() {
        return vip;
    }

    public void setAds(boolean ads) {
        this.ads = ads;
    }

    /**
     * Returns the value last passed to setAds; false until set.
     */
    public boolean isEnableAds() {
        return ads;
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
    public void setProductId(String productId) { this.productId = productId; }
    public String getProductId() { return productId; }
    public void setPrice(String price) {
        this.price = price;
    }
    public String getPrice() { return price; }
}
