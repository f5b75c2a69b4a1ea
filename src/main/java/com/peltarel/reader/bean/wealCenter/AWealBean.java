/*
 * Serializable description of one gift entry: three display texts, an award amount, a completion
 * state held as both a code and a title, a separate code, and a read time.
 */
package com.peltarel.reader.bean.wealCenter;

import java.io.Serializable;

public class AWealBean implements Serializable {

    private static final long serialVersionUID = -6637780518479884177L;

    /**
     * The strings stay null until set, so anything displaying detail, completeStateTitle or title
     * must allow for null.
     */
    private String detail;        //被赠送对象
    private String completeStateTitle;  //被赠送对象的具体数字
    private String title;   //赠送对象的名称
    private int giftCount;  //赠送的币量
    private int completeStateCode; //被赠送对象的状态
    /**
     * Independent of completeStateCode; both read 0 until set.
     */
    private int code;

    /**
     * Kept as a long, unlike the int fields above; no unit is applied in this class.
     */
    private long readTime;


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

    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }
}
