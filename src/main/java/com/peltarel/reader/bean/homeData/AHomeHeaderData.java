/*
 * Wraps the list of tab entries for a home header; the list is public and is also reachable
 * through its getter and setter.
 */
package com.peltarel.reader.bean.homeData;

import java.io.Serializable;
import java.util.List;

public class AHomeHeaderData implements Serializable {
    private static final long serialVersionUID = -3317234146767889388L;
    public List<AHomeTabItem> tabs;

    public List<AHomeTabItem> getTabs() {
        return tabs;
    }

    public void setTabs(List<AHomeTabItem> tabs) {
        this.tabs = tabs;
    }
}
