/*
 * Callbacks for a purchase view: the product list, a created order or an order error with code and
 * message, and a balance result through two separate methods with the same signature.
 */
package com.peltarel.reader.network.contract;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.bookOrder.AOrderBean;
import com.peltarel.reader.bean.payment.ABalanceBean;
import com.peltarel.reader.bean.payment.AProductsBean;

public interface PurchaseContract {

    public interface View extends BaseUIContract.BaseView {

        void onShowProductList(AResult<AProductsBean> data);

        void onGetOrder(AResult<AOrderBean> data);

        void orderError(int code, String msg);

        void onShowBalance(AResult<ABalanceBean> result);

        void onShowBalance203(AResult<ABalanceBean> result);
    }
}
