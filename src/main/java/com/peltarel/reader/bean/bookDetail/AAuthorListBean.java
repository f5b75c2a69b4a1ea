/*
 * Serializable holder for a list of AAuthorBean entries and a separate total count. Both are set
 * and read through plain accessors, and list stays null until it is set.
 */
package com.peltarel.reader.bean.bookDetail;

import java.io.Serializable;
import java.util.List;

public class AAuthorListBean implements Serializable {

   private static final long serialVersionUID = 6496690291835731452L;
   private int totalSize;
   private List<AAuthorBean> list;



   public void setTotalSiz(int totalSize) {
      this.totalSize = totalSize;
   }

   public int getTotalSize() {
      return totalSize;
   }

   public void setList(List<AAuthorBean> list) {
      this.list = list;
   }

   public List<AAuthorBean> getList() {
      return list;
   }
}
