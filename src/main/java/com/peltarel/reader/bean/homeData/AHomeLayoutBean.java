/*
 * Serializable bean for one home-tab module, pairing a layout key, title, code and more flag with
 * a list of loosely typed maps. No validation happens in the setters.
 */
package com.peltarel.reader.bean.homeData;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One module of a home tab; layout picks the item type, data holds card or link maps.
 */
public class AHomeLayoutBean implements Serializable {
    private static final long serialVersionUID = 2658387065890734025L;

    private String layout;
    private String title;
    private String code;
    private boolean more;  // 是否显示更多
    /**
     * Entries are untyped maps, so every value comes out as Object and must be cast by the reader;
     * the field stays null until setData is called.
     */
    private List<Map<String, Object>> data;

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public List<Map<String, Object>> getData() {
        return data;
    }

    public void setData(List<Map<String, Object>> data) {
        this.data = data;
    }
}
