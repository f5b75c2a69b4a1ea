/*
 * Serializable holder for a comment count and a list of AComment entries; totalSize starts at 0,
 * and list stays null until it is set.
 */
package com.peltarel.reader.bean.bookDetail;

import java.io.Serializable;
import java.util.List;

public class ACommentListBean implements Serializable {

   private static final long serialVersionUID = 4773240817971756735L;

   private int totalSize = 0 ;
   private List<AComment> list;

   public int getTotalSize() {
      return totalSize;
   }


   /**
    * The parameter named cate is stored as the comment total.
    */
   public void setTotalSize(int cate) {
      this.totalSize = cate;
   }


   public void setList(List<AComment> list) {
      this.list = list;
   }

   public List<AComment> getList() {
      return list;
   }
}
