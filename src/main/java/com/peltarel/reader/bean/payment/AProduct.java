/*
 * Models one purchasable product: its id, the coins it grants, its coupon counts, its price
 * strings and an order id. Most fields are package-private, so ARecProduct in the same package
 * reads them directly. getTotalGifts sums the gift counts, and ARecProduct overrides it.
 */
package com.peltarel.reader.bean.payment;

import java.io.Serializable;

public class AProduct implements Serializable {
    private static final long serialVersionUID = -4893405475757068526L;
    private int totalCouponCount;

    String id;
    int bidCount;
    int couponCount;
    int vipCouponCount;
    String price;
    /**
     * Starts as an empty string, while price stays null until it is set.
     */
    String priceGP = "";
    /**
     * Starts at -1 until code assigns an order id.
     */
    public long orderId = -1;

    /**
     * Adds only the regular and vip coupon counts, e.g. 10 and 5 give 15; totalCouponCount is kept
     * separately and is not part of this sum.
     */
    public int getTotalGifts() {
        return couponCount + vipCouponCount;
    }

    public int getTotalCouponCount() {
        return totalCouponCount;
    }

    public void setTotalCouponCount(int totalCouponCount) {
        this.totalCouponCount = totalCouponCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getBidCount() {
        return bidCount;
    }

    public void setBidCount(int bidCount) {
        this.bidCount = bidCount;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public int getVipCouponCount() {
        return vipCouponCount;
    }

    public void setVipCouponCount(int vipCouponCount) {
        this.vipCouponCount = vipCouponCount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceGP() {
        return priceGP;
    }

    public void setPriceGP(String priceGP) {
        this.priceGP = priceGP;
    }
}
