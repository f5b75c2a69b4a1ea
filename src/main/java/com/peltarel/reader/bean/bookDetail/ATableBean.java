/*
 * Serializable table of contents holding the chapter total, comment count, completion state and
 * chapter list, plus a completion check based on that state.
 */
package com.peltarel.reader.bean.bookDetail;

import java.io.Serializable;
import java.util.List;

/**
 * Table of contents of a book (GET /book_table); saved to disk with ObjectOutputStream.
 */
public class ATableBean implements Serializable {
    private static final long serialVersionUID = -6757665875391580019L;

    /**
     * total is stored on its own and never recomputed from chapters, so it can differ from
     * chapters.size().
     */
    private int total;
    private int commentCount;
    // 0 连载 1 完结
    private int bookCompleteState;
    private List<AChaptersBean> chapters;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getBookCompleteState() {
        return bookCompleteState;
    }

    public void setBookCompleteState(int bookCompleteState) {
        this.bookCompleteState = bookCompleteState;
    }

    /**
     * Only state 1 counts as complete; 0 and any other value return false.
     */
    public boolean isCompleteBook() {
        return bookCompleteState == 1;
    }

    public List<AChaptersBean> getChapters() {
        return chapters;
    }

    public void setChapters(List<AChaptersBean> chapters) {
        this.chapters = chapters;
    }
}
