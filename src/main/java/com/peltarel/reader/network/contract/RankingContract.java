/*
 * A ranking view receives the rank categories in one call and the items of a rank in another, the
 * latter together with an isLoadMore flag.
 */
package com.peltarel.reader.network.contract;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.ACategoryBean;
import com.peltarel.reader.bean.chartRank.ARankItemBean;
import java.util.List;

public interface RankingContract {

    public interface View extends BaseUIContract.BaseView {
        void onShowRankList(AResult<List<ACategoryBean>> data);

        void onShowRankItemList(AResult<ARankItemBean> result, boolean isLoadMore);
    }
}
