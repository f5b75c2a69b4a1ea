/*
 * Tag lists arrive with a wildcard AResult payload, while more lists are typed as AHomeMoreBean;
 * both carry an isLoadMore flag.
 */
package com.peltarel.reader.network.contract;

import com.peltarel.reader.base.AResult;
import com.peltarel.reader.bean.homeData.AHomeMoreBean;

public interface TagsListContract {

    public interface View extends BaseUIContract.BaseView {
        void onShowTagsListFinish(AResult<?> data, boolean isLoadMore);

        void onShowMoreListFinish(AResult<AHomeMoreBean> data, boolean isLoadMore);

    }
}
