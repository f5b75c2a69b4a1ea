/*
 * Carries the layout modules of one home tab as a serializable list, reached only through its
 * accessors and null until set.
 */
package com.peltarel.reader.bean.homeData;

import java.io.Serializable;
import java.util.List;

public class AHomeTabData implements Serializable {
    private static final long serialVersionUID = -8566082177022386466L;
    private List<AHomeLayoutBean> modules;

    public List<AHomeLayoutBean> getModules() {
        return modules;
    }

    public void setModules(List<AHomeLayoutBean> modules) {
        this.modules = modules;
    }
}
