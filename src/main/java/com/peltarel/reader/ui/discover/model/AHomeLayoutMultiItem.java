/*
 * Holds one home layout module and sets the list item type from the module's layout name whenever
 * the module is set. A null module or layout name throws.
 */
package com.peltarel.reader.ui.discover.model;

import com.peltarel.reader.bean.homeData.AHomeLayoutBean;

public class AHomeLayoutMultiItem extends AMultiItem {

    private AHomeLayoutBean module;

    public AHomeLayoutBean getModule() {
        return module;
    }

    public void setModule(AHomeLayoutBean module) {
        this.module = module;

        int nlayout = AMultiItem.valueOfLayout(module.getLayout());

        setItemType(nlayout);
    }
}
