/*
 * Holds one chapter's purchase state for the reader: the chapter's id and index, the previous
 * chapter's id and index, the user's two balances, this chapter's cost and its original cost, and
 * a vip flag. Setters fill it and getters read it back. Two derived methods turn the balances into
 * a purchase check and a display string. It is Serializable so the whole object can be passed or
 * stored at once.
 */
package com.peltarel.reader.bean.chapterDetail;

import java.io.Serializable;

public class AChapterConfig implements Serializable {

    private static final long serialVersionUID = -3017100223537638678L;

    private long chapterId;
    //用户现有书币
    private int bidBalance;
    //用户现有书豆
    private int couponBalance;
    //本章消耗数
    private int consumeCount;
    //是否vip等级
    private boolean vip;
    //章节索引
    private int chapterIndex;
    //上一章章节索引
    private int lastChapterIndex;
    //上一章节ID
    private long lastChapterId;
    //原始消耗的值
    private int originConsumeCount;

    public long geChapterId() {
        return chapterId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    /**
     * Returns the chapter id as decimal text, e.g. 1024 gives "1024".
     */
    public String getStringId() {
        return chapterId + "";
    }

    public void setBidBalance(int bidBalance) {
        this.bidBalance = bidBalance;
    }

    public int getBidBalance() {
        return bidBalance;
    }

    public void setCouponBalance(int couponBalance) {
        this.couponBalance = couponBalance;
    }

    public int getCouponBalance() {
        return couponBalance;
    }

    public void setConsumeCount(int cousumeBalance) {
        this.consumeCount = cousumeBalance;
    }

    public int getConsumeCount() {
        return consumeCount;
    }

    public void setChapterIndex(int chapterIndex){
        this.chapterIndex=chapterIndex;
    }

    public int getChapterIndex(){
        return this.chapterIndex;
    }

    /**
     * Only the coin balance is compared with this chapter's cost; the coupon balance is ignored.
     * For example, a balance of 30 with a cost of 30 gives true, and a balance of 29 gives false.
     */
    public boolean isInvest() {
        return bidBalance >= consumeCount;
    }

    public void setLastChapterId(long lastChapterId) {
        this.lastChapterId = lastChapterId;
    }

    public long getLastChapterId() {
        return lastChapterId;
    }

    public void setLastChapterIndex(int lastChapterIndex) {
        this.lastChapterIndex = lastChapterIndex;
    }

    public int getLastChapterIndex() {
        return lastChapterIndex;
    }

    public void setOriginConsumeCount(int originConsumeCount) {
        this.originConsumeCount = originConsumeCount;
    }

    public int getOriginConsumeCount() {
        return originConsumeCount;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean getVip() {
        return vip;
    }

    /**
     * Joins both balances with their unit labels, e.g. 120 coins and 5 coupons give "120書幣(5書豆)".
     */
    public String getTextBalance(){
        return bidBalance+"書幣"+"("+couponBalance+"書豆"+")";
    }
}
