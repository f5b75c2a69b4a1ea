/*
 * Callbacks deliver three lists to an order-history view: consume records, plus buy-order and
 * expire records that share the recharge bean, each together with an isLoadMore flag.
 */
package com.peltarel.reader.network.contract;

import com.peltarel.reader.bean.AConsumeListBean;
import com.peltarel.reader.bean.ARechargeListBean;
import java.util.List;

public interface OrderHistoryContract {

    public interface View extends BaseUIContract.BaseView {
        void onShowConsumeFinish(List<AConsumeListBean> data, boolean isLoadMore);

        void onShowBuyOrderFinish(List<ARechargeListBean> data, boolean isLoadMore);

        void onShowExpireFinish(List<ARechargeListBean> data, boolean isLoadMore);

    }
}
