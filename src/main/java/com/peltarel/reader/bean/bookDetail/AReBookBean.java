/*
 * Serializable model of one recommended book, the element type of ARebookList. It holds identity,
 * name, author, cover, badge, score, category name, word count, intro, completion state, view
 * count and tags, plus a sample made of a title, a paragraph and the title and id of the next
 * chapter. Apart from isCompleteBook and getBookStringId, every method only reads or writes one
 * field.
 */
package com.peltarel.reader.bean.bookDetail;

import java.io.Serializable;
import java.util.List;

public class AReBookBean implements Serializable {

   private static final long serialVersionUID = 9063817276066136692L;

   private long bookId;
   private String bookName;
   private String author;
   private String cover;
   private String badge;
   /**
    * Score held as text, unlike the int score in ADataBean, so callers must parse it before any
    * arithmetic.
    */
   private String bookScore;
   private String cateName;
   private int wordCount;
   private String intro;
   private int bookCompleteState;
   private long views;
   /**
    * Tags are plain strings here, whereas ADataBean holds ABookTag objects.
    */
   private List<String> bookTags;

   private String sampleTitle;
   private String sampleParagraph;
   private String sampleNextChapterTitle;
   /**
    * Id of the chapter after the sample; it is 0 until set.
    */
   private long sampleNextChapterId;


   public long getViews() {
      return views;
   }

   public void setBookTags(List<String> bookTags) {
      this.bookTags = bookTags;
   }

   public List<String> getBookTags() {
      return bookTags;
   }

   public void setViews(long views) {
      this.views = views;
   }

   public void setBookCompleteState(int bookCompleteState) {
      this.bookCompleteState = bookCompleteState;
   }

   public int getBookCompleteState() {
      return bookCompleteState;
   }

   /**
    * True only for bookCompleteState 1, the same rule as ADataBean.isCompleteBook; the default of
    * 0 reads as not complete.
    */
   public boolean isCompleteBook() {
      return getBookCompleteState() == 1;
   }

   public int getWordCount() {
      return wordCount;
   }

   public void setWordCount(int wordCount) {
      this.wordCount = wordCount;
   }

   public long getBookId() {
      return bookId;
   }
   /**
    * E.g. bookId 987 gives "987"; an unset id gives "0".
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


   public String getAuthor() {
      return author;
   }

   public void setAuthor(String author) {
      this.author = author;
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

   public String getCateName() {
      return cateName;
   }

   public void setCateName(String cateName) {
      this.cateName = cateName;
   }

   public String getBookScore() {
      return bookScore;
   }

   public void setBookScore(String bookScore) {
      this.bookScore = bookScore;
   }

   public String getBadge() {
      return badge;
   }

   public void setBadge(String badge) {
      this.badge = badge;
   }


   public String getSampleTitle() {
      return sampleTitle;
   }

   public void setSampleTitle(String sampleTitle) {
      this.sampleTitle = sampleTitle;
   }

   public String getSampleParagraph() {
      return sampleParagraph;
   }

   public void setSampleParagraph(String sampleParagraph) {
      this.sampleParagraph = sampleParagraph;
   }

   public String getSampleNextChapterTitle(){
      return sampleNextChapterTitle;
   }

   public void setSampleNextChapterTitle(String sampleNextChapterTitle) {
      this.sampleNextChapterTitle = sampleNextChapterTitle;
   }

   public long getSampleNextChapterId() {
      return sampleNextChapterId;
   }

   public void setSampleNextChapterId(long sampleNextChapterId) {
      this.sampleNextChapterId = sampleNextChapterId;
   }
}
