/*
 * Serializable reading-history row holding the book's id, title and cover, the last chapter read
 * with its index and page, and a creation time in seconds. Besides plain accessors, clone turns
 * the row into an AHistoryBean that carries only the reading position.
 */
package com.peltarel.reader.bean.bookshelf;

import com.peltarel.reader.bean.bookDetail.AHistoryBean;

import java.io.Serializable;

/**
 * One row of the reading history (GET /statistic/read_history); local shelf entries are mapped
 * into it too.
 */
public class AReadHistory implements Serializable {
    private static final long serialVersionUID = 7336982098335105353L;

    private long bookId;
    private String bookTitle;
    private String bookCover;
    private long chapterId;
    private String chapterTitle;
    /**
     * chapterIndex and page are stored separately from chapterId, and nothing here keeps the three
     * consistent.
     */
    private int chapterIndex;
    private int page;
    // 秒
    private long createTs;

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

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * The value is in seconds, unlike the millisecond timestamps of the ledger rows; multiply by
     * 1000 before treating it as epoch milliseconds, for example 1700000000 becomes 1700000000000.
     */
    public long getCreateTs() {
        return createTs;
    }

    public void setCreateTs(long createTs) {
        this.createTs = createTs;
    }

    /**
     * Reading position record for this book: chapter id, chapter index and page.
     */
    @Override
    public AHistoryBean clone() {
        // Builds a new AHistoryBean rather than copying this object. The book id becomes a string,
        // for example 42 gives "42", and the title, cover, chapter title and createTs are left
        // out.
        return new AHistoryBean(bookId + "", chapterId, chapterIndex, page);
    }
}
