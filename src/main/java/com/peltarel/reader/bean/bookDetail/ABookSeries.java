/*
 * Serializable book series: an id, a title and its books as HomeBook entries, with plain
 * accessors.
 */
package com.peltarel.reader.bean.bookDetail;

import com.peltarel.reader.bean.homeData.HomeBook;

import java.io.Serializable;
import java.util.List;

/**
 * Book series (GET /book_series); also passed between screens.
 */
public class ABookSeries implements Serializable {
    private static final long serialVersionUID = 778169343536032349L;

    private long sid;
    private String title;
    /**
     * The list is stored and returned by reference, not copied; serializing the series also
     * requires each HomeBook in it to be Serializable.
     */
    private List<HomeBook> bookList;

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<HomeBook> getBookList() {
        return bookList;
    }

    public void setBookList(List<HomeBook> bookList) {
        this.bookList = bookList;
    }
}
