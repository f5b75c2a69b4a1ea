/*
 * One callback delivers the chart beans as a list wrapped in AResult to a view built on the base
 * view contract.
 */
package com.peltarel.reader.network.contract;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.chartRank.AChartBean;
import java.util.List;

public interface TopRankContract {

    public interface View extends BaseUIContract.BaseView {
        void onShowRankList(AResult<List<AChartBean>> data);
    }
}
