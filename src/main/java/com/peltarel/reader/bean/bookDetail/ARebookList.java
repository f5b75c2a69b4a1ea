/*
 * Serializable wrapper that pairs a list of AReBookBean recommendations with an ABookSeries; both
 * stay null until they are set.
 */
package com.peltarel.reader.bean.bookDetail;

import java.io.Serializable;
import java.util.List;

public class ARebookList implements Serializable {


   private static final long serialVersionUID = -734576928718177488L;
   private List<AReBookBean> recommendBooks;

   public List<AReBookBean> getRecommendBooks() {
      return recommendBooks;
   }

   /**
    * The parameter named chapters holds the recommended books.
    */
   public void setRecommendBooks(List<AReBookBean> chapters) {
      this.recommendBooks = chapters;
   }



   public void setBookSeries(ABookSeries bookSeries) {
      this.bookSeries = bookSeries;
   }

   public ABookSeries getBookSeries() {
      return bookSeries;
   }

   /**
    * Declared after its accessors; it is null until setBookSeries is called.
    */
   private ABookSeries bookSeries;
}
