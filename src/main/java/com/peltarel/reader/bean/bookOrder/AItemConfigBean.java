/*
 * Serializable record keyed by a chapterId, holding a startIndex and size, an original and a
 * discounted count, and a code string. Besides plain accessors, it derives a string id, an end
 * position and an equality flag from those fields, all computed on each call rather than stored.
 */
package com.peltarel.reader.bean.bookOrder;

import java.io.Serializable;

public class AItemConfigBean implements Serializable {

  private static final long serialVersionUID = 6562877918992605440L;

  private long chapterId ;

  private int size ;

  private int originResourceCount ;

  private int discountResourceCount ;

  private int startIndex ;

  private String code ;

  /**
   * String form of chapterId by concatenation, e.g. 1024 gives "1024"; the result is never null.
   */
  public String getStringId(){
    return chapterId + "";
  }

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

  public int getOriginResourceCount() {
    return originResourceCount;
  }

  public void setOriginResourceCount(int originResourceCount) {
    this.originResourceCount = originResourceCount;
  }

  public int getDiscountResourceCount() {
    return discountResourceCount;
  }

  public void setDiscountResourceCount(int discountResourceCount) {
    this.discountResourceCount = discountResourceCount;
  }

  public int getStartIndex() {
    return startIndex;
  }

  public void setStartIndex(int startIndex) {
    this.startIndex = startIndex;
  }

  /**
   * Sum of startIndex and size, e.g. startIndex 10 with size 5 gives 15.
   */
  public int getLastPos(){
    return startIndex + size ;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public String getCode() {
    return code;
  }

  /**
   * True only when both counts are equal, e.g. 50 and 50; a difference in either direction gives
   * false.
   */
  public boolean isNoOFF(){
    return originResourceCount == discountResourceCount ;
  }
}
