/*
 * Serializable shelf entry for one book plus a chapter id, title and size, with two converters
 * into AReco.RecommendBooks. clone copies this entry's book fields and takes the update time and
 * chapter progress from a given local bean, flagging a refresh when the chapter count grew. clone2
 * builds the same object from this entry alone.
 */
package com.peltarel.reader.bean.bookshelf;

import java.io.Serializable;

public class AShelfData implements Serializable {

  private static final long serialVersionUID = -5573661546510105514L;

  private long bookId ;

  private String bookTitle ;

  private String bookCover ;

  //0 未读 1 已读
  private int hasRead ;

  private long chapterId ;

  private String chapterTitle ;

  private int chapterSize ;

  public int getChapterSize() {
    return chapterSize;
  }

  public void setChapterSize(int chapterSize) {
    this.chapterSize = chapterSize;
  }

  public long getBookId() {
    return bookId;
  }

  public void setBookId(long bookId) {
    this.bookId = bookId;
  }

  public String getBookTitle() {
    return bookTitle;
  }

  public void setBookTitle(String bookTitle) {
    this.bookTitle = bookTitle;
  }

  public String getBookCover() {
    return bookCover;
  }

  public void setBookCover(String bookCover) {
    this.bookCover = bookCover;
  }

  public int getHasRead() {
    return hasRead;
  }

  public void setHasRead(int hasRead) {
    this.hasRead = hasRead;
  }

  public long getChapterId() {
    return chapterId;
  }

  public void setChapterId(long chapterId) {
    this.chapterId = chapterId;
  }

  public String getChapterTitle() {
    return chapterTitle;
  }

  public void setChapterTitle(String chapterTitle) {
    this.chapterTitle = chapterTitle;
  }

  /**
   * localBean must be non-null because its fields are read unconditionally; it is only read, and a
   * new bean is returned.
   */
  public AReco.RecommendBooks clone(AReco.RecommendBooks localBean){
    AReco.RecommendBooks bean = new AReco.RecommendBooks();
    bean._id = getBookId() + "";
    // author is filled with the book id too, so _id and author hold the same decimal string.
    bean.author = getBookId() + "" ;
    bean.newChaptersCount = getChapterSize();
    bean.isSeleted = false ;
    bean.isTop = false ;
    bean.cover = getBookCover() ;
    bean.hasCp = false ;
    bean.title = getBookTitle() ;
    // shortIntro repeats the title.
    bean.shortIntro = getBookTitle() ;
    bean.updated = localBean.updated;
    // showRefresh is set only when the new count exceeds a non-zero local count, e.g. 12 against
    // 10 gives true, while 12 against 0 gives false.
    if(bean.newChaptersCount > localBean.newChaptersCount && localBean.newChaptersCount != 0){
      bean.showRefresh = true ;
    }else {
      bean.showRefresh = false ;
    }
    bean.lastReadChapter = localBean.lastReadChapter ;
    bean.lastChapter = localBean.lastChapter ;
    bean.chaptersCount = localBean.chaptersCount ;
    return bean ;

  }

  /**
   * Standalone variant: updated becomes an empty string, and showRefresh, lastReadChapter,
   * lastChapter and chaptersCount are left unassigned, keeping whatever RecommendBooks starts
   * with.
   */
  public AReco.RecommendBooks clone2(){
    AReco.RecommendBooks bean = new AReco.RecommendBooks();
    bean._id = getBookId() + "";
    bean.author = getBookId() + "" ;
    bean.newChaptersCount = getChapterSize();
    bean.isSeleted = false ;
    bean.isTop = false ;
    bean.cover = getBookCover() ;
    bean.hasCp = false ;
    bean.title = getBookTitle() ;
    bean.shortIntro = getBookTitle() ;
    bean.updated = "" ;
    return bean ;

  }

}
