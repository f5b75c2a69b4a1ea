/*
 * List item holding the payment bean that the adapter's type 4 error row reads its order id and
 * description from.
 */
package com.peltarel.reader.ui.paymodel;

import com.peltarel.reader.bean.APaySignBean;

public class IBuyErrorItem extends IPurchaseMultiItem {
    private APaySignBean payBean;

    public void setPayBean(APaySignBean item){
        this.payBean=item;
    }
    public APaySignBean getPaySignBean(){ return this.payBean;}
}
