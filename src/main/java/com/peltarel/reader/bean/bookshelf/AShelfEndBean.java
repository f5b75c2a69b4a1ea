/*
 * Serializable wrapper around one list of HomeBook entries; the setter's parameter name differs
 * from the field, but it simply stores the given list, null included.
 */
package com.peltarel.reader.bean.bookshelf;

import com.peltarel.reader.bean.homeData.HomeBook;

import java.io.Serializable;
import java.util.List;

public class AShelfEndBean implements Serializable {

  private static final long serialVersionUID = -150780844024300680L;

  private List<HomeBook> recommendBooks;

  public List<HomeBook> getRecommendBooks() {
    return recommendBooks;
  }

  public void setRecommendBooks(List<HomeBook> topRecommendList) {
    this.recommendBooks = topRecommendList;
  }

}
