/*
 * Serializable chapter entry that combines server fields (id, title, pay state, login flag) with a
 * download flag the client keeps for itself.
 */
package com.peltarel.reader.bean.bookDetail;

import java.io.Serializable;

/**
 * One chapter of the table of contents (GET /book_table); cached with the table.
 */
public class AChaptersBean implements Serializable {
    private static final long serialVersionUID = -5750083315600322607L;

    private long id;
    private String title;
    // -1 需付费 0 免费 1 已购买
    private int payState;
    /**
     * needLogin is stored as received; this class does not act on it.
     */
    private boolean needLogin;

    // 本地是否已下载, 客户端自己维护
    public boolean isDownload = false;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Builds the id's decimal string by concatenation, for example id 1024 gives "1024".
     */
    public String getStringId() {
        return id + "";
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPayState() {
        return payState;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }
}
