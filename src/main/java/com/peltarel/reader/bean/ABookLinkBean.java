/*
 * Serializable holder of the book returned for an app link: id, title, cover, completion state and
 * description, all stored as given through plain getters and setters.
 */
package com.peltarel.reader.bean;

import java.io.Serializable;

/**
 * Book behind an app link (GET /dp/book).
 */
public class ABookLinkBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored copies readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 8771626345795415656L;

    private long bookId;
    private String bookTitle;
    private String bookCover;
    private int bookCompleteState;  // 0 连载 1 完结
    private String bookDesc;

    /**
     * An unset bookId reads as 0, the field default.
     */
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

    public int getBookCompleteState() {
        return bookCompleteState;
    }

    public void setBookCompleteState(int bookCompleteState) {
        this.bookCompleteState = bookCompleteState;
    }

    public String getBookDesc() {
        return bookDesc;
    }

    public void setBookDesc(String bookDesc) {
        this.bookDesc = bookDesc;
    }
}
