/*
 * Paged author list callback; isLoadMore separates an appended page from a fresh first page.
 */
package com.peltarel.reader.network.contract;

import com.peltarel.reader.bean.bookDetail.AAuthorListBean;

public interface AuthorListContract {

    public interface View extends BaseUIContract.BaseView {
        void onWriterListResult(AAuthorListBean data, boolean isLoadMore);
    }
}
