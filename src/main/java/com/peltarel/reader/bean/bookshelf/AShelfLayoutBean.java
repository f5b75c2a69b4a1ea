/*
 * Serializable holder for a list of AShelfData entries alongside a separate list of HomeBook
 * entries. Both are plain get/set fields kept independently; nothing here links or validates the
 * two lists.
 */
package com.peltarel.reader.bean.bookshelf;

import com.peltarel.reader.bean.homeData.HomeBook;

import java.io.Serializable;
import java.util.List;

public class AShelfLayoutBean implements Serializable {

  private static final long serialVersionUID = 5096410396388270068L;

  private List<AShelfData> shelfList ;

  private List<HomeBook> topRecommendList ;

  public List<AShelfData> getShelfList() {
    return shelfList;
  }

  public void setShelfList(List<AShelfData> shelfList) {
    this.shelfList = shelfList;
  }

  public List<HomeBook> getTopRecommendList() {
    return topRecommendList;
  }

  public void setTopRecommendList(List<HomeBook> topRecommendList) {
    this.topRecommendList = topRecommendList;
  }
}
