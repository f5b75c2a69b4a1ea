/*
 * Serializable bean for one book cell holding a numeric id, name, cover, category name and intro,
 * with plain getters and setters and no checks.
 */
package com.peltarel.reader.bean.homeData;

import java.io.Serializable;

/**
 * Book cell of the recommend, series, author and detail lists.
 */
public class HomeBook implements Serializable {
    /**
     * Java serialization compares this value when reading a stored HomeBook back, so changing it
     * makes previously serialized instances, such as the cached lists ACollectionsModel keeps,
     * fail to load.
     */
    private static final long serialVersionUID = 6842347258240497707L;

    private long bookId;
    private String bookName;
    private String cover;
    private String cateName;
    private String intro;

    public long getBookId() {
        return bookId;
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
}
