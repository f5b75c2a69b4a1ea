/*
 * Serializable row for one search hit holding book id, title, cover, category, intro and a
 * completion state, exposed through plain getters and setters.
 */
package com.peltarel.reader.bean.search;

import java.io.Serializable;

/**
 * Book row of the search results (GET /search).
 */
public class ASearchResult implements Serializable {
    private static final long serialVersionUID = -7351595754322179775L;

    private long bookId;
    /**
     * Named title here where HomeBook uses bookName, so code copying between the two must map
     * these accessors by hand.
     */
    private String title;
    private String cover;
    private String cateName;
    private String intro;
    /**
     * Kept as a raw int with no meaning defined in this class; an unset field reads as 0.
     */
    private int bookCompleteState;

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getBookCompleteState() {
        return bookCompleteState;
    }

    public void setBookCompleteState(int bookCompleteState) {
        this.bookCompleteState = bookCompleteState;
    }
}
