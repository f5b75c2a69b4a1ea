/*
 * One callback delivers a balance result, wrapped in AResult, to a view built on the base view
 * contract.
 */
package com.peltarel.reader.network.contract;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.payment.ABalanceBean;

public interface MineContract {

    public interface View extends BaseUIContract.BaseView {

        void onShowBalance(AResult<ABalanceBean> result);
    }
}
