/*
 * Holds a position in a book (book id, chapter index, chapter id and page position) and saves or
 * loads one such record as a Java-serialized file. save writes the whole object to a path; read
 * returns the object stored at that path, or null when the file is absent or cannot be read back
 * as an AHistoryBean.
 */
package com.peltarel.reader.bean.bookDetail;

import com.peltarel.reader.utils.AFileUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class AHistoryBean implements Serializable {

   private static final long serialVersionUID = -8142241673226088127L;

   private int chapter = 0;
   private int pagePos = 0;
   private long chapterId = 0;
   private String bookId;

   public AHistoryBean() {
   }

   /**
    * Parameter order differs from field order: bookId, then chapterId, then chapter index and page
    * position.
    */
   public AHistoryBean(String bookId , long chapterId , int chapter, int pagePos ) {
      this.bookId = bookId;
      this.chapter = chapter;
      this.pagePos = pagePos;
      this.chapterId = chapterId;
   }

   public long getChapterId() {
      return chapterId;
   }

   public void setChapterId(long chapterId) {
      this.chapterId = chapterId;
   }

   public String getBookId() {
      return bookId;
   }

   public void setBookId(String bookId) {
      this.bookId = bookId;
   }

   public int getChapter() {
      return chapter;
   }

   public void setChapter(int chapter) {
      this.chapter = chapter;
   }

   public int getPagePos() {
      return pagePos;
   }

   public void setPagePos(int pagePos) {
      this.pagePos = pagePos;
   }

   /**
    * Overwrites any file at strPath. Any exception is printed and not rethrown, so the caller
    * cannot tell whether the write succeeded.
    */
   public static void save(String strPath, AHistoryBean instance) {
      // try-with-resources closes the object stream and then the file stream, in reverse order of
      // opening, even when writeObject throws.
      try (FileOutputStream fos = new FileOutputStream(strPath);
           ObjectOutputStream ou = new ObjectOutputStream(fos)) {
         ou.writeObject(instance);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public static AHistoryBean read(String strPath) {
      // Returns null without opening a stream when the file is absent; a file that exists but
      // holds other data still ends in null through the catch below.
      if (!AFileUtils.isExistsFile(strPath)) {
         return null;
      }
      AHistoryBean bean = null;
      try (FileInputStream fis = new FileInputStream(strPath);
           ObjectInputStream ou = new ObjectInputStream(fis)) {
         // A file holding another class throws ClassCastException here, which the catch also turns
         // into a null result.
         bean = (AHistoryBean) ou.readObject();
      } catch (Exception e) {
         e.printStackTrace();
      }
      return bean;
   }
}
