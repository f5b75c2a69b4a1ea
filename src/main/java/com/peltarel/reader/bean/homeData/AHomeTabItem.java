package com.peltarel.reader.bean.homeData;

import java.io.Serializable;

/**
 * One tab of the store header (GET /home2); code is the id for /home2/{tabCode}.
 */
public class AHomeTabItem implements Serializable {
    private static final long serialVersionUID = 8100596684934204241L;

    private String code;
    private String title;
    private boolean select;  // 默认选中

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
