/*
 * Book list callback; data holds one page and isLoadMore tells whether it is appended.
 */
package com.peltarel.reader.network.contract;

import com.peltarel.reader.bean.homeData.AHomeMoreBean;

public interface BookListContract {

    public interface View extends BaseUIContract.BaseView {
        void onShowListFinish(AHomeMoreBean data, boolean isLoadMore);
    }
}
