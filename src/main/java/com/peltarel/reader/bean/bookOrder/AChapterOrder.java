/*
 * Serializable value object holding a long chapterId and four int fields: two balances, a consume
 * count and a chapter index. Each is a plain get/set pair with no checks, so unset fields read as
 * 0.
 */
package com.peltarel.reader.bean.bookOrder;

import java.io.Serializable;

public class AChapterOrder implements Serializable {

  private static final long serialVersionUID = -9216252474265107768L;

  private long chapterId ;

  /**
   * Kept separate from couponBalance; nothing in this class combines or converts the two.
   */
  private int bidBalance ;

  private int couponBalance ;

  private int consumeCount ;

  private int chapterIndex ;

  public long getChapterId() {
    return chapterId;
  }

  public void setChapterId(long chapterId) {
    this.chapterId = chapterId;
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

  public int getConsumeCount() {
    return consumeCount;
  }

  public void setConsumeCount(int consumeCount) {
    this.consumeCount = consumeCount;
  }

  public void setChapterIndex(int chapterIndex) {
    this.chapterIndex = chapterIndex;
  }

  public int getChapterIndex() {
    return chapterIndex;
  }
}
