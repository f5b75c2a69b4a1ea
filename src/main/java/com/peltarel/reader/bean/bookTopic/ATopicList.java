/*
 * Serializable holder pairing a cover string with a list of ASubCategoryBean entries; both are
 * plain get/set fields stored as given, so either may be null until set.
 */
package com.peltarel.reader.bean.bookTopic;

import com.peltarel.reader.bean.ASubCategoryBean;

import java.io.Serializable;
import java.util.List;

public class ATopicList implements Serializable {

  private static final long serialVersionUID = -3198062580165564971L;

  private String listCover ;

  private List<ASubCategoryBean> books ;

  public String getListCover() {
    return listCover;
  }

  public void setListCover(String listCover) {
    this.listCover = listCover;
  }

  public List<ASubCategoryBean> getBooks() {
    return books;
  }

  public void setBooks(List<ASubCategoryBean> books) {
    this.books = books;
  }
}
