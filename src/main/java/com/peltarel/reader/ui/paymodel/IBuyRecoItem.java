/*
 * List item holding one recommended product, which the adapter's type 1 and type 3 rows read.
 */
package com.peltarel.reader.ui.paymodel;

import com.peltarel.reader.bean.payment.ARecProduct;

public class IBuyRecoItem extends IPurchaseMultiItem {
    private ARecProduct pd;

    public void setProductValue(ARecProduct item){
        this.pd=item;
    }
    public ARecProduct getProductValue(){ return this.pd;}
}
