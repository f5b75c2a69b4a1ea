/*
 * Serializable tag with an id and a title; id has no setter, so it is filled only by
 * deserialization or reflection.
 */
package com.peltarel.reader.bean.bookDetail;

import java.io.Serializable;

/**
 * Tag shown on the book detail page.
 */
public class ABookTag implements Serializable {
    private static final long serialVersionUID = -6230778546068884300L;

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
