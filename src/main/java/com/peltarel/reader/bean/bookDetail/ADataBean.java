package com.peltarel.reader.bean.bookDetail;

import com.peltarel.reader.bean.homeData.HomeBook;

import java.io.Serializable;
import java.util.List;

public class ADataBean implements Serializable {

   private static final long serialVersionUID = 1717063625571481763L;

   private List<HomeBook> recommendBooks;
   private ACopyrightInfo copyrightInfo ;

   /**
    * Stored as a long; getBookStringId gives the text form.
    */
   private long bookId;
   private String bookName;
   private String bookAuthor;
   private String cateString;
   private String intro;
   private int wordCount;

   private String cover;

   private String lastUpdateChapterName;
   /**
    * Numeric category, kept apart from cateString; nothing here ties the two together.
    */
   private int cate;
   private int bookCompleteState;
   private boolean limitFree;

   private long views = 0;

   private List<ABookTag> tags;

   private String editorWords;

   private ABookSeries bookSeries;

   private String authorId;

   private List<HomeBook> editorBooks;

   /**
    * Set separately from comments, so it can differ from comments.size(); nothing here keeps them
    * in step.
    */
   private int commentTotalSize = 0;

   private int score = 0;

   private List<AComment> comments;

    public ACopyrightInfo getCopyrightInfo() {
        return copyrightInfo;
    }

    public void setCopyrightInfo(ACopyrightInfo copyrightInfo) {
        this.copyrightInfo = copyrightInfo;
    }

    public String getAuthorId() {
      return authorId;
   }

   public void setAuthorId(String authorId) {
      this.authorId = authorId;
   }



   public void setBookSeries(ABookSeries bookSeries) {
      this.bookSeries = bookSeries;
   }

   public ABookSeries getBookSeries() {
      return bookSeries;
   }

   public List<HomeBook> getEditorBooks() {
      return editorBooks;
   }

   public void setEditorBooks(List<HomeBook> editorBooks) {
      this.editorBooks = editorBooks;
   }



   /**
    * Stores the given list reference itself.
    */
   public void setComments(List<AComment> comment) {
      this.comments= comment;
   }

   public List<AComment> getComments() {
      return comments;
   }

   public int getScore() {
      return score;
   }

   public void setScore(int score) {
      this.score = score;
   }

   public int getCommentTotalSize() {
      return commentTotalSize;
   }

   public void setCommentTotalSize(int commentTotalSize) {
      this.commentTotalSize = commentTotalSize;
   }

   public String getEditorWords(){
      return editorWords;
   }

   public void setEditorWords(String editorWords) {
      this.editorWords = editorWords;
   }

   public long getViews() {
      return views;
   }

   public void setTags(List<ABookTag> tags) {
      this.tags = tags;
   }

   public List<ABookTag> getTags() {
      return tags;
   }

   public void setViews(long views) {
      this.views = views;
   }

   public boolean isLimitFree() {
      return limitFree;
   }

   public void setLimitFree(boolean limitFree) {
      this.limitFree = limitFree;
   }

   public void setBookCompleteState(int bookCompleteState) {
      this.bookCompleteState = bookCompleteState;
   }

   public int getBookCompleteState() {
      return bookCompleteState;
   }

   /**
    * Returns true only when bookCompleteState equals 1; e.g. 0 or 2 both give false. Because the
    * field defaults to 0, a bean whose state was never set reads as not complete.
    */
   public boolean isCompleteBook() {
      return getBookCompleteState() == 1;
   }

   /**
    * An ordinary field despite being declared among the methods; it is false until
    * setHasAddShelf(true) is called.
    */
   private boolean hasAddShelf;

   public boolean isHasAddShelf() {
      return hasAddShelf;
   }

   public void setHasAddShelf(boolean hasAddShelf) {
      this.hasAddShelf = hasAddShelf;
   }

   public List<HomeBook> getRecommendBooks() {
      return recommendBooks;
   }

   public int getWordCount() {
      return wordCount;
   }

   public void setWordCount(int wordCount) {
      this.wordCount = wordCount;
   }

   public void setRecommendBooks(List<HomeBook> recommendBooks) {
      this.recommendBooks = recommendBooks;
   }


   public long getBookId() {
      return bookId;
   }
   /**
    * Decimal text of bookId, e.g. 12345 gives "12345"; an unset id gives "0".
    */
   public String getBookStringId() {
      return String.valueOf(bookId);
   }
   public void setBookId(long bookId) {
      this.bookId = bookId;
   }

   public String getBookName() {
      return bookName;
   }

   public void setBookName(String bookName) {
      this.bookName = bookName;
   }


   public String getBookAuthor() {
      return bookAuthor;
   }

   public void setBookAuthor(String bookAuthor) {
      this.bookAuthor = bookAuthor;
   }

   public String getCateString() {
      return cateString;
   }

   public void setCateString(String cateString) {
      this.cateString = cateString;
   }

   public String getIntro() {
      return intro;
   }

   public void setIntro(String intro) {
      this.intro = intro;
   }


   public String getCover() {
      return cover;
   }

   public void setCover(String cover) {
      this.cover = cover;
   }



   public String getLastUpdateChapterName() {
      return lastUpdateChapterName;
   }

   public void setLastUpdateChapterName(String lastUpdateChapterName) {
      this.lastUpdateChapterName = lastUpdateChapterName;
   }

   public int getCate() {
      return cate;
   }

   public void setCate(int cate) {
      this.cate = cate;
   }

   public int getChapterSize() {
      return chapterSize;
   }

   public void setChapterSize(int chapterSize) {
      this.chapterSize = chapterSize;
   }

   /**
    * Declared after its accessors; like any int field it is 0 until it is set.
    */
   private int chapterSize;
}
