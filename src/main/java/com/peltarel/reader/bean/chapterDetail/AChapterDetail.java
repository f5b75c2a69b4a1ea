/*
 * Serializable holder for one chapter's id, text and encryption flag, filled and read through
 * plain accessors; getStringId offers the id as text for callers that need a string key.
 */
package com.peltarel.reader.bean.chapterDetail;

import java.io.Serializable;

/**
 * Text of one chapter (GET /chapter_detail); content is AES-encrypted when encrypted is set.
 */
public class AChapterDetail implements Serializable {
    private static final long serialVersionUID = 1970987544659505989L;

    private long id;
    private String content;
    private boolean encrypted;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Concatenating with an empty string gives the decimal form, e.g. id 1024 gives "1024"; an id
     * that was never set gives "0".
     */
    public String getStringId() {
        return id + "";
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }
}
