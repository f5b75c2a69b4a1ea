/*
 * Callbacks deliver a shelf layout and a shelf-end list, the latter with an isLoadMore flag;
 * neither is wrapped in AResult.
 */
package com.peltarel.reader.network.contract;

import com.peltarel.reader.bean.bookshelf.AShelfEndBean;
import com.peltarel.reader.bean.bookshelf.AShelfLayoutBean;

public interface RecoContract {

    public interface View extends BaseUIContract.BaseView {
        void onShowRecommendList2(AShelfLayoutBean data);

        void onShowShelfEndList(AShelfEndBean data, boolean isLoadMore);
    }
}
