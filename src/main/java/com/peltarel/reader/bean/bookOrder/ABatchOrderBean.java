/*
 * Serializable value object with a long chapterId and five int fields (size, two balances,
 * chapterIndex, consumeCount), each exposed by a plain getter and setter. Setters store values
 * unchecked, so negatives are kept and any field never set reads as 0. It has the same fields as
 * AChapterOrder plus size.
 */
package com.peltarel.reader.bean.bookOrder;

import java.io.Serializable;

public class ABatchOrderBean implements Serializable {

  private static final long serialVersionUID = -5813226087671011946L;

  private long chapterId ;

  /**
   * The only field that AChapterOrder does not carry.
   */
  private int size ;

  private int bidBalance ;

  private int couponBalance ;

  private int chapterIndex ;

  private int consumeCount ;

  public long getChapterId() {
    return chapterId;
  }

  public void setChapterId(long chapterId) {
    this.chapterId = chapterId;
  }

  public int getSize() {
    return size;
  }

  public void setSize(int size) {
    this.size = size;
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

  public void setChapterIndex(int chapterIndex) {
    this.chapterIndex = chapterIndex;
  }

  public int getChapterIndex() {
    return chapterIndex;
  }

  public void setConsumeCount(int consumeCount) {
    this.consumeCount = consumeCount;
  }

  public int getConsumeCount() {
    return consumeCount;
  }
}
