package com.peltarel.reader.ui.paymodel;

import com.peltarel.reader.bean.homeData.IMultiItemEntity;
import com.peltarel.reader.bean.payment.AProduct;

import java.util.List;

/**
 * Row of the purchase list. A plain item is the type-2 row: the grid of regular products in
 * valueData. Subclasses set types 1, 3 (IBuyRecoItem) and 4 (IBuyErrorItem).
 */
public class IPurchaseMultiItem implements IMultiItemEntity {

    /**
     * Each row fills the whole width.
     */
    private int spanSize = 1;

    private int itemType = 2;

    private List<AProduct> valueData;

    public int getSpanSize() {
        return spanSize;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public List<AProduct> getValueData() {
        return valueData;
    }

    public void setValueData(List<AProduct> valueData) {
        this.valueData = valueData;
    }
}
