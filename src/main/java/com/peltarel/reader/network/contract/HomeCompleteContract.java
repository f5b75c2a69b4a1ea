/*
 * onShowWanBenFinish and onShowCategoryList deliver paged results with their page number and
 * isLoadMore flag, while onShowTopicFinish delivers a single unpaged topic list; all arrive inside
 * AResult.
 */
package com.peltarel.reader.network.contract;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.ASubCategoryBean;
import com.peltarel.reader.bean.bookFetured.ATopDataBean;
import com.peltarel.reader.bean.bookTopic.ATopicList;
import java.util.List;

public interface HomeCompleteContract {

    public interface View extends BaseUIContract.BaseView {
        void onShowWanBenFinish(AResult<List<ASubCategoryBean>> data, int page, boolean isLoadMore);

        void onShowCategoryList(AResult<ATopDataBean> data, int page, boolean isLoadMore);

        void onShowTopicFinish(AResult<ATopicList> data);
    }
}
