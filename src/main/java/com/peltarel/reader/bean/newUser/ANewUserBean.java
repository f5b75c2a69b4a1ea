/*
 * Describes one new-user gift task. It holds a title and detail text, the number of gifts the task
 * grants, and a completion state given both as a code and as a display title. It also holds a
 * separate code. All six fields are private and reached through plain getters and setters. Int
 * fields read as zero and strings as null until they are set.
 */
package com.peltarel.reader.bean.newUser;

import java.io.Serializable;

public class ANewUserBean implements Serializable {
    private static final long serialVersionUID = -7680055138017356784L;

    private String detail;
    private String completeStateTitle;
    private String title;
    private int giftCount;
    private int completeStateCode;
    private int code;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getCompleteStateTitle() {
        return completeStateTitle;
    }

    public void setCompleteStateTitle(String completeStateTitle) {
        this.completeStateTitle = completeStateTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public int getCompleteStateCode() {
        return completeStateCode;
    }

    public void setCompleteStateCode(int completeStateCode) {
        this.completeStateCode = completeStateCode;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
