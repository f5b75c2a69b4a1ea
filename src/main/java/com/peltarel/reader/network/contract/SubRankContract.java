/*
 * Delivers the same sub-category bean list as the sub-category contract, but with an isReset flag
 * instead of isLoadMore.
 */
package com.peltarel.reader.network.contract;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.ASubCategoryBean;
import java.util.List;

public interface SubRankContract {

    public interface View extends BaseUIContract.BaseView {
        void onShowRankList(AResult<List<ASubCategoryBean>> data, boolean isReset);
    }
}
