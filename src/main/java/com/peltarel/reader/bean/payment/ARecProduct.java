/*
 * Extends a product with a promotion type, a countdown length and an extra coupon count, and that
 * extra count is added to its total gifts.
 */
package com.peltarel.reader.bean.payment;

public class ARecProduct extends AProduct {
    private long countDownSeconds;
    private String type;
    private int moreCouponCount;

    public void setMoreCouponCount(int moreCouponCount) {
        this.moreCouponCount = moreCouponCount;
    }

    public int getMoreCouponCount() {
        return this.moreCouponCount;
    }

    public void setCountDownSeconds(long countDownSeconds){
        this.countDownSeconds = countDownSeconds;
    }

    /**
     * Stores seconds but returns milliseconds, e.g. 90 becomes 90000.
     */
    public long getCountDownSeconds(){
        return  countDownSeconds * 1000;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int getTotalGifts() {
        return couponCount + vipCouponCount + moreCouponCount;
    }

    /**
     * The match ignores case, so "REC" also counts; a null type gives false.
     */
    public boolean isRec(){
        if ("rec".equalsIgnoreCase(type)) {
            return true;
        }
        return false;
    }

    public boolean isCountdown(){
        if ("countdown".equalsIgnoreCase(type)) {
            return true;
        }
        return false;
    }
}
