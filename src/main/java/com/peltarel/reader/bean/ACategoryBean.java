/*
 * Serializable top-level category holding id, title and icon, filled from the reply and read
 * through plain accessors.
 */
package com.peltarel.reader.bean;

import java.io.Serializable;

/**
 * Top-level category (GET /category).
 */
public class ACategoryBean implements Serializable {
    /**
     * A fixed version id keeps serialized instances loadable while the fields stay compatible.
     */
    private static final long serialVersionUID = -4020403604374123444L;

    private long id;
    private String title;
    private String icon;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
