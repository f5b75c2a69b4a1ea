/*
 * Serializable holder pairing a list of ASubCategoryBean entries with a long expiry value; both
 * are plain get/set fields stored as given, so a null list or a zero timestamp passes through
 * unchanged.
 */
package com.peltarel.reader.bean.bookFetured;

import com.peltarel.reader.bean.ASubCategoryBean;

import java.io.Serializable;
import java.util.List;

public class ATopDataBean implements Serializable {

  private static final long serialVersionUID = -4709480997090297708L;

  private List<ASubCategoryBean> books ;

  private long expireTimestamp ;

  public List<ASubCategoryBean> getBooks() {
    return books;
  }

  public void setBooks(List<ASubCategoryBean> books) {
    this.books = books;
  }

  public long getExpireTimestamp() {
    return expireTimestamp;
  }

  public void setExpireTimestamp(long expireTimestamp) {
    this.expireTimestamp = expireTimestamp;
  }
}
