/*
 * Stores data for each book as files in its own folder under BookConstant.BOOK_CACHE_PATH: chapter
 * text in "<chapterId>.nb", the reading record in "record.dat" and the chapter table in
 * "chapterlist.dat" as a serialized object. Most saves delete the old file and then write a new
 * one. Read and write failures are printed and swallowed, so callers get null or an unchanged file
 * instead of an exception.
 */
package com.peltarel.reader.model;

import com.peltarel.reader.bean.bookDetail.AChaptersBean;
import com.peltarel.reader.bean.bookDetail.AHistoryBean;
import com.peltarel.reader.bean.bookDetail.ATableBean;
import com.peltarel.reader.common.BookConstant;
import com.peltarel.reader.utils.AFileUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.List;

public class ARepositoryModel {
    private static volatile ARepositoryModel sInstance;

    private ARepositoryModel() {
    }

    public static ARepositoryModel getInstance() {
        if (sInstance == null) {
            synchronized (ARepositoryModel.class) {
                if (sInstance == null) {
                    sInstance = new ARepositoryModel();
                }
            }
        }
        return sInstance;
    }

    /**
     * The path is cache root + bookId + separator + chapterId + ".nb"; for example, book "7" and
     * chapter "12" give root + "7/12.nb". isChapterCached and isChapterExpired build the same
     * path, so all three must change together.
     */
    public static File getBookFile(String bookId, String chapterId) {
        String durPageFilePath = BookConstant.BOOK_CACHE_PATH
                + bookId + File.separator
                + chapterId + ".nb";
        return AFileUtils.getFile(durPageFilePath);
    }

    /**
     * savechapter
     */
    public void saveChapterInfo(String bookId, String chapterId, String content) {
        //get file
        File chapterFile = getBookFile(bookId, chapterId);

        if (chapterFile.exists() && chapterFile.isFile()) {
            chapterFile.delete();
        }

        BufferedWriter bw = null;
        try {
            // The writer is closed through AFileUtils.close in finally whether or not writing
            // succeeds; an IOException is only printed.
            bw = new BufferedWriter(new FileWriter(chapterFile));
            bw.write(content);
            bw.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            AFileUtils.close(bw);
        }
    }

    /**
     *  file exist
     */
    public static boolean isChapterCached(String bookId, String chapterId) {
        // Any exception while checking is reported as not cached.
        boolean exist = false;
        try {
            String durpageFile = BookConstant.BOOK_CACHE_PATH
                    + bookId + File.separator
                    + chapterId + ".nb";
            File file = new File(durpageFile);
            exist = file.exists();
        }catch (Exception ignored) {
        }
        return exist;
    }

    /**
     * Cache expired
     */
    public static boolean isChapterExpired(String bookId, String chapterId) {
        String durPageFilePath = BookConstant.BOOK_CACHE_PATH
                + bookId + File.separator
                + chapterId + ".nb";
        File chapterFile = new File(durPageFilePath);
        // A missing chapter file counts as expired.
        if (!chapterFile.exists())
            return true;
        try {
            //Get the updated date
            Date chapterTime = new Date(chapterFile.lastModified());
            Date today = new Date();
            // A gap of 0 or 1 from AFileUtils.getGapCount, between the file's last-modified time
            // and now, keeps the chapter; 2 or more marks it expired. An exception counts as not
            // expired.
            int gap   =  AFileUtils.getGapCount(chapterTime, today);
            if (gap <= 1) {
                return false;
            }else {
                return  true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //Cache expired
    public static boolean isCacheExpired(String bookId) {
        return true;
    }

    /**
     * Book history reading
     */
    public AHistoryBean getBookRecord(String bookId) {
        // Returns null when the book has no record file; otherwise AHistoryBean.read parses it.
        String sbPath = BookConstant.BOOK_CACHE_PATH  + bookId + File.separator + "record.dat";
        File sbFile = new File(sbPath);
        if (!sbFile.exists()) {
            return null;
        }
        return AHistoryBean.read(sbPath);
    }

    /**
     *  Update reading progress
     */
    public void saveBookRecord(AHistoryBean history) {
        // The book folder is created before saving, so the first record for a new book can be
        // written.
        String sbPath = BookConstant.BOOK_CACHE_PATH  + history.getBookId() + File.separator + "record.dat";
        //Delete old file
        AFileUtils.deleteSingleFile(sbPath);
        //Create a new file
        AFileUtils.createDir(BookConstant.BOOK_CACHE_PATH  + history.getBookId());
        //save record
        AHistoryBean.save(sbPath, history);
    }

    //Inthemiddleofthebook
    public void skipToChapter(int payState, String bookId, long newPos) {
        // Replaces any saved record with a new one holding this position and payState, with the
        // last field set to 0.
        AHistoryBean history = new AHistoryBean(bookId, newPos, payState, 0);
        saveBookRecord(history);
    }

    /**
     * Localchapterlist
     */
    public ATableBean getBookChapter(String bookId) {
        // Returns null when the file is missing or unreadable, or does not hold an ATableBean.
        ATableBean chapterTableEntity = null;
        String sbPath = BookConstant.BOOK_CACHE_PATH  + bookId + File.separator + "chapterlist.dat";
        FileInputStream fi = null;
        try {
            //use IO flow read file
            fi = new FileInputStream(sbPath);
            ObjectInputStream si = new ObjectInputStream(fi);
            chapterTableEntity = (ATableBean) si.readObject();
            si.close();
        }catch (Exception e) {
            e.printStackTrace();
        } finally {
            AFileUtils.close(fi);
        }
        return chapterTableEntity;
    }

    /**
     * Update
     */
    public void updateBookChapter(String bookId, int tagindex, int total) {
        //Judge whether exist in chapterlist
        ATableBean chapterTableEntity = getBookChapter(bookId);
        // If the table cannot be read, nothing is changed or saved.
        if (null != chapterTableEntity) {
            List<AChaptersBean> chaptersBeanList = chapterTableEntity.getChapters();
            if (null != chaptersBeanList) {
                // Sets payState to 1 on chapters tagindex through tagindex + total - 1; for
                // example, tagindex 5 and total 3 mark indices 5, 6 and 7. The whole table is then
                // rewritten, and the range must lie within the list.
                for (int i= tagindex; i < total + tagindex; i++) {
                    chaptersBeanList.get(i).setPayState(1);
                }

                //Update chapterlist
                saveBookChapter(chapterTableEntity, bookId);
            }
        }
    }

    public void saveBookChapter(ATableBean chapterTableEntity, String bookId) {
        // The table is written as one serialized object, so ATableBean and its chapters must stay
        // serializable for getBookChapter to read them back.
        String sbPath = BookConstant.BOOK_CACHE_PATH  + bookId + File.separator + "chapterlist.dat";
        //delete oldefile
        AFileUtils.deleteSingleFile(sbPath);
        //savenewefile
        AFileUtils.createDir(BookConstant.BOOK_CACHE_PATH  + bookId);
        //use IO flow save write file
        FileOutputStream fo = null;
        try {
            fo = new FileOutputStream(sbPath);
            ObjectOutputStream so = new ObjectOutputStream(fo);
            so.writeObject(chapterTableEntity);
            so.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AFileUtils.close(fo);
        }
    }

    /**
     * Delefile
     */
    public void clearAllBookCache() {
        // Deletes everything under the cache root: chapters, records and chapter tables for every
        // book.
        String catchFile = BookConstant.BOOK_CACHE_PATH + File.separator;
        try {
            AFileUtils.deleteFile(catchFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
