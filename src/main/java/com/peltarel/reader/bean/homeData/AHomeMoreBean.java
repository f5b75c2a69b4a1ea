/*
 * Serializable bean pairing a list title with its books, set and read through plain accessors.
 */
package com.peltarel.reader.bean.homeData;

import com.peltarel.reader.bean.ASubCategoryBean;

import java.io.Serializable;
import java.util.List;

/**
 * Book list behind a module's "more" (GET /module2/{code}, /module).
 */
public class AHomeMoreBean implements Serializable {
    private static final long serialVersionUID = 815959920437367680L;

    private String title;
    /**
     * Typed as ASubCategoryBean, unlike the map entries of AHomeLayoutBean; null until setBooks is
     * called.
     */
    private List<ASubCategoryBean> books;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ASubCategoryBean> getBooks() {
        return books;
    }

    public void setBooks(List<ASubCategoryBean> books) {
        this.books = books;
    }
}
